// Stand-in for the Yandex layout library's animation step (DivKit, not served): the value for a state.
package animation;

public interface StepFunction {
    Object apply(AnimationData.State state);
}
