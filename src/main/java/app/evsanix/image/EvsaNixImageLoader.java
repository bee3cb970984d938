package app.evsanix.image;

import ch.g_2;

import java.util.List;

import kf.l_2;

import image.svg.c_2;
import image.svg.d_2;

import wi.p_2;

/**
 * Wraps the provided loader and rewrites "evsanix-asset" URLs to the app's evsanix asset folder
 * before delegating.
 */
public final class EvsaNixImageLoader implements c_2 {
    public final g_2 delegate;
    public final List<AssetUrlProcessor> processors;

    public EvsaNixImageLoader(c_2 providedImageLoader) {
        l_2.t(providedImageLoader, "providedImageLoader");
        this.delegate = new g_2(providedImageLoader);
        this.processors = ha.b_2.w0(new AssetUrlProcessor());
    }

    public final String resolveUrl(String url) {
        String imageUrl = url;
        for (AssetUrlProcessor processor : this.processors) {
            l_2.t(imageUrl, "imageUrl");
            // URLs that do not match "evsanix-asset" pass through unchanged.
            if (p_2.v1(imageUrl, "evsanix-asset", false)) {
                imageUrl = "file:///android_asset/evsanix/".concat(p_2.l1("evsanix-asset://", imageUrl));
            }
        }
        return imageUrl;
    }

    /**
     * The int argument is ignored; both three-argument overloads forward to the two-argument form.
     */
    @Override
    public d_2 loadImage(String str, re.b_2 svgCallback, int i2) {
        return loadImage(str, svgCallback);
    }

    @Override
    public d_2 loadImageBytes(String str, re.b_2 svgCallback, int i2) {
        return loadImageBytes(str, svgCallback);
    }

    @Override
    public d_2 loadImage(String str, re.b_2 svgCallback) {
        l_2.t(str, "imageUrl");
        l_2.t(svgCallback, "callback");
        return this.delegate.loadImage(resolveUrl(str), svgCallback);
    }

    @Override
    public d_2 loadImageBytes(String str, re.b_2 svgCallback) {
        l_2.t(str, "imageUrl");
        l_2.t(svgCallback, "callback");
        return this.delegate.loadImageBytes(resolveUrl(str), svgCallback);
    }

    @Override
    public Boolean hasSvgSupport() {
        // Reports no SVG support regardless of the delegate.
        return Boolean.FALSE;
    }
}
