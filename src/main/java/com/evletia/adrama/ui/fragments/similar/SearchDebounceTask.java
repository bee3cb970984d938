/*
 * Runs a delayed release search for the similar-releases screen on a java.util.Timer thread.
 * SearchTextWatcher schedules one instance per qualifying edit. When it fires, it reads the live
 * Editable. For text of three or more characters it asks the presenter's repository for page 0 of
 * matches on the io scheduler, and it hands success and failure to two SimilarPresenterCallback
 * instances. The resulting observer is stored in presenter.disposables, which the fragment's link
 * requests share.
 */
package com.evletia.adrama.ui.fragments.similar;

import android.text.Editable;

import com.evletia.adrama.presentation.similar.SearchSimilarPresenter;


import java.util.TimerTask;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import searchsimilar.SimilarPresenterCallback;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import operators.ObserverWithScheduler;
import errors.SubscribeErrors;

public final class SearchDebounceTask extends TimerTask {

    public final SearchTextWatcher fragment;
    /**
     * This holds the live Editable rather than a copy of its text, so run() searches whatever the
     * field contains when the timer fires, not the text at scheduling time.
     */
    public final Editable query;

    public SearchDebounceTask(SearchTextWatcher fragment, Editable query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void run() {
        SearchSimilarPresenter presenter = fragment.fragment.presenter;
        // The Editable belongs to the UI, so it is read through a Single subscribed on the main
        // thread, and blockingGet holds the timer thread until the main thread returns the string.
        String text = Single.fromCallable(query::toString).subscribeOn(AndroidSchedulers.mainThread()).blockingGet();
        // This is checked again because the text may have been cut below three characters during
        // the 500 ms delay.
        if (text.length() >= 3) {
            Single source = presenter.repository.searchReleases(0, text, "n").subscribeOn(Schedulers.io());
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            SimilarPresenterCallback successCallback = new SimilarPresenterCallback(presenter, 0);
            SimilarPresenterCallback errorCallback = new SimilarPresenterCallback(presenter, 1);
            // ConsumerSingleObserver sends onSuccess to the callback built with 0 and onError to
            // the one built with 1, and it is also the Disposable stored after subscribing.
            ConsumerSingleObserver observer = new ConsumerSingleObserver(successCallback, errorCallback);
            // A NullPointerException from subscribe passes through unchanged, and any other
            // Throwable is converted by SubscribeErrors.toNullPointer and thrown.
            try {
                // Results are delivered on the main scheduler
                source.subscribe(new ObserverWithScheduler(observer, mainScheduler));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
            }
            presenter.disposables.add(observer);
        }
    }
}
