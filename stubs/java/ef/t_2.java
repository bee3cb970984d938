// Stand-in for the Yandex layout library's menu action callback (DivKit, not served): told which action was chosen.
package ef;

public interface t_2 {
    void a(dh.e2_2 action, int index);
}
