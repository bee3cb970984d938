package com.evletia.adrama.presentation.notifications;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.evletia.adrama.model.Notification;
import com.evletia.adrama.model.NotificationComment;
import com.evletia.adrama.model.NotificationRelease;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.json.JsonUtils;

import download.DownloadController;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import mvp.NotificationsConsumer;

import notification.NotificationView;

import repository.NotificationRepository;

/**
 * Moxy presenter of the notifications screen. The server sorts the notifications into tabs; the
 * first reply names them (with the count of unviewed ones) and the view adds one tab each. Every
 * tab keeps the notifications loaded so far and its total, so that switching back shows them
 * without a request; loadedCount and totalCount are those of currentTab.
 */
@InjectViewState
public class NotificationsPresenter extends MvpPresenter<NotificationView> {

    public final String name;
    public final DownloadController controller;
    public final NotificationRepository api = new NotificationRepository();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final ArrayMap<String, List<Notification>> notificationsByTab = new ArrayMap<>();
    public final Map<String, Integer> totalsByTab = new ArrayMap<>();
    /** "" until the first reply names the tabs. */
    public String currentTab = "";
    public int loadedCount = 0;
    public Integer totalCount = 0;
    public boolean isLoading = false;
    /** Set for a next page: its items go after the tab's cached ones. */
    public boolean isLoadingMore = false;

    public NotificationsPresenter(String name, DownloadController controller) {
        this.name = name;
        this.controller = controller;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        loadNotifications();
    }

    /**
     * Loads the page of currentTab that starts at loadedCount (0: the tab anew).
     */
    public final void loadNotifications() {
        disposables.add(api.getNotifications(currentTab, loadedCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new NotificationsConsumer(this, 0))
                .doFinally(new NotificationsConsumer(this, 1))
                .subscribe(new NotificationsConsumer(this, 2), new NotificationsConsumer(this, 3)));
    }

    /**
     * Reply {"success", "message", "tab", "total", "tabs": [{"tag", "title", "count"}] (first
     * reply only), "items": [{"type": "release" | "comment" | other, ...}]}.
     */
    public final void onNotificationsLoaded(Object result) throws JSONException {
        JSONObject response = new JSONObject(JsonUtils.asString(result));
        if (!response.getBoolean("success")) {
            getViewState().showMessage(response.getString("message"));
            return;
        }
        String tab = response.getString("tab");
        List<Notification> items = parseItems(response.getJSONArray("items"));
        List<Notification> list = notificationsByTab.get(tab);
        // Anything but a next page starts the tab anew (first load, refresh, after a delete).
        if (list == null || !isLoadingMore) {
            list = new ArrayList<>();
            notificationsByTab.put(tab, list);
        }
        list.addAll(items);
        int total = response.getInt("total");
        totalsByTab.put(tab, total);
        JSONArray tabs = response.optJSONArray("tabs");
        if (currentTab.isEmpty() && tabs != null) {
            currentTab = tab;
            loadedCount = list.size();
            totalCount = total;
            // Adding the first tab selects it; its list is cached already, so the view shows it.
            for (int i = 0; i < tabs.length(); i++) {
                JSONObject entry = tabs.getJSONObject(i);
                int count = entry.optInt("count");
                String title = count > 0 ? entry.getString("title") + " • " + count : entry.getString("title");
                getViewState().addTab(title, entry.getString("tag"));
            }
            getViewState().setNotifications(list);
            return;
        }
        // A reply for a tab the user has left only fills that tab's cache.
        if (!tab.equals(currentTab)) {
            return;
        }
        loadedCount = list.size();
        totalCount = total;
        getViewState().setNotifications(list);
    }

    private static List<Notification> parseItems(JSONArray array) throws JSONException {
        Gson gson = new Gson();
        List<Notification> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            String type = item.optString("type");
            Class<? extends Notification> itemClass = "release".equals(type) ? NotificationRelease.class
                    : "comment".equals(type) ? NotificationComment.class : Notification.class;
            items.add(gson.fromJson(item.toString(), itemClass));
        }
        return items;
    }

    /**
     * Deletes the viewed ("v") or unviewed ("u") notifications of the current tab.
     */
    public final void deleteNotifications(String which) {
        disposables.add(api.deleteNotifications(which, currentTab)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new NotificationsConsumer(this, 8))
                .doFinally(new NotificationsConsumer(this, 9))
                .subscribe(new NotificationsConsumer(this, 10), new NotificationsConsumer(this, 11)));
    }

    /**
     * Drops the current tab's cache and loads it from the start.
     */
    public final void reloadCurrentTab() {
        notificationsByTab.remove(currentTab);
        totalsByTab.remove(currentTab);
        loadedCount = 0;
        totalCount = 0;
        loadNotifications();
    }

    /**
     * An unviewed notification that is opened becomes viewed: its row and the tab's counter change
     * at once, and the server is told.
     */
    public final void onNotificationOpened(Notification notification) {
        if (notification.getViewed() != 0) {
            return;
        }
        notification.setViewed();
        List<Notification> list = notificationsByTab.get(currentTab);
        int position = list == null ? -1 : list.indexOf(notification);
        if (position >= 0) {
            getViewState().updateItem(position);
        }
        getViewState().updateTabCounter(-1, currentTab);
        disposables.add(api.markViewed(String.valueOf(notification.getId()), currentTab)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NotificationsConsumer(this, 6), new NotificationsConsumer(this, 7)));
    }

    @Override
    public final void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
