/*
 * Adapter placed in Material's tabs package: the first commit's copy of the tab indicator
 * interpolator (app.crop.MiscHelper) reads the content size of a TabLayout.TabView, which Material
 * keeps package-private; this class hands those reads on.
 */
package com.google.android.material.tabs;

public final class TabViewAccess {
    private TabViewAccess() {
    }

    /** Width of the tab's visible content (text, icon or custom view). */
    public static int getContentWidth(TabLayout.TabView tabView) {
        return tabView.getContentWidth();
    }

    /** Height of the tab's visible content. */
    public static int getContentHeight(TabLayout.TabView tabView) {
        return tabView.getContentHeight();
    }
}
