// Stand-in for a Yandex layout library value sink (DivKit, not served): keeps the last value.
package gj;

public class d_2 {
    public Object value;

    public void e(Object newValue) {
        value = newValue;
    }
}
