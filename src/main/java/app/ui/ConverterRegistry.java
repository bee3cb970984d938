/*
 * Builds one shared static w9.b_2 from a map of three class-keyed entries, an empty second map and
 * ra.g_2.a.
 */
package app.ui;

import java.util.HashMap;

public abstract class ConverterRegistry {
    public static final w9.b_2 registry = new w9.b_2(
            new HashMap() {
                {
                    put(ConverterRegistry.class, bb.c_2.a);
                    put(cb.e_2.class, bb.b_2.a);
                    put(cb.d_2.class, bb.a_2.a);
                }
            },
            new HashMap(),
            ra.g_2.a
    );
}
