// Stand-in for the Yandex layout library's image scale (DivKit, not served).
package dh;

public enum al {
    FILL, NO_SCALE, FIT
}
