/*
 * Holds the episode and release repositories, a results list and a disposable container for a
 * search presenter. Both repositories are fetched from the application component on the first view
 * attach, so they stay null until then. onDestroy disposes the container.
 */
package com.evletia.adrama.presentation.rls;

import com.evletia.adrama.App;

import app.player.touch.ReleaseCache;

import app.data.EpisodeRepository;

import releasesearch.RecommendView;

import java.util.ArrayList;

import commands.CommandSet;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

@InjectViewState
public class ReleaseListSearchPresenter extends MvpPresenter<RecommendView> {
    public final CompositeDisposable disposables;
    public EpisodeRepository searchRepository;
    public final ArrayList searchResults;
    public ReleaseCache filterRepository;

    public ReleaseListSearchPresenter() {
        disposables = new CompositeDisposable();
        searchResults = new ArrayList<>();
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        final CommandSet commands = App.component.commands();
        searchRepository = (EpisodeRepository) commands.episodeProvider.get();
        filterRepository = (ReleaseCache) commands.releaseProvider.get();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
