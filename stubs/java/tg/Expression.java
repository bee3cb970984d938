// Stand-in for the Yandex layout library's expression (DivKit, not served): a value read through a resolver. Plain
// stand-in: the value is fixed when the expression is made.
package tg;

public class Expression {
    private final Object value;

    public Expression(Object value) {
        this.value = value;
    }

    public Object a(ExpressionResolver resolver) {
        return value;
    }
}
