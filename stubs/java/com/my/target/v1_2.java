// Stand-in for myTarget (com.my.target, not served): internal class v1_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import java.io.File;

public class v1_2 {
    /** File filters of the SDK cache; no SDK file is ever written, so none matches. */
    public static boolean a(File dir, String name) {
        return false;
    }

    public static boolean b(File dir, String name) {
        return false;
    }
}
