/*
 * Switches the notifications list when a tab is selected, reusing the presenter's per-tab cache
 * where one exists and loading otherwise. Reselect and unselect do nothing.
 */
package com.evletia.adrama.ui.fragments.notifications;

import android.util.ArrayMap;

import com.evletia.adrama.presentation.notifications.NotificationsPresenter;

import java.util.Collections;
import java.util.List;

import notification.NotificationView;

import com.google.android.material.tabs.TabLayout;

public final class NotificationsTabListener implements TabLayout.OnTabSelectedListener {
    public final NotificationsFragment fragment;

    public NotificationsTabListener(NotificationsFragment notificationsFragment) {
        this.fragment = notificationsFragment;
    }

    @Override // TabLayout.OnTabSelectedListener
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override // TabLayout.OnTabSelectedListener
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override // TabLayout.OnTabSelectedListener
    public final void onTabSelected(TabLayout.Tab searchEvent) {
        NotificationsPresenter notificationsPresenter = this.fragment.presenter;
        // The tab's tag, set as a String in addTab, becomes the key for the per-tab lists and
        // totals.
        notificationsPresenter.currentTab = searchEvent.getTag().toString();
        if (((ArrayMap) notificationsPresenter.notificationsByTab).containsKey(notificationsPresenter.currentTab)) {
            // For a cached tab, the counters come back from the cache, so loadMore resumes paging
            // from the cached list's size. The view gets an empty list first, then the cached one.
            notificationsPresenter.loadedCount = ((List) ((ArrayMap) notificationsPresenter.notificationsByTab).get(notificationsPresenter.currentTab)).size();
            notificationsPresenter.totalCount = (Integer) notificationsPresenter.totalsByTab.get(notificationsPresenter.currentTab);
            ((NotificationView) notificationsPresenter.getViewState()).setNotifications(Collections.emptyList());
            ((NotificationView) notificationsPresenter.getViewState()).setNotifications((List) ((ArrayMap) notificationsPresenter.notificationsByTab).get(notificationsPresenter.currentTab));
            return;
        }
        NotificationView view = (NotificationView) notificationsPresenter.getViewState();
        view.setNotifications(Collections.emptyList());
        // An uncached tab starts empty with both counters at 0. Until the presenter changes
        // totalCount, loadMore sees 0 < 0 and does not page.
        notificationsPresenter.loadedCount = 0;
        notificationsPresenter.totalCount = 0;
        notificationsPresenter.loadNotifications();
    }
}
