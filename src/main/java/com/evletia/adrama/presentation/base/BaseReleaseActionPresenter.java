/*
 * Shared base for presenters whose view acts on one release's custom lists. setRelease fixes the
 * release and its id. loadItems then fetches the lists, filtered by the private-only flag and sort
 * order read in onFirstViewAttach. loadRelease fetches the release itself, and removeFromList
 * drops it from one list. Each request subscribes on the IO scheduler and delivers on the main
 * thread to PresenterCallback or ErrorHandler objects. Every request is added to one
 * CompositeDisposable, which onDestroy disposes.
 */
package com.evletia.adrama.presentation.base;

import com.evletia.adrama.App;
import com.evletia.adrama.model.Release;

import app.player.touch.ReleaseCache;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import errors.SubscribeErrors;

import handlers.ErrorHandler;

import moxy.MvpPresenter;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;
import operators.ObserverWithScheduler;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.customlist.PresenterCallback;
import app.customlist.ReleaseActionView;

import repository.CustomListRepository;

import io.reactivex.rxjava3.schedulers.Schedulers;

public abstract class BaseReleaseActionPresenter<V extends ReleaseActionView> extends MvpPresenter<V> {
    public ReleaseCache listRepository;
    /**
     * Neither repository is set in this class; subclasses assign them, as CatalogPresenter does in
     * its constructor.
     */
    public CustomListRepository customListRepository;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public int releaseId, sortOrder;
    public boolean onlyPrivate;
    public Release release;

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Both preferences are read once, on first attach, with defaults false and 0; later
        // setting changes take effect only if these fields are updated before loadItems.
        onlyPrivate = App.settings.getBoolean("show_only_private_custom_list", false);
        sortOrder = App.settings.getInt("sort_menu_custom_list", 0);
    }

    /**
     * Must run before any load or remove call, since those read releaseId.
     */
    public final void setRelease(final Release release) {
        this.release = release;
        this.releaseId = release.getId();
    }

    /**
     * Only this request gets start and finish callbacks (tags 1 and 2); success uses tag 3.
     */
    public final void loadItems() {
        Single request = this.customListRepository
                .getLists(onlyPrivate, sortOrder, releaseId)
                .subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ScheduledObservable observed = new ScheduledObservable(request, mainThread, 0);
        PresenterCallback onStart = new PresenterCallback(this, 1);
        Single source = new ActionObservable(observed, onStart, 0);
        PresenterCallback onFinish = new PresenterCallback(this, 2);
        PresenterCallback onSuccess = new PresenterCallback(this, 3);
        ErrorHandler onError = new ErrorHandler(26);
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        try {
            source.subscribe(new CallbackObserver(observer, onFinish));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        disposables.add(observer);
    }

    public final void loadRelease() {
        Single source = this.customListRepository
                .getRelease(releaseId)
                .subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        // Success goes to callback tag 0. No start or finish callback is attached;
        // ObserverWithScheduler receives the main-thread scheduler directly.
        PresenterCallback onSuccess = new PresenterCallback(this, 0);
        ErrorHandler onError = new ErrorHandler(25);
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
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
        Single source = customListRepository
                .removeFromList(releaseId, listId)
                .subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        // The list id is passed to the success callback; failures go to this presenter's callback
        // with tag 4 rather than to an ErrorHandler.
        app.playback.PresenterCallback onSuccess = new app.playback.PresenterCallback(listId, 3, this);
        PresenterCallback onError = new PresenterCallback(this, 4);
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        try {
            source.subscribe(new ObserverWithScheduler(observer, mainThread));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        disposables.add(observer);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
