// Stand-in for the Yandex layout library's video scale (DivKit, not served).
package div;

public enum VideoScale {
    FILL, NO_SCALE, FIT
}
