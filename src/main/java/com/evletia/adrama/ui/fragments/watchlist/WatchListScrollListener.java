/*
 * Loads the next watch list page when InfiniteScrollListener calls loadMore, but only while no
 * load is running and page is below total, so nothing loads while total is still 0.
 */
package com.evletia.adrama.ui.fragments.watchlist;

import com.evletia.adrama.presentation.watchlist.WatchListPresenter;

import app.player.touch.InfiniteScrollListener;

public final class WatchListScrollListener extends InfiniteScrollListener {

    public final WatchListFragment fragment;

    public WatchListScrollListener(WatchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        WatchListPresenter p = fragment.presenter;
        if (!p.loading && p.page < p.total)
            p.loadReleases();
    }
}
