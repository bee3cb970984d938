/*
 * Presenter for the home feed: it loads the feed through the ReleaseCache's repository on first
 * view attach, can reload it, fetches custom lists and swaps a category's tab content. The
 * constructor fills its own fields and the base class's customListRepository and listRepository
 * from the app's CommandSet. releases holds the shown items in order, and updateTab treats the
 * entry right after a Category as that category's tab items, replacing it and recording the tab
 * index in tabPositions. Every request's observer is added to disposables, inherited from the base
 * presenter, so it can be cancelled with it.
 */
package com.evletia.adrama.presentation.home;

import app.media.CompositeItem;

import app.player.touch.ReleaseCache;

import app.frame.TaggedCallback;

import com.google.gson.Gson;
import com.evletia.adrama.App;
import com.evletia.adrama.model.Category;
import com.evletia.adrama.model.Tab;
import com.evletia.adrama.presentation.base.BaseReleaseActionPresenter;

import repository.CustomListRepository;
import app.data.EpisodeRepository;

import commands.CommandSet;

import download.DownloadController;


import home.ApiSwitchCallback;
import home.HomeResponseHandler;
import home.HomeView;
import home.PresenterHolder;

import adapter.ListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import moxy.InjectViewState;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import operators.ObserverWithScheduler;
import app.rx.operators.ScheduledObservable;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import results.Badge;

import io.reactivex.rxjava3.schedulers.Schedulers;

import util.map.AppSettings;

import app.callbacks.CategoryViewFactory;
import errors.SubscribeErrors;

/**
 * Home screen presenter. customListRepository and listRepository come from BaseReleaseActionPresenter.
 * tabPositions maps a category id to the index of its selected tab.
 */
@InjectViewState
public class HomePresenter extends BaseReleaseActionPresenter<HomeView> {

    /**
     * Items given to the view, in display order; updateTab edits it in place by index and reload
     * empties it.
     */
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
        // Each field gets its own get() call, so whether customListRepository and listService, or
        // listRepository and cache, are the same object depends on the provider.
        customListRepository = (CustomListRepository) commandSet.command8.get();
        listRepository = (ReleaseCache) commandSet.command6.get();
        cache = (ReleaseCache) commandSet.command6.get();
        repository = (EpisodeRepository) commandSet.command4.get();
        listService = (CustomListRepository) commandSet.command8.get();
    }

    /**
     * Stores a PresenterHolder for this presenter in the badge's callback map under "badge";
     * because Map.put overwrites, a second call replaces the earlier holder rather than adding
     * another.
     */
    public final void registerBadge() {
        PresenterHolder holder = new PresenterHolder(this);
        DownloadController api = this.api;
        Badge badge = api.badge;
        Map map = (Map) badge.callbacks;
        map.put("badge", holder);
    }

    /**
     * Requests the home feed from cache.repository; page is not sent. On the main thread the result
     * passes the cache's TaggedCallback and then ApiSwitchCallback with z. After that, handler 1
     * runs on success and handler 2 on error.
     */
    public final void loadPage(boolean z) {
        ReleaseCache cache = this.cache;
        Single subscribed = cache.repository.getHome().subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ScheduledObservable observed = new ScheduledObservable(subscribed, mainThread, 0);
        TaggedCallback cacheCallback = new TaggedCallback(9, cache);
        ActionObservable cached = new ActionObservable(observed, cacheCallback, 1);
        ApiSwitchCallback onResult = new ApiSwitchCallback(this, z);
        Single source = new ActionObservable(cached, onResult, 0);
        // A separate ApiSwitchCallback with the same z serves as the CallbackObserver hook, apart
        // from the one used in the ActionObservable chain.
        ApiSwitchCallback hook = new ApiSwitchCallback(this, z);
        HomeResponseHandler onSuccess = new HomeResponseHandler(this, 1);
        HomeResponseHandler onError = new HomeResponseHandler(this, 2);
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

    /**
     * Requests the custom lists only when AppSettings holds a non-empty token; otherwise nothing
     * is subscribed and no handler runs.
     */
    public final void loadTabs() {
        if (!AppSettings.getToken().isEmpty()) {
            Single source = listService.getLists().subscribeOn(Schedulers.io());
            Scheduler mainThread = AndroidSchedulers.mainThread();
            HomeResponseHandler onSuccess = new HomeResponseHandler(this, 0);
            CategoryViewFactory onError = new CategoryViewFactory(6);
            ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
            try {
                // Unlike loadPage, the switch to the main thread happens in ObserverWithScheduler
                // at the observer. Success goes to HomeResponseHandler 0 and errors go to
                // CategoryViewFactory 6.
                source.subscribe(new ObserverWithScheduler(observer, mainThread));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
            }
            disposables.add(observer);
        }
    }

    /**
     * Finds the first Category whose id equals categoryId and that has tabs, then the tab whose
     * numeric id matches tabId. It deserializes that tab's items JSON into a List<Release> and
     * puts it, wrapped in a CompositeItem, into the entry after the category. Finally it tells the
     * view and records the tab's position.
     */
    public final void updateTab(String categoryId, String tabId) {
        ArrayList releases = this.releases;
        for (ListItem item : (ArrayList<ListItem>) releases) {
            if (item instanceof Category) {
                Category category = (Category) item;
                if (category.getId().equals(categoryId) && category.getTabs() != null) {
                    List<Tab> tabs = category.getTabs();
                    for (Tab tab : tabs) {
                        // tabId is parsed for every tab compared, so "3" matches a tab whose
                        // getId() is 3. A non-numeric tabId throws NumberFormatException once a
                        // matching category with tabs is reached.
                        if (tab.getId() == Integer.parseInt(tabId)) {
                            List list = (List) new Gson().fromJson(tab.getItems(), new ReleaseListToken().type);
                            // The category id's hashCode becomes the CompositeItem's id, so each
                            // swap for the same category reuses the same id.
                            CompositeItem compositeItem = new CompositeItem(category.getId().hashCode(), list);
                            // Needs an entry after the category, otherwise set throws
                            // IndexOutOfBoundsException. ArrayList.set does not count as a
                            // structural change, so the running for-each loop does not fail.
                            // indexOf returns the first equal item.
                            releases.set(releases.indexOf(item) + 1, compositeItem);
                            getViewState().showTabItems(releases, releases.indexOf(item) + 1);
                            // Stores the tab's position in the category's list, not its id;
                            // choosing the third tab stores 2.
                            tabPositions.put(categoryId, tabs.indexOf(tab));
                            return;
                        }
                    }
                    // Only the first matching category is searched; if none of its tabs match,
                    // releases and tabPositions stay unchanged.
                    return;
                }
            }
        }
    }

    /**
     * Resets the paging counters and empties releases, then loads with true, while the first
     * attach loads with false.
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
