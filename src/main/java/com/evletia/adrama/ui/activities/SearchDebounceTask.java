package com.evletia.adrama.ui.activities;

import android.text.Editable;

import com.evletia.adrama.presentation.rls.ReleaseListSearchPresenter;

import config.ConfigBundle;

import app.listeners.SearchTextWatcher;

import search.SearchCallback;

import java.util.TimerTask;

/**
 * TimerTask.run executes on the Timer's background thread. The host of owner must be a
 * ReleaseListSearchActivity.
 */
public final class SearchDebounceTask extends TimerTask {
    public final SearchTextWatcher owner;
    public final Editable query;
    public SearchDebounceTask(SearchTextWatcher searchTextWatcher, Editable editable) {
        this.owner = searchTextWatcher;
        this.query = editable;
    }

    @Override
    public final void run() {
        ReleaseListSearchPresenter presenter = ((ReleaseListSearchActivity)this.owner.host).presenter;
        String text = query.toString();
        presenter.getClass();
        // Queries shorter than 3 characters are ignored. "ab" sends nothing and "abc" starts a
        // search. searchConsumerPair is added to presenter.disposables only after subscribing
        // succeeds.
        if (text.length() >= 3) {
            mh.h_2 observable =
                    presenter.searchRepository.searchReleases(-1, text, "n").c(zh.e_2.a);
            mh.g_2 androidMainScheduler = nh.c_2.a();
            SearchCallback onSuccess =
                    new SearchCallback(presenter, 0);
            SearchCallback onError =
                    new SearchCallback(presenter, 1);
            th.a_2 searchConsumerPair = new th.a_2(onSuccess, onError);
            try {
                observable.a(new wh.e_2(searchConsumerPair, androidMainScheduler));
            } catch (NullPointerException nullPointerException) {
                throw nullPointerException;
            } catch (Throwable th2) {
                // Any non-NPE failure is wrapped with the message "subscribeActual failed".
                throw ConfigBundle.wrapThrowable(th2, "subscribeActual failed", th2);
            }
            presenter.disposables.a(searchConsumerPair);
        }
    }
}
