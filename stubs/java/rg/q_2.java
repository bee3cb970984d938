// Stand-in for the Yandex layout library's tab (DivKit, not served): its position.
package rg;

public class q_2 {
    public final int b;

    public q_2(int position) {
        this.b = position;
    }
}
