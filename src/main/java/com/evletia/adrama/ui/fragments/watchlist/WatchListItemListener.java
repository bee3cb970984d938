/*
 * Handles actions on a watch list release row. Opening makes the release current in the presenter
 * and shows the fragment's release actions. Saving passes the release to the parent fragment to
 * open, and that parent must be a BookmarksFragment or the cast throws.
 */
package com.evletia.adrama.ui.fragments.watchlist;

import com.evletia.adrama.model.Release;
import com.evletia.adrama.presentation.watchlist.WatchListPresenter;
import com.evletia.adrama.ui.fragments.tabs.BookmarksFragment;

import app.media.ReleaseActionListener;

public final class WatchListItemListener implements ReleaseActionListener {

    private final WatchListFragment fragment;

    public WatchListItemListener(WatchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpen(Release item) {
        WatchListPresenter presenter = fragment.presenter;
        presenter.items.indexOf(item);
        presenter.setRelease(item);
        fragment.showReleaseActions(item);
    }

    @Override
    public void onSave(Release item) {
        ((BookmarksFragment) fragment.requireParentFragment()).openRelease(item);
    }
}
