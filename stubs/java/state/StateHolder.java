// Stands in for a state holder of the ad SDK's layout library (DivKit, not served): the state it shows and a pending
// one; apply(state) makes a state the current one and clears the pending one.
package state;

public class StateHolder {
    public State current;
    public State pending;

    public void apply(State state) {
        this.current = state;
        this.pending = null;
    }
}
