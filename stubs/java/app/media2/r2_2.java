// Stand-in for a Yandex layout library binder (DivKit, not served, placed by the optimizer in this package). Plain
// stand-in: keeps what it was given.
package app.media2;

public class r2_2 {
    public Object value;
    public dh.f90 div;

    public void f(Object value, dh.f90 div) {
        this.value = value;
        this.div = div;
    }
}
