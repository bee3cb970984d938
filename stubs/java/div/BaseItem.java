// Stand-in for the common part of the Yandex layout library's divs (DivKit, not served): id and height.
package div;

public abstract class BaseItem implements ItemBase {
    public String id;
    public dh.SizeSpec height;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public dh.SizeSpec getHeight() {
        return height;
    }
}
