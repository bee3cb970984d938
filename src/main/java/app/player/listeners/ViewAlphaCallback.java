/*
 * Ties a view's opacity to a bottom sheet's position. While the sheet slides between collapsed and
 * expanded, the view fades with it. When the sheet reaches the hidden state, the view is made
 * fully transparent.
 */
package app.player.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ViewAlphaCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final View view;

    public ViewAlphaCallback(View view) {
        this.view = view;
    }

    @Override // BottomSheetBehavior.BottomSheetCallback
    public final void onSlide(View view, float f) {
        // BottomSheetBehavior reports offsets from -1 (hidden) to 1 (expanded). Negative values
        // are ignored, so the view keeps its alpha while the sheet moves below the collapsed
        // position.
        if (f >= 0.0f) {
            this.view.setAlpha(f);
        }
    }

    @Override // BottomSheetBehavior.BottomSheetCallback
    public final void onStateChanged(View view, int i) {
        // 5 is BottomSheetBehavior.STATE_HIDDEN. Alpha is set to 0 here because the slide callback
        // ignores negative offsets.
        if (i == 5) {
            this.view.setAlpha(0.0f);
        }
    }
}
