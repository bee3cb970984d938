// Stand-in for a Yandex layout library change observer (DivKit, not served): the function told of changes.
package kf;

public class m_2 {
    public Object m;
}
