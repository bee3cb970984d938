// Stand-in for a Firebase data encoder (firebase-encoders, not served) registered by the app's ConverterRegistry.
package bb;

public final class b_2 {
    public static final b_2 a = new b_2();
}
