// Stand-in for the Yandex layout library's card tab (DivKit, not served): its item, display metrics and resolver.
package hf;

import android.util.DisplayMetrics;

public class CardTab extends rg.TabItem {
    public final div.TabEntry item;
    public final DisplayMetrics displayMetrics;
    public final tg.ExpressionResolver resolver;

    public CardTab(div.TabEntry item, DisplayMetrics displayMetrics, tg.ExpressionResolver resolver) {
        this.item = item;
        this.displayMetrics = displayMetrics;
        this.resolver = resolver;
    }
}
