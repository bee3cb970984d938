// Adapter for the cropper's crop shapes (com.canhub.cropper.CropImageView.CropShape, served) under the name the
// custom-list form uses: the real values.
package app.crop;

import com.canhub.cropper.CropImageView;

public final class d0_2 {
    public static final CropImageView.CropShape RECTANGLE = CropImageView.CropShape.RECTANGLE;

    private d0_2() {
    }
}
