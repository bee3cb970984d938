/*
 * Rewrites image URLs that start with "evsanix-asset" to paths under the app's bundled "evsanix"
 * asset folder, then hands the rewritten URL to a wrapped loader. Every load method, with or
 * without the trailing int, runs its URL through resolveUrl before delegating with the same
 * callback. The loader reports no SVG support.
 */
package app.evsanix.image;

import ch.g_2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import image.svg.SvgCallback;
import image.svg.SvgLoader;
import image.svg.SvgRequest;

import kotlin.text.StringsKt;

/**
 * Wraps the provided loader and rewrites "evsanix-asset" URLs to the app's evsanix asset folder
 * before delegating.
 */
public final class EvsaNixImageLoader implements SvgLoader {
    /**
     * Wraps the loader given to the constructor, and receives every request after its URL is
     * rewritten.
     */
    public final g_2 delegate;
    public final List<AssetUrlProcessor> processors;

    public EvsaNixImageLoader(SvgLoader providedImageLoader) {
        Intrinsics.checkNotNullParameter(providedImageLoader, "providedImageLoader");
        this.delegate = new g_2(providedImageLoader);
        // The list holds one processor, so resolveUrl applies its rewrite rule at most once per
        // URL.
        this.processors = kotlin.collections.CollectionsKt.listOf(new AssetUrlProcessor());
    }

    public final String resolveUrl(String url) {
        String imageUrl = url;
        for (AssetUrlProcessor processor : this.processors) {
            Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
            // URLs that do not match "evsanix-asset" pass through unchanged.
            if (StringsKt.startsWith(imageUrl, "evsanix-asset", false)) {
                imageUrl = "file:///android_asset/evsanix/".concat(StringsKt.removePrefix(imageUrl, "evsanix-asset://"));
            }
        }
        return imageUrl;
    }

    /**
     * The int argument is ignored, and the call falls through to the two-argument overload so the
     * rewrite still happens.
     */
    @Override
    public SvgRequest loadImage(String str, SvgCallback svgCallback, int i2) {
        return loadImage(str, svgCallback);
    }

    @Override
    public SvgRequest loadImageBytes(String str, SvgCallback svgCallback, int i2) {
        return loadImageBytes(str, svgCallback);
    }

    @Override
    public SvgRequest loadImage(String str, SvgCallback svgCallback) {
        Intrinsics.checkNotNullParameter(str, "imageUrl");
        Intrinsics.checkNotNullParameter(svgCallback, "callback");
        return this.delegate.loadImage(resolveUrl(str), svgCallback);
    }

    @Override
    public SvgRequest loadImageBytes(String str, SvgCallback svgCallback) {
        Intrinsics.checkNotNullParameter(str, "imageUrl");
        Intrinsics.checkNotNullParameter(svgCallback, "callback");
        return this.delegate.loadImageBytes(resolveUrl(str), svgCallback);
    }

    @Override
    public Boolean hasSvgSupport() {
        // Returns FALSE without asking the wrapped loader.
        return Boolean.FALSE;
    }
}
