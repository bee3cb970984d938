// Stand-in for a Yandex layout library view state (DivKit, not served): copied with changes by a().
package kf;

public class j_2 {
    public final boolean visible;
    public final int first;
    public final int second;
    public final Object third;
    public final Object fourth;

    public j_2(boolean visible, int first, int second, Object third, Object fourth) {
        this.visible = visible;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /** A copy of state with the given values; mask bits 1, 2, 4, 8, 16 keep the old visible, first, second, third, fourth. */
    public static j_2 a(j_2 state, boolean visible, int first, int second, Object third, Object fourth, int mask) {
        return new j_2((mask & 1) != 0 && state != null ? state.visible : visible,
                (mask & 2) != 0 && state != null ? state.first : first,
                (mask & 4) != 0 && state != null ? state.second : second,
                (mask & 8) != 0 && state != null ? state.third : third,
                (mask & 16) != 0 && state != null ? state.fourth : fourth);
    }
}
