// Stand-in for a Yandex layout library value holder (DivKit, not served).
package ci;

public class r_2 {
    public Object a;
}
