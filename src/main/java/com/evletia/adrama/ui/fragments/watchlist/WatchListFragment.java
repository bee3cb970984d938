/*
 * Shows one watch list's releases in a refreshable grid and serves as the view that
 * WatchListPresenter drives. The presenter calls showReleases for a full redraw and
 * onReleaseInserted after adding a page. Paging goes through WatchListScrollListener, and
 * pull-to-refresh resets the presenter's paging state and reloads.
 */
package com.evletia.adrama.ui.fragments.watchlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.AuthFragment;

import com.evletia.adrama.R;
import com.evletia.adrama.presentation.base.BaseReleaseActionPresenter;
import com.evletia.adrama.presentation.watchlist.WatchListPresenter;
import com.evletia.adrama.ui.items.AutofitRecyclerView;

import java.util.List;

import moxy.presenter.InjectPresenter;

import adapter.MessageAdapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import app.media.ReleaseBinder;

import watchlistview.WatchListView;

public class WatchListFragment extends AuthFragment implements WatchListView, OnRefreshListener {

    /**
     * Package-private so WatchListPresenterField can assign it and the item and scroll listeners
     * in this package can read it.
     */
    @InjectPresenter
    WatchListPresenter presenter;

    public MessageAdapter adapter;
    public TextView totalView;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_watch_list, container, false);
        totalView = layout.findViewById(R.id.total);
        refreshLayout = layout.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        adapter = new MessageAdapter();
        adapter.register(new ReleaseBinder(new WatchListItemListener(this)));
        RecyclerView releaseItems = (AutofitRecyclerView) layout.findViewById(R.id.recyclerView);
        releaseItems.setAdapter(adapter);
        releaseItems.addOnScrollListener(new WatchListScrollListener(this));

        return layout;
    }

    @Override
    public BaseReleaseActionPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showReleases(List items) {
        totalView.setText("Всего " + presenter.total);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReleaseInserted(int page, List items) {
        adapter.setItems(items);
        // page marks the start of the inserted range. With page 20 and 40 items now in the list,
        // positions 20 to 39 are announced as inserted.
        adapter.notifyItemRangeInserted(page, items.size() - page);
    }

    @Override
    public void showRefreshing(boolean loading) {
        refreshLayout.setRefreshing(loading);
    }

    @Override
    public void showError(@androidx.annotation.Nullable String msg) {
        showMessage(msg == null ? getString(R.string.network_error) : msg);
    }

    @Override
    public void onRefresh() {
        WatchListPresenter p = presenter;
        // Paging state is reset before loadReleases so the list is fetched again from page 0.
        // items is cleared in place, so the presenter keeps the same list object.
        p.page = 0;
        p.total = 0;
        p.items.clear();
        p.loadReleases();
    }
}
