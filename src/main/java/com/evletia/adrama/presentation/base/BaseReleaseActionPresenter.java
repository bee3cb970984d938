package com.evletia.adrama.presentation.base;

import com.evletia.adrama.App;
import com.evletia.adrama.model.Release;

import app.player.touch.ReleaseCache;

import callbacks.IndexedCallback;

import disposable.Disposables;

import errors.SubscribeErrors;

import handlers.ErrorHandler;

import moxy.MvpPresenter;

import observers.ConsumerPair;

import operators.CallbackObserver;
import operators.ObservableDoOnNext;
import operators.ObservableObserveOn;
import operators.ObserverWithScheduler;

import reactive.Observable;
import reactive.Scheduler;

import reactiveandroid.AndroidSchedulers;

import releaseview.PresenterCallback;
import app.customlist.ReleaseActionView;

import repository.CustomListRepository;

import schedulers.IoScheduler;

/**
 * Subclasses must assign listRepository and customListRepository before any load, as
 * CatalogPresenter does in its constructor.
 */
public abstract class BaseReleaseActionPresenter<V extends ReleaseActionView> extends MvpPresenter<V> {
    public ReleaseCache listRepository;
    public CustomListRepository customListRepository;
    public final Disposables disposables = new Disposables(0);
    public int releaseId, sortOrder;
    public boolean onlyPrivate;
    public Release release;

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Filter and sort come from settings, defaulting to false and 0, and are read once on the
        // first attach.
        onlyPrivate = App.settings.getBoolean("show_only_private_custom_list", false);
        sortOrder = App.settings.getInt("sort_menu_custom_list", 0);
    }

    /**
     * Call this before any load or remove, since releaseId stays 0 until then. A null release
     * throws.
     */
    public final void setRelease(final Release release) {
        this.release = release;
        this.releaseId = release.getId();
    }

    public final void loadItems() {
        ObservableObserveOn request = this.customListRepository
                .getLists(onlyPrivate, sortOrder, releaseId)
                .subscribeOn(IoScheduler.INSTANCE);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        // Results are delivered on the main thread, with start and finish callbacks wrapped around
        // the request.
        ObservableObserveOn observed = new ObservableObserveOn(request, mainThread, 0);
        PresenterCallback onStart = new PresenterCallback(this, 1);
        Observable source = new ObservableDoOnNext(observed, onStart, 0);
        PresenterCallback onFinish = new PresenterCallback(this, 2);
        PresenterCallback onSuccess = new PresenterCallback(this, 3);
        ErrorHandler onError = new ErrorHandler(26);
        ConsumerPair observer = new ConsumerPair(onSuccess, onError);
        try {
            source.subscribe(new CallbackObserver(observer, onFinish));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        disposables.add(observer);
    }

    /**
     * Unlike loadItems, this has no start or finish callbacks; the observer itself is handed the
     * main-thread scheduler.
     */
    public final void loadRelease() {
        Observable source = this.customListRepository
                .getRelease(releaseId)
                .subscribeOn(IoScheduler.INSTANCE);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        PresenterCallback onSuccess = new PresenterCallback(this, 0);
        ErrorHandler onError = new ErrorHandler(25);
        ConsumerPair observer = new ConsumerPair(onSuccess, onError);
        try {
            source.subscribe(new ObserverWithScheduler(observer, mainThread));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        disposables.add(observer);
    }

    public void removeFromList(int listId) {
        Observable source = customListRepository
                .removeFromList(releaseId, listId)
                .subscribeOn(IoScheduler.INSTANCE);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        // The success callback receives listId together with index 3.
        IndexedCallback onSuccess = new IndexedCallback(listId, 3, this);
        PresenterCallback onError = new PresenterCallback(this, 4);
        ConsumerPair observer = new ConsumerPair(onSuccess, onError);
        try {
            source.subscribe(new ObserverWithScheduler(observer, mainThread));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        // Added after subscribe, so a failed subscribe leaves nothing to dispose.
        disposables.add(observer);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
