// Stand-in for a Yandex layout library state holder (DivKit, not served): the current view state.
package kf;

public class k_2 {
    public j_2 i;

    public void b(j_2 state) {
        this.i = state;
    }
}
