// Stand-in for the cropper's crop window limits (com.canhub.cropper.CropWindowHandler, whose fields are private), as
// the cropper code copied into app/crop (CropHandleBounds) reads them: the crop window rectangle, its size limits in
// view pixels, the result size limits in image pixels and the image-to-view scale factors.
package app.crop;

import android.graphics.RectF;

public final class CropSettings {
    public final RectF rect = new RectF();
    public float minWindowWidth;
    public float minWindowHeight;
    public float maxWindowWidth;
    public float maxWindowHeight;
    public float minResultWidth;
    public float minResultHeight;
    public float maxResultWidth;
    public float maxResultHeight;
    public float scaleFactorWidth = 1;
    public float scaleFactorHeight = 1;

    /** A copy of the crop window rectangle. */
    public RectF getRect() {
        return new RectF(rect);
    }
}
