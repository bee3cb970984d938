package com.evletia.adrama.ui.fragments.list;

import app.player.touch.InfiniteScrollListener;

import com.evletia.adrama.presentation.list.ListPresenter;

// Loads the next page when the list is scrolled to its end
public final class EndlessScrollListener extends InfiniteScrollListener {

	public final ListFragment fragment;

	// load more data
	@Override
	public final void loadMore() {

		final ListPresenter p = fragment.presenter;
		// This check stops overlapping loads and requests past the last page; for example, page 3
		// of total 3 loads nothing.
		if (!p.loading && p.page < p.total) {
			p.loadReleases();
		}
	}

	public EndlessScrollListener(ListFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
