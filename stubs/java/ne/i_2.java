// Stand-in for the Yandex layout library's view-change listener (DivKit, not served).
package ne;

public interface i_2 {
    void a(boolean checked);
}
