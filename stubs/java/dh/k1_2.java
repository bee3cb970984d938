// Stand-in for a Yandex layout library div (DivKit, not served) whose value the app's folded callback reads.
package dh;

public class k1_2 extends p1_2 {
    public final Value c = new Value();

    public static class Value {
        public tg.Expression B;
    }
}
