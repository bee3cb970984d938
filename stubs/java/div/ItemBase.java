// Stand-in for the Yandex layout library's div base (DivBase, DivKit, not served): id and height.
package div;

public interface ItemBase {
    String getId();

    dh.SizeSpec getHeight();
}
