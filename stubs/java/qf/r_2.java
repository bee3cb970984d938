// Stand-in for the Yandex layout library's loading-reference holder view (DivKit, not served): tags a view.
package qf;

public interface r_2 {
    void setTag(int key, Object tag);
}
