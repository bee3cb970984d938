// Stand-in for the Yandex layout library's animation data (DivKit, not served): the current state, moved by update().
package animation;

public class AnimationData {
    public State state = new State(0);

    public void update(long position) {
        state = new State(position);
    }

    public static class State {
        public final long position;

        public State(long position) {
            this.position = position;
        }
    }
}
