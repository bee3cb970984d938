// Stand-in for the Yandex layout library's overflow menu wrapper (DivKit, not served). Plain stand-in.
package overflow;

public class OverflowMenuHolder {
}
