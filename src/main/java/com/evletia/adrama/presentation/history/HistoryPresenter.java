/*
 * Presenter that requests history from a ChatRepository when its first view attaches and holds the
 * paging fields for it. The constructor takes the repository and a ReleaseCache from the app's
 * CommandSet. It also registers a HistoryPresenterTask in cache.historyHolder, and onDestroy
 * clears that registration again. loadHistory runs the request on the io scheduler and switches to
 * the main thread. The result then goes through a MultiCallback and into HistoryPresenterTask
 * handlers 1, 2 and 3, used as hook, success and error. Each subscription is added to disposables,
 * which onDestroy disposes.
 */
package com.evletia.adrama.presentation.history;

import app.history.mvp.HistoryPresenterTask;
import app.history.mvp.HistoryView;

import app.player.touch.ReleaseCache;

import app.ui.MultiCallback;

import com.evletia.adrama.App;

import repository.ChatRepository;

import commands.CommandSet;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import download.DownloadController;


import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.schedulers.Schedulers;
import errors.SubscribeErrors;

@InjectViewState
public class HistoryPresenter extends MvpPresenter<HistoryView> {

    public final String key;
    public final DownloadController api;
    public final ChatRepository repository;
    public final ArrayList items = new ArrayList<>();
    public final ReleaseCache cache;
    public final CompositeDisposable disposables;
    /**
     * Only read here, as the page number that loadHistory passes to repository.get.
     */
    public int page = 0;
    public int total = 0;
    public boolean loading = false;

    public HistoryPresenter(String key, DownloadController api) {
        this.key = key;
        this.api = api;
        CommandSet commandSet = App.injector.getCommandSet();
        repository = (ChatRepository) commandSet.command5.get();
        cache = (ReleaseCache) commandSet.command6.get();
        disposables = new CompositeDisposable();
        // The holder keeps this presenter in its presenter field, which onDestroy compares against
        // before clearing.
        cache.historyHolder = new HistoryPresenterTask(this, 0);
    }

    public final void loadHistory(boolean refresh) {
        Single subscribed = repository.get(page).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ScheduledObservable observed = new ScheduledObservable(subscribed, mainThread, 0);
        MultiCallback onResult = new MultiCallback(2, this, refresh);
        Single source = new ActionObservable(observed, onResult, 0);
        HistoryPresenterTask hook = new HistoryPresenterTask(this, 1);
        HistoryPresenterTask onSuccess = new HistoryPresenterTask(this, 2);
        HistoryPresenterTask onError = new HistoryPresenterTask(this, 3);
        // ConsumerSingleObserver is itself a Disposable, so the same object that receives the
        // result is what gets tracked and later disposed.
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        // Inlined subscribe: NPEs pass through, other failures are wrapped
        try {
            source.subscribe(new CallbackObserver(observer, hook));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        // Added after subscribing; if disposables was already disposed, CompositeDisposable.add
        // disposes the observer at once instead of keeping it.
        disposables.add(observer);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        loadHistory(false);
    }

    @Override
    public final void onDestroy() {
        // Cancels pending loads first, so no HistoryPresenterTask handler is left running for this
        // instance once the cache registration is gone.
        disposables.dispose();
        // A later HistoryPresenter replaces cache.historyHolder in its constructor; the identity
        // check keeps this instance from clearing that newer registration.
        if (cache.historyHolder != null && cache.historyHolder.presenter == this) {
            cache.historyHolder = null;
        }
        super.onDestroy();
    }
}
