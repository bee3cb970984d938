/*
 * Sizes home-screen cards once the recycler view has been laid out, then unregisters itself so the
 * calculation runs once per registration.
 */
package app.download;

import android.view.ViewTreeObserver;

import util.map.AppSettings;

import com.evletia.adrama.ui.fragments.tabs.HomeFragment;

public final class HomeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final HomeFragment fragment;

    public final ViewTreeObserver observer;

    public HomeLayoutListener(HomeFragment fragment, ViewTreeObserver observer) {
        this.fragment = fragment;
        this.observer = observer;
    }

    @Override
    public final void onGlobalLayout() {
        ViewTreeObserver vto = this.observer;
        // Removing a listener from a dead observer throws, so a dead observer is left alone and
        // nothing is measured.
        if (vto.isAlive()) {
            HomeFragment homeFragment = this.fragment;
            homeFragment.availableWidth = homeFragment.recyclerView.getMeasuredWidth();
            // E.g. 1080 px wide with 120 dp = 360 px gives 3 per row, and cardWidth = (1080 - 30)
            // / 3 = 350. The max keeps the divisor at least 1.
            int itemsPerRow = Math.max(1, homeFragment.availableWidth / AppSettings.dpToPx(120));
            homeFragment.cardWidth = (homeFragment.availableWidth - 30) / itemsPerRow;
            vto.removeOnGlobalLayoutListener(this);
        }
    }

}
