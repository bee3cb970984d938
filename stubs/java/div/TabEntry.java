// Stand-in for a tab of the Yandex layout library's tabs div (DivKit, not served): the tab's div.
package div;

public class TabEntry {
    public final ItemHolder holder;
    public final ItemHolder div;

    public TabEntry(ItemHolder holder) {
        this.holder = holder;
        this.div = holder;
    }
}
