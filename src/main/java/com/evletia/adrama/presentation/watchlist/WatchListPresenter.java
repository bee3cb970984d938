/*
 * Loads one type of watch list for WatchListView through Moxy. The constructor takes the list type
 * and fetches its repositories from the app's CommandSet. On the first attached view, loadReleases
 * sends one page request, and WatchListActions objects react to its lifecycle. The presenter then
 * registers a WatchListCallback under its list type.
 */
package com.evletia.adrama.presentation.watchlist;

import util.map.AppSettings;

import com.evletia.adrama.App;
import com.evletia.adrama.presentation.base.BaseReleaseActionPresenter;


import app.player.touch.ReleaseCache;

import repository.ReleaseRepository;
import repository.CustomListRepository;

import commands.CommandSet;

import java.util.ArrayList;

import watchlistview.WatchListActions;
import watchlistview.WatchListCallback;
import watchlistview.WatchListView;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import moxy.InjectViewState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import app.rx.operators.ScheduledObservable;
import app.rx.operators.ActionObservable;
import app.rx.operators.CallbackObserver;
import errors.SubscribeErrors;

@InjectViewState
public class WatchListPresenter extends BaseReleaseActionPresenter<WatchListView> {

    /**
     * The list type is sent with each watch-list request and is also the key under which
     * onFirstViewAttach registers this presenter's callback.
     */
    public final int listType;
    public final ReleaseRepository releaseRepository;
    /**
     * This comes from the same releaseCacheProvider as the inherited listRepository and is the
     * registry that onFirstViewAttach writes into.
     */
    public final ReleaseCache callbackRegistry;
    public final ArrayList items = new ArrayList<>();

    /**
     * Starts at 0 and is sent as the page number of the watch-list request.
     */
    public int page = 0;
    public int total = 0;
    public boolean loading = false;

    /**
     * The inherited customListRepository and listRepository fields and this class's own copies are
     * filled from the CommandSet providers (the list actions go through customListRepository).
     */
    public WatchListPresenter(int listType) {
        super();
        this.listType = listType;
        CommandSet commandSet = App.appComponent.getCommandSet();
        customListRepository = (CustomListRepository) commandSet.customList.get();
        listRepository = (ReleaseCache) commandSet.releaseCacheProvider.get();
        releaseRepository = (ReleaseRepository) commandSet.releaseRepositoryProvider.get();
        callbackRegistry = (ReleaseCache) commandSet.releaseCacheProvider.get();
    }

    public final void loadReleases() {
        // No request is made without a stored token, so the view stays as it is.
        if(AppSettings.getToken().isEmpty()) {
            return;
        }
        // Request runs on the io scheduler, results are delivered on the main thread
        Single subscribedRequest = releaseRepository.getWatchList(page, listType).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ScheduledObservable observedRequest = new ScheduledObservable(subscribedRequest, mainScheduler, 0);
        // The four WatchListActions objects all wrap this presenter and differ only by the
        // selector number from 0 to 3. Number 0 goes to ActionObservable, 1 goes to
        // CallbackObserver, and 2 and 3 become the success and error consumers.
        WatchListActions onSubscribeAction = new WatchListActions(this, 0);
        Single request = new ActionObservable(observedRequest, onSubscribeAction, 0);
        WatchListActions finallyAction = new WatchListActions(this, 1);
        WatchListActions successConsumer = new WatchListActions(this, 2);
        WatchListActions errorConsumer = new WatchListActions(this, 3);
        ConsumerSingleObserver observer = new ConsumerSingleObserver(successConsumer, errorConsumer);
        // A NullPointerException from subscribing is rethrown as it is. Any other Throwable is
        // wrapped by SubscribeErrors.toNullPointer, so the caller only sees NullPointerException.
        try {
            request.subscribe(new CallbackObserver(observer, finallyAction));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        // Adding the observer to the inherited disposables lets the presenter dispose a request
        // that is still running.
        disposables.add(observer);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        loadReleases();
        WatchListCallback callback = new WatchListCallback(this);
        // Registration happens after the load starts. The callback is stored in
        // callbackRegistry.commentCache under this presenter's listType.
        callbackRegistry.commentCache.put(listType, callback);
    }

}
