/*
 * Receives release actions from the catalog tab and activity results from the order or room tab,
 * depending on the kind it was built with. Opening or saving a release sets it on the catalog
 * presenter, and saving also navigates to a ReleaseScreen. With kind 1, a returned Order is
 * inserted at the top of the presenter's cached list for the current key, and that key's total is
 * raised by one. Any other kind hands the result intent to the room presenter.
 */
package com.evletia.adrama.ui.fragments.tabs;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.ArrayMap;

import app.download.ParcelableCompat;
import app.screens.ReleaseScreen;

import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.order.Order;
import com.evletia.adrama.presentation.catalog.CatalogPresenter;
import com.evletia.adrama.presentation.order.OrderPresenter;

import java.util.ArrayList;
import java.util.List;

import app.media.ReleaseActionListener;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import base.BaseFragment;

public final class TabActivityResultListener implements ReleaseActionListener, ActivityResultCallback {

    /**
     * Cast to CatalogFragment, OrderFragment or RoomFragment depending on the path that runs, so
     * the fragment must match the kind and the callbacks used.
     */
    public final BaseFragment fragment;
    public final int kind;

    public TabActivityResultListener(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onOpen(Release item) {

        CatalogPresenter presenter = ((CatalogFragment) fragment).presenter;
        presenter.items.indexOf(item);
        presenter.setRelease(item);
        ((CatalogFragment) fragment).showReleaseActions(item);

    }

    @Override
    public final void onSave(Release release) {

        CatalogPresenter presenter = ((CatalogFragment) fragment).presenter;
        presenter.items.indexOf(release);
        presenter.setRelease(release);
        // Navigation carries the presenter's current query together with the saved release.
        presenter.resourceProvider.d(new ReleaseScreen(presenter.query, release));

    }

    // Kind 1 adds a newly created order; any other kind passes the result to the room presenter.
    public final void handleResult(ActivityResult result) {

        switch (kind) {
            case 1 -> {
                // Only an OK result with a data intent is handled; cancelled results and null
                // intents are ignored.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        Order order;
                        // From Android 13 (TIRAMISU) the order is read through ParcelableCompat;
                        // older versions use getParcelableExtra under the key "data".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            order = (Order) ParcelableCompat.getOrderExtra(data);
                        } else {
                            order = data.getParcelableExtra("data");
                        }

                        OrderPresenter presenter = ((OrderFragment) fragment).presenter;

                        ArrayMap<String, List<Order>> items = presenter.cache;
                        ArrayMap<String, Integer> counts = presenter.totals;

                        // An empty list and a zero count are seeded the first time a key is seen,
                        // so the get calls below find entries for it.
                        if (!items.containsKey(presenter.currentKey)) {
                            items.put(presenter.currentKey, new ArrayList<>());
                            counts.put(presenter.currentKey, 0);
                        }

                        // Add to order list
                        List<Order> list = items.get(presenter.currentKey);
                        // Index 0 puts the new order first. For example, a key with 3 cached
                        // orders and a total of 3 ends with 4 orders and a total of 4.
                        list.add(0, order);

                        // Add to order count
                        int count = counts.get(presenter.currentKey);
                        count += 1;
                        counts.put(presenter.currentKey, count);

                        // The view receives the whole updated list for the current key.
                        presenter.getViewState().showNewOrder(items.get(presenter.currentKey));
                    }
                }
            }

            default -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        ((RoomFragment) fragment).presenter.showReleaseInfo(data);
                    }
                }
            }
        }

    }

    @Override
    public final void onActivityResult(Object object) {

        switch (kind) {
            // Both branches call handleResult, which picks its own path by kind.
            case 1 -> handleResult((ActivityResult) object);
            default -> handleResult((ActivityResult) object);
        }

    }
}
