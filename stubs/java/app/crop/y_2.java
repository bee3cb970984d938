// Adapter for the cropper's launch input (com.canhub.cropper.CropImageContractOptions, served) under the name and the
// one-argument constructor the custom-list form uses: no source image (the cropper asks for one) and the options.
// resultcontracts.IndexedResultContract hands the real input to the cropper's contract.
package app.crop;

import com.canhub.cropper.CropImageContractOptions;

public final class y_2 {
    public final CropImageContractOptions options;

    public y_2(a0_2 options) {
        this.options = new CropImageContractOptions(null, options.toOptions());
    }
}
