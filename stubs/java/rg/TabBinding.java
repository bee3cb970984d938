// Stand-in for the Yandex layout library's bound tab (DivKit, not served): the view a tab's div is bound to.
package rg;

import android.view.ViewGroup;

public class TabBinding {
    public final Object cardUi;
    public final ViewGroup view;
    public final TabItem item;
    public final int position;
    public boolean bound;

    public TabBinding(Object cardUi, ViewGroup view, TabItem item, int position) {
        this.cardUi = cardUi;
        this.view = view;
        this.item = item;
        this.position = position;
    }

    public void bind() {
        bound = true;
    }
}
