package com.evletia.adrama.presentation.home;

import app.media.CompositeItem;

import app.player.touch.ReleaseCache;

import app.frame.TaggedCallback;

import com.google.gson.Gson;
import com.evletia.adrama.App;
import com.evletia.adrama.model.Category;
import com.evletia.adrama.model.Tab;
import com.evletia.adrama.presentation.base.BaseReleaseActionPresenter;

import data.CustomListRepository;
import data.EpisodeRepository;

import commands.CommandSet;

import download.DownloadController;

import helpers.ConfigBundle;

import home.ApiSwitchCallback;
import home.HomeResponseHandler;
import home.HomeView;
import home.PresenterHolder;

import items.ListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mainthread.AndroidSchedulers;

import moxy.InjectViewState;

import observers.CallbackObserver;

import operators.ActionObserver;
import operators.CallbackSingle;
import operators.ScheduledObserver;
import operators.ScheduledSingle;

import reactive.Scheduler;
import reactive.Single;

import results.Badge;

import schedulers.WorkerSchedulers;

import util.map.AppSettings;

import app.callbacks.CategoryViewFactory;

/**
 * Home screen presenter. service and listRepository come from BaseReleaseActionPresenter.
 * tabPositions maps a category id to the index of its selected tab.
 */
@InjectViewState
public class HomePresenter extends BaseReleaseActionPresenter<HomeView> {

    public final ArrayList releases = new ArrayList<>();
    public final DownloadController api;
    public final EpisodeRepository repository;
    public final ReleaseCache cache;
    public final CustomListRepository listService;
    public int page = 0;
    public int total = 0;
    public boolean loading = false;
    public String query = "";
    public final String category;
    public final HashMap tabPositions = new HashMap<>();

    public HomePresenter(String category, DownloadController api) {
        this.category = category;
        this.api = api;

        CommandSet commandSet = App.injector.getCommandSet();
        // Each field gets its own get() call, so whether service and listService, or
        // listRepository and cache, are the same object depends on the provider.
        service = (CustomListRepository) commandSet.command8.get();
        listRepository = (ReleaseCache) commandSet.command6.get();
        cache = (ReleaseCache) commandSet.command6.get();
        repository = (EpisodeRepository) commandSet.command4.get();
        listService = (CustomListRepository) commandSet.command8.get();
    }

    /**
     * Puts this presenter under the "badge" key. Calling it again replaces the earlier holder,
     * because Map.put overwrites.
     */
    public final void registerBadge() {
        PresenterHolder holder = new PresenterHolder(this);
        DownloadController api = this.api;
        Badge badge = api.badge;
        Map map = (Map) badge.callbacks;
        map.put("badge", holder);
    }

    /**
     * Requests the home feed from cache.client; page is not sent. On the main thread the result
     * passes the cache's TaggedCallback and then ApiSwitchCallback with z. After that, handler 1
     * runs on success and handler 2 on error.
     */
    public final void loadPage(boolean z) {
        ReleaseCache cache = this.cache;
        ScheduledSingle subscribed = cache.client.getHome().subscribeOn(WorkerSchedulers.BACKGROUND);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ScheduledSingle observed = new ScheduledSingle(subscribed, mainThread, 0);
        TaggedCallback cacheCallback = new TaggedCallback(9, cache);
        CallbackSingle cached = new CallbackSingle(observed, cacheCallback, 1);
        ApiSwitchCallback onResult = new ApiSwitchCallback(this, z);
        Single source = new CallbackSingle(cached, onResult, 0);
        ApiSwitchCallback hook = new ApiSwitchCallback(this, z);
        HomeResponseHandler onSuccess = new HomeResponseHandler(this, 1);
        HomeResponseHandler onError = new HomeResponseHandler(this, 2);
        CallbackObserver observer = new CallbackObserver(onSuccess, onError);
        // Inlined subscribe: NPEs pass through, other failures are wrapped
        try {
            source.subscribe(new ActionObserver(observer, hook));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw ConfigBundle.toNullPointerException(e, "subscribeActual failed", e);
        }
        disposables.add(observer);
    }

    /**
     * Custom lists are requested only when a token is stored. Without a token nothing is sent and
     * the tabs stay unloaded. The switch to the main thread happens in the observer here, not in
     * the source.
     */
    public final void loadTabs() {
        if (!AppSettings.getToken().isEmpty()) {
            Single source = listService.getLists().subscribeOn(WorkerSchedulers.BACKGROUND);
            Scheduler mainThread = AndroidSchedulers.mainThread();
            HomeResponseHandler onSuccess = new HomeResponseHandler(this, 0);
            CategoryViewFactory onError = new CategoryViewFactory(6);
            CallbackObserver observer = new CallbackObserver(onSuccess, onError);
            try {
                source.subscribe(new ScheduledObserver(observer, mainThread));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw ConfigBundle.toNullPointerException(e, "subscribeActual failed", e);
            }
            disposables.add(observer);
        }
    }

    /**
     * Replaces the row right after the matching Category with the chosen tab's items. That row
     * must exist: if the category is the last item, set() throws IndexOutOfBoundsException. tabId
     * must parse as an int, or NumberFormatException is thrown. Only the first category with the
     * id and non-null tabs is used. If no tab matches, nothing changes.
     */
    public final void updateTab(String categoryId, String tabId) {
        ArrayList releases = this.releases;
        for (ListItem item : (ArrayList<ListItem>) releases) {
            if (item instanceof Category) {
                Category category = (Category) item;
                // A category with null tabs does not stop the search; later items are still
                // checked.
                if (category.getId().equals(categoryId) && category.getTabs() != null) {
                    List<Tab> tabs = category.getTabs();
                    for (Tab tab : tabs) {
                        if (tab.getId() == Integer.parseInt(tabId)) {
                            // The tab's items are JSON, parsed into List<Release> through the type
                            // token.
                            List list = (List) new Gson().fromJson(tab.getItems(), new ReleaseListToken().type);
                            // The composite id comes from the category id's hash, so the same
                            // category always yields the same id.
                            CompositeItem compositeItem = new CompositeItem(category.getId().hashCode(), list);
                            releases.set(releases.indexOf(item) + 1, compositeItem);
                            getViewState().showTabItems(releases, releases.indexOf(item) + 1);
                            // Stores the zero-based tab index, e.g. the third tab stores 2.
                            tabPositions.put(categoryId, tabs.indexOf(tab));
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Clears paging and the list, then loads with z set to true.
     */
    public final void reload() {
        this.page = 0;
        this.total = 0;
        this.releases.clear();
        loadPage(true);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        loadPage(false);
    }
}
