// Stand-in for a state of the Yandex layout library's state div (DivKit, not served): the state's div, if any.
package div;

public class StateEntry {
    public final ItemHolder holder;

    public StateEntry(ItemHolder holder) {
        this.holder = holder;
    }
}
