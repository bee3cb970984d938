// Stand-in for a Firebase data encoder (firebase-encoders, not served) registered by the app's ConverterRegistry.
package bb;

public final class a_2 {
    public static final a_2 a = new a_2();
}
