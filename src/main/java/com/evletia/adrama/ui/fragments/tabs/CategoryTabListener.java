/*
 * Relays a tab selection in one category's tab strip to the home presenter as the category id plus
 * the chosen tab's tag; reselecting or leaving a tab does nothing.
 */
package com.evletia.adrama.ui.fragments.tabs;

import com.evletia.adrama.model.Category;

import com.google.android.material.tabs.TabLayout;

public final class CategoryTabListener implements TabLayout.OnTabSelectedListener {
    public final HomeFragment fragment;
    public final Category category;

    public CategoryTabListener(HomeFragment homeFragment, Category category) {
        this.fragment = homeFragment;
        this.category = category;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab searchEvent) {
        // The tag holds the tab id stored on the tab when the strip was built.
        this.fragment.presenter.updateTab(this.category.getId(), searchEvent.getTag().toString());
    }
}
