// Stand-in for a Yandex layout library div model (DivKit, not served): its value expression.
package dh;

public class xv {
    public tg.Expression b;
}
