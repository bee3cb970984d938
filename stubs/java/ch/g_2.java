// Stand-in for the Yandex layout library's wrapping image loader (DivKit, not served): hands every load to the given
// loader.
package ch;

import image.svg.SvgCallback;
import image.svg.SvgLoader;
import image.svg.SvgRequest;

public class g_2 implements SvgLoader {
    public final SvgLoader delegate;

    public g_2(SvgLoader delegate) {
        this.delegate = delegate;
    }

    @Override
    public SvgRequest loadImage(String url, SvgCallback callback) {
        return delegate.loadImage(url, callback);
    }

    @Override
    public SvgRequest loadImageBytes(String url, SvgCallback callback) {
        return delegate.loadImageBytes(url, callback);
    }

    @Override
    public SvgRequest loadImage(String url, SvgCallback callback, int mode) {
        return delegate.loadImage(url, callback, mode);
    }

    @Override
    public SvgRequest loadImageBytes(String url, SvgCallback callback, int mode) {
        return delegate.loadImageBytes(url, callback, mode);
    }

    @Override
    public Boolean hasSvgSupport() {
        return delegate.hasSvgSupport();
    }
}
