// Stands in for a state value of the ad SDK's layout library (DivKit, not served) that a state.StateHolder applies.
// Plain stand-in: the tree reads no member of it.
package state;

public class State {
}
