// Stand-in for the Yandex layout library's tabs layout (DivKit, not served): its collapsible bottom padding.
package rg;

public class TabsLayout {
    public int collapsiblePaddingBottom;

    public int getCollapsiblePaddingBottom() {
        return collapsiblePaddingBottom;
    }
}
