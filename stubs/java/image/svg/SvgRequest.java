// Stand-in for the Yandex layout library's image load reference (LoadReference, DivKit, not served): lets a started
// load be cancelled.
package image.svg;

public interface SvgRequest {
    void cancel();
}
