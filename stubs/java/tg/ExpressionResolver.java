// Stand-in for the Yandex layout library's expression resolver (DivKit, bundled with Yandex Mobile Ads, not served);
// the tree also names it tg.h_2 and expression.ExpressionResolver. Plain stand-in: expressions hold plain values.
package tg;

public class ExpressionResolver {
}
