// Stand-in for the Yandex layout library's binding context (DivKit, not served): the div view and its resolver.
package bf;

import tg.ExpressionResolver;

public class j_2 {
    public final s_2 a;
    public final ExpressionResolver b;

    public j_2(s_2 view, ExpressionResolver resolver) {
        this.a = view;
        this.b = resolver;
    }
}
