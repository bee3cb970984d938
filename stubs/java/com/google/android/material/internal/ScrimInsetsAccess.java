/*
 * Adapter placed in Material's internal package: the first commit's copy of ScrimInsetsFrameLayout's
 * window-insets listener (in app.view.TaggedWrapper) reads and writes the layout's package-private
 * insets and insetForeground and calls its protected onInsetsChanged (NavigationView pads its
 * header and menu there); this class hands those on.
 */
package com.google.android.material.internal;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.view.WindowInsetsCompat;

public final class ScrimInsetsAccess {
    private ScrimInsetsAccess() {
    }

    /** The system window insets the layout keeps to draw its scrim, or null before the first. */
    public static Rect getInsets(ScrimInsetsFrameLayout layout) {
        return layout.insets;
    }

    public static void setInsets(ScrimInsetsFrameLayout layout, Rect insets) {
        layout.insets = insets;
    }

    /** The scrim drawn over the insets, or null. */
    public static Drawable getInsetForeground(ScrimInsetsFrameLayout layout) {
        return layout.insetForeground;
    }

    public static void onInsetsChanged(ScrimInsetsFrameLayout layout, WindowInsetsCompat insets) {
        layout.onInsetsChanged(insets);
    }
}
