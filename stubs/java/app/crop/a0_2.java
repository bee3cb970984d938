// Adapter for the cropper's options (com.canhub.cropper.CropImageOptions, served) under the name and the public field
// names the custom-list form sets: i the guidelines, d the crop shape, v and w the aspect ratio, u whether it is
// fixed. The other options keep the cropper's defaults; y_2 hands them on as the real options.
package app.crop;

import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

public final class a0_2 {
    private final CropImageOptions options = new CropImageOptions();
    public CropImageView.Guidelines i = options.guidelines;
    public CropImageView.CropShape d = options.cropShape;
    public int v = options.aspectRatioX;
    public int w = options.aspectRatioY;
    public boolean u = options.fixAspectRatio;

    /** The real options with the values set here. */
    public CropImageOptions toOptions() {
        options.guidelines = i;
        options.cropShape = d;
        options.aspectRatioX = v;
        options.aspectRatioY = w;
        options.fixAspectRatio = u;
        return options;
    }
}
