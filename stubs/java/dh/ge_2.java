// Stand-in for the Yandex layout library's orientation (DivKit, not served).
package dh;

public enum ge_2 {
    HORIZONTAL, VERTICAL, OVERLAP
}
