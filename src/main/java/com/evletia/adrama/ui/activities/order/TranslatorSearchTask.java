/*
 * Timer job that turns the current search text into a translator search. It runs on the Timer's
 * thread, so it blocks until the main thread has turned the Editable into a string. It then sends
 * presenter.api.searchTranslators on the io scheduler, with results going to two
 * TranslatorSearchCallback instances tied to the presenter.
 */
package com.evletia.adrama.ui.activities.order;

import android.text.Editable;

import app.listeners.SearchTextWatcher;

import com.evletia.adrama.presentation.order.TranslatorSearchPresenter;


import java.util.TimerTask;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import order.view.TranslatorSearchCallback;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import operators.ObserverWithScheduler;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import errors.SubscribeErrors;

public final class TranslatorSearchTask extends TimerTask {
    public final SearchTextWatcher watcher;
    public final Editable text;

    public TranslatorSearchTask(SearchTextWatcher watcher, Editable text) {
        super();
        this.watcher = watcher;
        this.text = text;
    }

    @Override
    public final void run() {
        // The watcher's host must be a TranslatorSearchActivity, or this cast throws
        // ClassCastException.
        TranslatorSearchPresenter presenter = ((TranslatorSearchActivity) this.watcher.host)
                .presenter;
        String query = Single.fromCallable(text::toString)
                .subscribeOn(AndroidSchedulers.mainThread()).blockingGet();
        // Queries shorter than three characters send nothing: "ab" is skipped, and "abc" starts a
        // search.
        if (query.length() >= 3) {
            Single request = presenter.api.searchTranslators(query).subscribeOn(Schedulers.io());
            Scheduler mainThread = AndroidSchedulers.mainThread();
            TranslatorSearchCallback onSuccess = new TranslatorSearchCallback(presenter, 0);
            TranslatorSearchCallback onError = new TranslatorSearchCallback(presenter, 1);
            ConsumerSingleObserver callback = new ConsumerSingleObserver(onSuccess, onError);
            try {
                // ObserverWithScheduler is given the main-thread scheduler. ConsumerSingleObserver
                // sends the success value to the code-0 callback and errors to the code-1
                // callback.
                request.subscribe(new ObserverWithScheduler(callback, mainThread));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
            }
            presenter.disposables.add(callback);
        }
    }
}
