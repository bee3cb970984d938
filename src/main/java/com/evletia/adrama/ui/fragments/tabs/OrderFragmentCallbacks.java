/*
 * Serves OrderFragment's order list in three ways: it binds each Order into a row, handles
 * pull-to-refresh and handles the toolbar menu. Refresh works on the fragment's presenter, whose
 * cache and totals maps are keyed by currentKey, the same state OrderSearchListener reads when
 * tabs change. The menu starts an add screen through the fragment's addLauncher.
 */
package com.evletia.adrama.ui.fragments.tabs;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import app.callbacks.TaggedDelegate;

import com.evletia.adrama.R;
import com.evletia.adrama.model.order.Order;
import com.evletia.adrama.presentation.order.OrderPresenter;
import com.evletia.adrama.ui.activities.order.OrderAddActivity;
import com.evletia.adrama.ui.activities.order.OrderAddVideoActivity;

import net.rx.call.ItemHolder;

import java.util.List;

import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener;

import adapter.ItemBinder;
import adapter.ViewHolder;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import util.map.AppSettings;

public class OrderFragmentCallbacks implements OnMenuItemClickListener, OnRefreshListener, ItemBinder {

    private final OrderFragment fragment;

    public OrderFragmentCallbacks(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void bindItem(Object item, ViewHolder holder, List payloads) {
        Order order = (Order) item;
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.setText(R.id.itemName, order.getName());
        itemHolder.setText(R.id.itemEname, order.getEname());
        // Created and updated times arrive as text in the yyyy-MM-dd HH:mm:ss pattern, and
        // AppSettings.formatDate reformats them for display.
        itemHolder.setText(R.id.itemDateAdded,
                AppSettings.formatDate(order.getCreatedAt(), "yyyy-MM-dd HH:mm:ss", "dd MMM yy г. в HH:mm"));
        // Visibility is set in both branches, so a holder that showed an updated date for an
        // earlier order does not keep it visible for an order without one.
        if (order.getUpdatedAt() != null) {
            itemHolder.setText(R.id.itemDateUpdated,
                    AppSettings.formatDate(order.getUpdatedAt(), "yyyy-MM-dd HH:mm:ss", "dd MMM yy г. в HH:mm"));
            itemHolder.setVisibility(R.id.itemDateUpdated, View.VISIBLE);
        } else {
            itemHolder.setVisibility(R.id.itemDateUpdated, View.GONE);
        }
        itemHolder.bindView(R.id.itemPoster, new TaggedDelegate(0, order));
        itemHolder.bindView(R.id.itemStatus, new MultiActionHandler(fragment, 3, order));
    }

    @Override
    public void onRefresh() {
        OrderPresenter presenter = fragment.presenter;
        // Only the current key's cached list and total are dropped, and loading restarts at offset
        // 0, so other tabs' cached orders stay available for instant switching.
        presenter.offset = 0;
        presenter.cache.remove(presenter.currentKey);
        presenter.totals.remove(presenter.currentKey);
        presenter.load(presenter.currentKey);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the add_video item opens OrderAddVideoActivity. Any other item id opens
        // OrderAddActivity, and the click is always reported as handled.
        Intent intent = item.getItemId() == R.id.add_video
                ? new Intent(fragment.requireContext(), OrderAddVideoActivity.class)
                : new Intent(fragment.requireContext(), OrderAddActivity.class);
        fragment.addLauncher.launch(intent);
        return true;
    }
}
