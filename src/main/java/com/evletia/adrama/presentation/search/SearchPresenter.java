package com.evletia.adrama.presentation.search;

import com.evletia.adrama.App;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.ReleaseResponse;

import java.util.ArrayList;
import java.util.List;

import app.data.EpisodeRepository;
import app.screens.ReleaseScreen;

import download.DownloadController;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import search.SearchResultView;

/**
 * Moxy presenter of the release search tab. A query of 3 or more characters is searched; the
 * releases found are paged, offset counting those loaded and total those the server has.
 */
@InjectViewState
public class SearchPresenter extends MvpPresenter<SearchResultView> {

    public final String name;
    public final DownloadController router;
    public final EpisodeRepository repository;
    public final ArrayList<Release> results = new ArrayList<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public String query = "";
    public int offset = 0;
    public int total = 0;
    public boolean loading = false;
    private Disposable request;

    public SearchPresenter(String name, DownloadController router) {
        this.name = name;
        this.router = router;
        this.repository = App.component.commandSet().episodeRepositoryProvider.get();
    }

    /**
     * Searches query from its first result; a shorter query only clears the list.
     */
    public final void search(String query) {
        this.query = query;
        offset = 0;
        total = 0;
        results.clear();
        if (request != null) {
            request.dispose();
        }
        if (query.length() < 3) {
            getViewState().showSearchResult(results);
            return;
        }
        load();
        // The list shown is the one just emptied; it stays empty (and says nothing yet) while the search runs.
        getViewState().showSearchResult(results);
    }

    /**
     * The query again from its first result (pull to refresh).
     */
    public final void reload() {
        search(query);
        if (query.length() < 3) {
            getViewState().setRefreshing(false);
        }
    }

    /**
     * The next page, if the server has more.
     */
    public final void loadMore() {
        if (!loading && offset < total) {
            load();
        }
    }

    private void load() {
        String searched = query;
        request = repository.searchReleases(offset, searched, "n")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    loading = true;
                    getViewState().setRefreshing(true);
                })
                .doFinally(() -> {
                    loading = false;
                    getViewState().setRefreshing(false);
                })
                .subscribe(response -> onResults(searched, response), error -> {
                    String message = error.getLocalizedMessage();
                    // A connection failure ("Unable to resolve host ...") shows the generic
                    // network error.
                    getViewState().showError(message != null && message.contains("Unable") ? null : message);
                });
        disposables.add(request);
    }

    private void onResults(String searched, ReleaseResponse response) {
        // A reply to a query the user has changed since is dropped.
        if (!searched.equals(query)) {
            return;
        }
        // The search is over once its reply is here (doFinally comes after), so an empty page says nothing was found.
        loading = false;
        if (!response.getSuccess()) {
            getViewState().showError(response.getMessage());
            return;
        }
        if (response.getTotalResults() != -1) {
            total = response.getTotalResults();
        }
        List<Release> items = response.getItems();
        int start = results.size();
        if (items != null) {
            results.addAll(items);
        }
        offset = results.size();
        if (start == 0) {
            getViewState().showSearchResult(results);
        } else if (offset > start) {
            getViewState().showMoreResults(start, results);
        }
    }

    public final void openRelease(Release release) {
        router.navigateTo(new ReleaseScreen(name, release));
    }

    @Override
    public final void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
