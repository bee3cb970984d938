/*
 * Immutable value holding video width, height, unapplied rotation and pixel aspect ratio, compared
 * field by field and written to a Bundle under short string keys. UNKNOWN is the zero-size default
 * with a square pixel ratio of 1.
 */
package app.tasks;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public final class VideoSize implements Bundleable
{
    public static final String FIELD_WIDTH;
    public static final String FIELD_HEIGHT;
    public static final String FIELD_ROTATION_DEGREES;
    public static final String FIELD_PIXEL_WIDTH_HEIGHT_RATIO;
    public static final VideoSize UNKNOWN;

    static {
        // UNKNOWN is built before the keys are assigned, which works because the constructor does
        // not read them.
        UNKNOWN =  new VideoSize(0, 0, 0, 1.f);

        // bundle keys are the field indices written in base 36
        FIELD_WIDTH = Integer.toString(0, 36);
        // With radix 36, indices 1, 2 and 3 give the keys "1", "2" and "3".
        FIELD_HEIGHT = Integer.toString(1, 36);
        FIELD_ROTATION_DEGREES = Integer.toString(2, 36);
        FIELD_PIXEL_WIDTH_HEIGHT_RATIO = Integer.toString(3, 36);
    }

    public final int width;
    public final int height;
    public final int unappliedRotationDegrees;
    public final float pixelWidthHeightRatio;

    public VideoSize(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        this.width = width;
        this.height = height;
        this.unappliedRotationDegrees = unappliedRotationDegrees;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof VideoSize)) {
            return false;
        } else {
            VideoSize other = (VideoSize)obj;
            // Ratios are compared with ==, so two sizes whose ratio is NaN never compare equal.
            return this.width == other.width && this.height == other.height && this.unappliedRotationDegrees == other.unappliedRotationDegrees && this.pixelWidthHeightRatio == other.pixelWidthHeightRatio;
        }
    }

    @Override
    public int hashCode() {
        int result = 7;
        result = 31 * result + this.width;
        result = 31 * result + this.height;
        result = 31 * result + this.unappliedRotationDegrees;
        // The float ratio enters the hash through its raw bit pattern, after the three integer
        // fields have each been folded in with the factor 31 from a seed of 7.
        result = 31 * result + Float.floatToRawIntBits(this.pixelWidthHeightRatio);
        return result;
    }

    @Override
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Each field is stored under the key for its index, so a reader must use the same four
        // keys to rebuild the value.
        bundle.putInt(FIELD_WIDTH, this.width);
        bundle.putInt(FIELD_HEIGHT, this.height);
        bundle.putInt(FIELD_ROTATION_DEGREES, this.unappliedRotationDegrees);
        bundle.putFloat(FIELD_PIXEL_WIDTH_HEIGHT_RATIO, this.pixelWidthHeightRatio);
        return bundle;
    }
}
