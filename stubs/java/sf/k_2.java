// Stand-in for the Yandex layout library's array variable (DivKit, not served): a variable whose value can be set.
package sf;

public class k_2 extends s_2 {
    public k_2(String name, Object value) {
        super(name, value);
    }

    public void g(Object newValue) {
        value = newValue;
    }
}
