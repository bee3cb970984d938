// Stand-in for the Firebase encoders' fallback encoder (firebase-encoders, not served).
package ra;

public final class g_2 {
    public static final g_2 a = new g_2();
}
