// Adapter for the cropper's guideline modes (com.canhub.cropper.CropImageView.Guidelines, served) under the name the
// custom-list form uses: the real values.
package app.crop;

import com.canhub.cropper.CropImageView;

public final class e0_2 {
    public static final CropImageView.Guidelines ON = CropImageView.Guidelines.ON;

    private e0_2() {
    }
}
