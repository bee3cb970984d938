/*
 * Presenter for a list of releases chosen by tag. On first attach it shows the list cached in the
 * ReleaseCache under that tag, and requests it only when nothing is cached. The constructor fills
 * its own fields and the base class's customListRepository and listRepository from the app's
 * CommandSet. loadReleases asks the EpisodeRepository for the current page of that tag on the io
 * scheduler and switches to the main thread. The result then passes through ListPresenterTask
 * handlers 0 to 3, and the observer is added to disposables.
 */
package com.evletia.adrama.presentation.list;

import app.player.touch.ReleaseCache;
import app.presentation.list.ListPresenterTask;
import app.presentation.list.ListView2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.evletia.adrama.App;
import com.evletia.adrama.presentation.base.BaseReleaseActionPresenter;

import repository.CustomListRepository;
import app.data.EpisodeRepository;

import commands.CommandSet;

import download.DownloadController;


import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import moxy.InjectViewState;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.schedulers.Schedulers;
import errors.SubscribeErrors;

@InjectViewState
public class ListPresenter extends BaseReleaseActionPresenter<ListView2> {
    public final String category;
    public final String tag;
    public final DownloadController api;
    public final EpisodeRepository repository;
    public final ReleaseCache cache;
    /**
     * Not final because onFirstViewAttach replaces it with the cached list when one exists.
     */
    public List releases = new ArrayList<>();
    public int page = 0;
    public int total = 0;
    public boolean loading = false;

    public ListPresenter(String category, String tag, DownloadController api) {
        this.category = category;
        this.tag = tag;
        this.api = api;
        CommandSet commandset = App.injector.getCommandSet();
        CustomListRepository service = (CustomListRepository) commandset.command8.get();
        ReleaseCache cache = (ReleaseCache) commandset.command6.get();
        this.repository = (EpisodeRepository) commandset.command4.get();
        this.cache = (ReleaseCache) commandset.command6.get();
        this.customListRepository = service;
        this.listRepository = cache;
    }

    public final void loadReleases() {
        Single subscribed = repository.getReleases(page, tag).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ScheduledObservable observed = new ScheduledObservable(subscribed, mainThread, 0);
        ListPresenterTask onResult = new ListPresenterTask(this, 0);
        Single source = new ActionObservable(observed, onResult, 0);
        // Handler 0 sits in the ActionObservable chain, 1 is the CallbackObserver hook, and 2 and
        // 3 receive success and error.
        ListPresenterTask hook = new ListPresenterTask(this, 1);
        ListPresenterTask onSuccess = new ListPresenterTask(this, 2);
        ListPresenterTask onError = new ListPresenterTask(this, 3);
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        // Inlined subscribe: NPEs pass through, other failures are wrapped
        try {
            source.subscribe(new CallbackObserver(observer, hook));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        disposables.add(observer);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        // With no entry for this tag, json is null, and Gson.fromJson returns null for a null
        // JsonElement, so control reaches loadReleases.
        JsonElement json = (JsonElement) cache.releaseInfos.get(this.tag);
        List list = (List) new Gson().fromJson(json, new ReleaseListToken().type);
        if (list != null) {
            this.releases = list;
            int size = list.size();
            // Derives the paging fields from the cached size: 20 cached releases set page to 20
            // and total to 21, so a later loadReleases would request page 20.
            this.total = size + 1;
            this.page = size;
            getViewState().showItems(this.releases);
            // Returning here means no network request is made while a cached list exists.
            return;
        }
        loadReleases();
    }
}
