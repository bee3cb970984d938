/*
 * A TimerTask that runs a release search for the text of a search field and delivers the results
 * to the search presenter. run reads the field on the main thread while blocking the timer thread.
 * It skips queries shorter than 3 characters, and otherwise starts the search on the io scheduler
 * with success and error callbacks. The subscription is added to the presenter's disposables.
 */
package com.evletia.adrama.ui.activities;

import android.text.Editable;

import com.evletia.adrama.presentation.rls.ReleaseListSearchPresenter;


import app.listeners.SearchTextWatcher;

import search.SearchCallback;

import java.util.TimerTask;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import operators.ObserverWithScheduler;
import errors.SubscribeErrors;

public final class SearchDebounceTask extends TimerTask {
    /**
     * Its host must be a ReleaseListSearchActivity, because run casts it to that type to reach the
     * presenter.
     */
    public final SearchTextWatcher owner;
    public final Editable query;
    public SearchDebounceTask(SearchTextWatcher searchTextWatcher, Editable editable) {
        this.owner = searchTextWatcher;
        this.query = editable;
    }

    @Override
    public final void run() {
        ReleaseListSearchPresenter presenter = ((ReleaseListSearchActivity)this.owner.host).presenter;
        // The Editable is read on the main thread, and blockingGet holds the timer thread until
        // the text arrives.
        String text = Single.fromCallable(query::toString).subscribeOn(AndroidSchedulers.mainThread()).blockingGet();
        presenter.getClass();
        // For example, "ab" starts no search while "abc" does.
        if (text.length() >= 3) {
            Single observable =
                    presenter.searchRepository.searchReleases(-1, text, "n").subscribeOn(Schedulers.io());
            Scheduler androidMainScheduler = AndroidSchedulers.mainThread();
            SearchCallback onSuccess =
                    new SearchCallback(presenter, 0);
            SearchCallback onError =
                    new SearchCallback(presenter, 1);
            ConsumerSingleObserver searchConsumerPair = new ConsumerSingleObserver(onSuccess, onError);
            try {
                // Callbacks are delivered through ObserverWithScheduler using the main-thread
                // scheduler.
                observable.subscribe(new ObserverWithScheduler(searchConsumerPair, androidMainScheduler));
            } catch (NullPointerException nullPointerException) {
                throw nullPointerException;
            } catch (Throwable th2) {
                throw SubscribeErrors.toNullPointer(th2, "subscribeActual failed", th2);
            }
            presenter.disposables.add(searchConsumerPair);
        }
    }
}
