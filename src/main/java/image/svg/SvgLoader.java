/*
 * Declares loading an image, or its bytes, from a URL into an SvgCallback, optionally with an int
 * mode, returning an SvgRequest.
 */
package image.svg;

public interface SvgLoader {

    Boolean hasSvgSupport();

    SvgRequest loadImage(String url, SvgCallback svgCallback);

    SvgRequest loadImage(String url, SvgCallback svgCallback, int mode);

    SvgRequest loadImageBytes(String url, SvgCallback svgCallback);

    SvgRequest loadImageBytes(String url, SvgCallback svgCallback, int mode);
}
