/*
 * Callback for SVG loads: onResult is required, while onStart and onPicture do nothing unless
 * overridden.
 */
package image.svg;

import android.graphics.drawable.PictureDrawable;

public abstract class SvgCallback {

    public abstract void onResult(ImageResult imageResult);

    public void onStart() {}

    public void onPicture(PictureDrawable pictureDrawable) {}
}
