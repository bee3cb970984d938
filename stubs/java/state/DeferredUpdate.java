// Stand-in for the Yandex layout library's deferred state update (DivKit, not served): a value applied later.
package state;

public class DeferredUpdate {
    public boolean pending;
    public Object value;
    public Object applied;

    public void apply(Object value, boolean immediately) {
        this.applied = value;
    }
}
