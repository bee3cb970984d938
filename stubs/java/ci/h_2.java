// Stand-in for a Yandex layout library value sink (DivKit, not served): keeps the last value.
package ci;

public class h_2 {
    public Object value;

    public void f(Object newValue) {
        value = newValue;
    }
}
