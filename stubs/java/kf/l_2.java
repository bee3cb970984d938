// Stands in for the static helper app.view.TaggedWrapper's kind 20 calls as kf.l_2.S (the ad SDK's layout library,
// DivKit, not served). Plain stand-in: the wrapped value is the parameter itself.
package kf;

public final class l_2 {
    private l_2() {
    }

    public static Object S(Object param) {
        return param;
    }
}
