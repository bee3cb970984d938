/*
 * Holds the result of an image load, namely a bitmap, optional raw bytes, the source Uri and a
 * sample size, with value equality over bitmap, sample size and Uri.
 */
package image.svg;

import android.graphics.Bitmap;
import android.net.Uri;

import util.HashHelper;

public final class ImageResult {

    public final Bitmap bitmap;
    public final byte[] bytes;
    public final int sampleSize;
    public final Uri uri;

    public ImageResult(Bitmap bitmap, byte[] bytes, Uri uri, int sampleSize) {
        this.bitmap = bitmap;
        this.uri = uri;
        this.bytes = bytes;
        this.sampleSize = sampleSize;
    }

    /**
     * Bytes take no part in equality, so results that differ only in bytes are equal; bitmap must
     * be non-null because it is dereferenced first.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ImageResult.class != obj.getClass()) {
            return false;
        }
        ImageResult imageResult = (ImageResult) obj;
        if (this.bitmap.equals(imageResult.bitmap) && this.sampleSize == imageResult.sampleSize) {
            Uri uri = this.uri;
            if (uri != null) {
                return uri.equals(imageResult.uri);
            }
            return imageResult.uri == null;
        }
        return false;
    }

    public int hashCode() {
        // Computes ((bitmap*31)+hashOf(sampleSize))*31 plus the Uri hash, or 0 for a null Uri.
        int hashCode = ((this.bitmap.hashCode() * 31) + HashHelper.hashOf(this.sampleSize)) * 31;
        Uri uri = this.uri;
        return hashCode + (uri != null ? uri.hashCode() : 0);
    }
}
