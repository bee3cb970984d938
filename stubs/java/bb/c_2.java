// Stand-in for a Firebase data encoder (firebase-encoders, not served) registered by the app's ConverterRegistry.
package bb;

public final class c_2 {
    public static final c_2 a = new c_2();
}
