// Stand-in for a Yandex layout library key pair (DivKit, not served).
package kf;

public class o_2 {
    public Object a;
    public Object b;
}
