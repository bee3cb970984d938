// Adapter for the cropper's result (com.canhub.cropper.CropImageView.CropResult, served) under the name and the
// member names the custom-list form reads: d the error (null on success), b(context) the path of the cropped file.
// It is the real result (a copy of it), so callers that read CropResult get the same values.
package app.crop;

import android.content.Context;

import com.canhub.cropper.CropImageView;

public final class c0_2 extends CropImageView.CropResult {
    public final Exception d;

    public c0_2(CropImageView.CropResult result) {
        super(result.getOriginalBitmap(), result.getOriginalUri(), result.getBitmap(), result.getUriContent(),
                result.getError(), result.getCropPoints(), result.getCropRect(), result.getWholeImageRect(),
                result.getRotation(), result.getSampleSize());
        this.d = result.getError();
    }

    /** The file path of the cropped image. */
    public String b(Context context) {
        return getUriFilePath(context, false);
    }
}
