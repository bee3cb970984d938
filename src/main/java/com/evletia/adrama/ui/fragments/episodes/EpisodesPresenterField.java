/*
 * Moxy presenter field for the episodes fragment: providePresenter builds an EpisodesPresenter
 * from the parent fragment's download holder and the release id argument, and bind stores the
 * presenter in the fragment's presenter field.
 */
package com.evletia.adrama.ui.fragments.episodes;

import com.evletia.adrama.presentation.episodes.EpisodesPresenter;

import download.DownloadController;

import sortmenu.HolderProvider;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public final class EpisodesPresenterField extends PresenterField {
    @Override // moxy.presenter.PresenterField
    public final void bind(Object obj, MvpPresenter mvpPresenter) {
        ((EpisodesFragment) obj).presenter = (EpisodesPresenter) mvpPresenter;
    }

    @Override // moxy.presenter.PresenterField
    public final MvpPresenter providePresenter(Object obj) {
        EpisodesFragment episodesFragment = (EpisodesFragment) obj;
        episodesFragment.requireArguments().getString("extra_name");
        // The parent fragment must implement HolderProvider, or the cast throws
        // ClassCastException.
        DownloadController downloadController = ((HolderProvider) episodesFragment.requireParentFragment()).getHolder();
        // getInt returns 0 when extra_release_id is absent.
        int i = episodesFragment.requireArguments().getInt("extra_release_id");
        return new EpisodesPresenter(downloadController, i);
    }

    public EpisodesPresenterField(String str, String str2, Class cls) {
        super(str, str2, cls);
    }
}
