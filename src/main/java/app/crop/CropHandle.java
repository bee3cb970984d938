/*
 * Lists the nine drag handles: four corners, four edges and the center.
 */
package app.crop;

public enum CropHandle {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    CENTER
}
