// Stand-in for the Yandex layout library's div with its resolver (DivItemBuilderResult, DivKit, not served).
package items;

import div.ItemHolder;
import tg.ExpressionResolver;

public class ResolvedItem {
    public final ItemHolder holder;
    public final ExpressionResolver resolver;

    public ResolvedItem(ItemHolder holder, ExpressionResolver resolver) {
        this.holder = holder;
        this.resolver = resolver;
    }
}
