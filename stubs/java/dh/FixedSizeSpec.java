// Stand-in for the Yandex layout library's fixed div size (DivKit, not served): a size in dp.
package dh;

public class FixedSizeSpec extends SizeSpec {
    public final tg.Expression value;

    public FixedSizeSpec(tg.Expression value) {
        this.value = value;
    }
}
