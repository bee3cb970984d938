package app.crop;

/**
 * The source to use to launch crop image.
 */
public enum CropSource {
    /** Camera type for crop image source */
    CAMERA,
    /** Gallery type for crop image source */
    GALLERY,
}
