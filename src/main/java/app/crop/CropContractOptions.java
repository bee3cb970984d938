/*
 * Value object carrying the CropImageOptions for a crop request, with equals, hashCode and
 * toString built from both fields.
 */
package app.crop;

import android.net.Uri;

import com.canhub.cropper.CropImageOptions;

public final class CropContractOptions {
    /**
     * Final and initialized to null, so every instance has a null uri, yet equals, hashCode and
     * toString still include it.
     */
    public final Uri uri = null;

    public final CropImageOptions cropImageOptions;

    public CropContractOptions(CropImageOptions cropImageOptions) {
        this.cropImageOptions = cropImageOptions;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CropContractOptions)) {
            return false;
        }
        CropContractOptions options = (CropContractOptions) other;
        // areEqual is null-safe, so two null uris compare equal.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(uri, options.uri)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(cropImageOptions, options.cropImageOptions)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash;
        if (uri == null) {
            hash = 0;
        } else {
            hash = uri.hashCode();
        }

        // With uri always null, hash starts at 0, so the result equals
        // cropImageOptions.hashCode(): for example, 0 * 31 + 57 = 57. cropImageOptions must be
        // non-null here.
        hash = hash * 31 + cropImageOptions.hashCode();
        return hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CropImageContractOptions(uri=");
        sb.append(uri);
        sb.append(", cropImageOptions=");
        sb.append(cropImageOptions);
        sb.append(')');

        return sb.toString();
    }


}
