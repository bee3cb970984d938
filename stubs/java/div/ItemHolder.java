// Stand-in for the Yandex layout library's div (Div, DivKit, not served): holds one div.
package div;

public class ItemHolder {
    private final ItemBase base;

    public ItemHolder(ItemBase base) {
        this.base = base;
    }

    public ItemBase getBase() {
        return base;
    }
}
