// Stand-in for a Yandex layout library tabs callback (DivKit, not served).
package rg;

public interface m_2 {
    void a();
}
