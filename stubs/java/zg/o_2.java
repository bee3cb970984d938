// Stand-in for Yandex layout library helpers (DivKit, not served): the functions the app's folded callbacks pass on.
package zg;

import kotlin.jvm.functions.Function1;

public final class o_2 {
    private o_2() {
    }

    /** Identity. */
    public static final Function1<Object, Object> h = value -> value;

    /** Text of a value. */
    public static final Function1<Object, CharSequence> i = String::valueOf;
}
