package com.evletia.adrama.presentation.history;

import app.history.mvp.HistoryPresenterTask;
import app.history.mvp.HistoryView;

import app.player.touch.ReleaseCache;

import app.ui.MultiCallback;

import com.evletia.adrama.App;

import data.ChatRepository;

import commands.CommandSet;

import disposables.DisposableGroup;

import download.DownloadController;

import helpers.ConfigBundle;

import java.util.ArrayList;

import mainthread.AndroidSchedulers;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import observers.CallbackObserver;

import operators.ActionObserver;
import operators.CallbackSingle;
import operators.ScheduledSingle;

import reactive.Scheduler;
import reactive.Single;

import schedulers.WorkerSchedulers;

/**
 * Moxy presenter for the history screen. page, total and loading are public, and every
 * HistoryPresenterTask is given this presenter.
 */
@InjectViewState
public class HistoryPresenter extends MvpPresenter<HistoryView> {

    public final String key;
    public final DownloadController api;
    public final ChatRepository repository;
    public final ArrayList items = new ArrayList<>();
    public final ReleaseCache cache;
    public final DisposableGroup disposables;
    public int page = 0;
    public int total = 0;
    public boolean loading = false;

    public HistoryPresenter(String key, DownloadController api) {
        this.key = key;
        this.api = api;
        CommandSet commandSet = App.injector.getCommandSet();
        repository = (ChatRepository) commandSet.command5.get();
        cache = (ReleaseCache) commandSet.command6.get();
        disposables = new DisposableGroup(0);
        // The shared cache keeps a task that holds this presenter, so the cache references it from
        // construction on.
        cache.historyHolder = new HistoryPresenterTask(this, 0);
    }

    /**
     * Fetches the current page on the background scheduler and delivers it on the main thread. The
     * MultiCallback gets refresh, and the observer reports through tasks 2 (success) and 3
     * (error).
     */
    public final void loadHistory(boolean refresh) {
        ScheduledSingle subscribed = repository.get(page).subscribeOn(WorkerSchedulers.BACKGROUND);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ScheduledSingle observed = new ScheduledSingle(subscribed, mainThread, 0);
        MultiCallback onResult = new MultiCallback(2, this, refresh);
        Single source = new CallbackSingle(observed, onResult, 0);
        HistoryPresenterTask hook = new HistoryPresenterTask(this, 1);
        HistoryPresenterTask onSuccess = new HistoryPresenterTask(this, 2);
        HistoryPresenterTask onError = new HistoryPresenterTask(this, 3);
        CallbackObserver observer = new CallbackObserver(onSuccess, onError);
        // Inlined subscribe: NPEs pass through, other failures are wrapped
        try {
            source.subscribe(new ActionObserver(observer, hook));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw ConfigBundle.toNullPointerException(e, "subscribeActual failed", e);
        }
        // Tracked so that onDestroy disposes a request that is still running.
        disposables.add(observer);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        loadHistory(false);
    }

    @Override
    public final void onDestroy() {
        // Pending requests are disposed before the base class is destroyed.
        disposables.dispose();
        super.onDestroy();
    }
}
