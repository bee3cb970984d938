// Stand-in for a Yandex layout library model owner (DivKit, not served): its state holder.
package kf;

public class i_2 {
    public final k_2 c = new k_2();
}
