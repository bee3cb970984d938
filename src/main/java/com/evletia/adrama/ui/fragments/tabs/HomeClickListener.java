/*
 * Handles a click in the home fragment in one of two ways picked by mode: 0 opens the host
 * activity's drawer, and any other value opens the main tab screen with index 5, the same screen
 * the notifications menu item opens.
 */
package com.evletia.adrama.ui.fragments.tabs;

import android.view.View;

import com.evletia.adrama.presentation.home.HomePresenter;
import com.evletia.adrama.ui.activities.MainActivity;

import app.screens.MainTabScreen;

public final class HomeClickListener implements View.OnClickListener {
    public final int mode;
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment homeFragment, int mode) {
        this.mode = mode;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view2) {
        HomeFragment homeFragment = this.fragment;
        switch (this.mode) {
            // Requires the fragment to be hosted by MainActivity, or the cast throws.
            case 0:
                ((MainActivity) homeFragment.requireActivity()).openDrawer();
                return;
            default:
                // The badge is registered before navigating, the same order every presenter
                // navigation in this package uses.
                HomePresenter homePresenter = homeFragment.presenter;
                homePresenter.registerBadge();
                homePresenter.api.navigateTo(new MainTabScreen(homePresenter.category, 5));
                return;
        }
    }
}
