package display;

import android.view.WindowManager;

/**
 * Window calls of the players that exist only from API 28. Callers check the SDK level first.
 */
public abstract class WindowUtils {
    /** Lets the fullscreen player draw into the display cutout on the short edges. */
    public static void setShortEdgesCutoutMode(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void applyCutoutMode(WindowManager.LayoutParams params) {
        setShortEdgesCutoutMode(params);
    }
}
