// Stand-in for the Yandex layout library's div context (DivKit, not served): the div view and its resolver.
package divview;

public class FocusContext {
    public final bf.s_2 divView;
    public final tg.ExpressionResolver resolver;

    public FocusContext(bf.s_2 divView, tg.ExpressionResolver resolver) {
        this.divView = divView;
        this.resolver = resolver;
    }
}
