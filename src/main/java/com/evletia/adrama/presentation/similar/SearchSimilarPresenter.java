package com.evletia.adrama.presentation.similar;

import com.evletia.adrama.App;

import java.util.ArrayList;
import java.util.List;

import app.data.EpisodeRepository;

import download.DownloadController;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import searchsimilar.SearchResultView;

/**
 * Moxy presenter of the search that links a similar release to release mid. The fragment and its
 * debounce task send the search and the link through repository and report them with
 * SimilarPresenterCallback; results holds the releases found last.
 */
@InjectViewState
public class SearchSimilarPresenter extends MvpPresenter<SearchResultView> {

    public final DownloadController router;
    public final int mid;
    public final EpisodeRepository repository;
    public final List results = new ArrayList();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public SearchSimilarPresenter(DownloadController router, int mid) {
        this.router = router;
        this.mid = mid;
        this.repository = App.component.commandSet().episodeRepositoryProvider.get();
    }

    @Override
    public final void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
