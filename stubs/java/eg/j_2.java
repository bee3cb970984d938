// Stand-in for the Yandex layout library's variable type helper (DivKit, not served): default value and type check.
package eg;

public interface j_2<T> {
    T c();

    boolean l(Object value);
}
