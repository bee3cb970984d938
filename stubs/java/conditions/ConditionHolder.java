// Stand-in for the Yandex layout library's trigger condition (DivKit, not served).
package conditions;

import expressions.ExpressionContext;

public class ConditionHolder {
    public final Condition condition;

    public ConditionHolder(Condition condition) {
        this.condition = condition;
    }

    public interface Condition {
        Object evaluate(ExpressionContext context);
    }
}
