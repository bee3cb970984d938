/*
 * Switches the order list between tabs, where each tab's tag is a key into the presenter's cache
 * and totals maps. Selecting a tab either shows cached orders for that key without loading or
 * clears the list and starts a fresh load. Reselect and unselect do nothing.
 */
package com.evletia.adrama.ui.fragments.tabs;

import com.evletia.adrama.presentation.order.OrderPresenter;

import java.util.ArrayList;

import com.google.android.material.tabs.TabLayout;

public class OrderSearchListener implements TabLayout.OnTabSelectedListener {

    private final OrderFragment fragment;

    public OrderSearchListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab e) {
        OrderPresenter presenter = fragment.presenter;
        presenter.currentKey = e.getTag().toString();
        if (presenter.cache.containsKey(presenter.currentKey)) {
            // Paging resumes after the cached orders, for example after 20 cached items the next
            // load starts at offset 20. totals must also hold the key here, because unboxing a
            // missing total would throw a NullPointerException.
            presenter.offset = presenter.cache.get(presenter.currentKey).size();
            presenter.total = presenter.totals.get(presenter.currentKey);
            presenter.getViewState().showOrders(presenter.cache.get(presenter.currentKey));
        } else {
            // a known empty result is shown without loading again
            if (presenter.totals.containsKey(presenter.currentKey) && presenter.totals.get(presenter.currentKey) == 0)
                presenter.getViewState().showOrders(new ArrayList<>());
            else {
                // The list is emptied before loading so the previous tab's orders are not shown
                // under the new tab while the load runs.
                presenter.getViewState().showOrders(new ArrayList<>());
                presenter.offset = 0;
                presenter.total = 0;
                presenter.load(presenter.currentKey);
            }
        }
    }
}
