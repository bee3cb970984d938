// Stand-in for the Yandex layout library's stored value (DivKit, not served), which the optimizer placed under this
// Play-billing name: a typed value read from storage; n() is the value.
package com.google.android.gms.internal.play_billing;

public class p0_2 {
    public final String name;
    public final Object value;

    public p0_2(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object n() {
        return value;
    }
}
