// Stand-in for the Yandex layout library's expression evaluation context (DivKit, not served). Plain stand-in.
package expressions;

public class ExpressionContext {
}
