// Stand-in for the Yandex layout library's tab selection listener (DivKit, not served).
package rg;

public interface d_2 {
    void d(q_2 tab);

    void c(q_2 tab);
}
