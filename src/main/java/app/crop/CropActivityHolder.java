/*
 * Wraps a single CropImageActivity reference that is set once in the constructor.
 */
package app.crop;

import com.canhub.cropper.CropImageActivity;

public final class CropActivityHolder {

    public final CropImageActivity activity;
    public CropActivityHolder(CropImageActivity activity) {
        this.activity = activity;
    }

}
