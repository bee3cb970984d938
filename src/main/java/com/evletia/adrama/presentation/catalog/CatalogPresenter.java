/*
 * Catalog-screen presenter built on the release-action base. Its constructor wires the
 * custom-list, offline-release and catalog repositories from the app injector. The first view
 * attach reads the base settings and then loads a catalog page. loadCatalog reads optional filters
 * from an ArrayMap and sends them with the current page to the catalog repository on the IO
 * scheduler. It reports start, finish, success and error through ReleasesLoadCallback tags 0 to 3,
 * using the main-thread scheduler. query, items, pageCount and isLoading are not read in this
 * class.
 */
package com.evletia.adrama.presentation.catalog;

import android.util.ArrayMap;

import com.evletia.adrama.App;
import com.evletia.adrama.presentation.base.BaseReleaseActionPresenter;

import app.player.touch.ReleaseCache;

import app.catalog.view.CatalogView;
import app.catalog.view.ReleasesLoadCallback;

import download.DownloadController;

import commands.CommandSet;

import errors.SubscribeErrors;

import java.util.ArrayList;

import moxy.InjectViewState;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import repository.CustomListRepository;
import app.data.EpisodeRepository;

import io.reactivex.rxjava3.schedulers.Schedulers;

@InjectViewState
public class CatalogPresenter extends BaseReleaseActionPresenter<CatalogView> {
    public final EpisodeRepository catalogApi;
    public final DownloadController resourceProvider;
    public final ArrayList items = new ArrayList<>();
    public final String query;
    /**
     * loadCatalog sends this value unchanged and never advances it.
     */
    public int page = 0;
    public int pageCount = 0;
    public boolean isLoading = false;
    /**
     * loadCatalog reads the keys from_year, to_year, country, category, sorting, genres, tags,
     * status, tstatus and exclude_wl, casting every value to String.
     */
    public ArrayMap filters = new ArrayMap<>();

    /**
     * The base class leaves both of its repositories unset, so they are filled here from the
     * command set alongside catalogApi.
     */
    public CatalogPresenter(final String query, final DownloadController resourceProvider) {
        this.query = query;
        this.resourceProvider = resourceProvider;
        CommandSet readFileOpt = App.injector.getCommandSet();
        this.customListRepository = (CustomListRepository) readFileOpt.customList.get();
        this.listRepository = (ReleaseCache) readFileOpt.offlineRelease.get();
        this.catalogApi = (EpisodeRepository) readFileOpt.catalog.get();
    }

    public final void loadCatalog() {
        // Absent text filters become empty strings and absent numeric ones 0; for example, filters
        // {category="3"} sends category 3, sorting 0 and empty strings elsewhere.
        String fromYear = this.filters.containsKey("from_year") ? (String) this.filters.get("from_year") : "";
        String toYear = this.filters.containsKey("to_year") ? (String) this.filters.get("to_year") : "";
        String country = this.filters.containsKey("country") ? (String) this.filters.get("country") : "";
        // category and sorting must hold integer strings; a value such as "abc" throws
        // NumberFormatException before any request is made.
        int category = this.filters.containsKey("category") ? Integer.parseInt((String) this.filters.get("category")) : 0;
        int sorting = this.filters.containsKey("sorting") ? Integer.parseInt((String) this.filters.get("sorting")) : 0;
        String genres = this.filters.containsKey("genres") ? (String) this.filters.get("genres") : "";
        String tags = this.filters.containsKey("tags") ? (String) this.filters.get("tags") : "";
        String status = this.filters.containsKey("status") ? (String) this.filters.get("status") : "";
        String tstatus = this.filters.containsKey("tstatus") ? (String) this.filters.get("tstatus") : "";
        String excludeFavorite = this.filters.containsKey("exclude_wl") ? (String) this.filters.get("exclude_wl") : "";

        Single request = this.catalogApi.getCatalog(page, fromYear, toYear, country, category, sorting, genres, tags, status, tstatus, excludeFavorite)
                .subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ScheduledObservable observed = new ScheduledObservable(request, mainThread, 0);
        ReleasesLoadCallback onStart = new ReleasesLoadCallback(this, 0);
        Single source = new ActionObservable(observed, onStart, 0);
        ReleasesLoadCallback onFinish = new ReleasesLoadCallback(this, 1);
        ReleasesLoadCallback onSuccess = new ReleasesLoadCallback(this, 2);
        ReleasesLoadCallback onError = new ReleasesLoadCallback(this, 3);
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        try {
            source.subscribe(new CallbackObserver(observer, onFinish));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }

        this.disposables.add(observer);
    }

    /**
     * super must run first so onlyPrivate and sortOrder are set, though loadCatalog itself does
     * not read them.
     */
    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        loadCatalog();
    }
}
