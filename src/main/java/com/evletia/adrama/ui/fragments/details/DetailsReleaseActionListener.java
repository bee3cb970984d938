/*
 * Handles actions on a release entry for the Release captured at construction. Codes 0 and 1 both
 * open a ReleaseScreen keyed by the presenter's releaseKey through the presenter's executor. Code
 * 2 calls changeReleaseState with 1, and any other code calls it with 0, both for this release's
 * ID.
 */
package com.evletia.adrama.ui.fragments.details;

import com.evletia.adrama.model.Release;
import com.evletia.adrama.presentation.details.DetailsPresenter;

import app.screens.ReleaseScreen;

import adapter.ActionCallback;

public final class DetailsReleaseActionListener implements ActionCallback {
    public final int action;
    public final DetailsFragment fragment;
    public final Release release;

    public DetailsReleaseActionListener(DetailsFragment fragment, Release release, int action) {
        this.action = action;
        this.fragment = fragment;
        this.release = release;
    }

    @Override
    public final void onClick() {
        switch (action) {
            case 0:
                {
                    DetailsPresenter presenter = fragment.presenter;
                    ReleaseScreen screen = new ReleaseScreen(presenter.releaseKey, release);
                    presenter.executor.d(screen);
                    return;
                }
            case 1:
                {
                    DetailsPresenter presenter = fragment.presenter;
                    ReleaseScreen screen = new ReleaseScreen(presenter.releaseKey, release);
                    presenter.executor.d(screen);
                    return;
                }
            case 2:
                fragment.presenter.changeReleaseState(release.getId(), 1);
                return;
            default:
                fragment.presenter.changeReleaseState(release.getId(), 0);
                return;
        }
    }
}
