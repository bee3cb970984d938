/*
 * Pages more notifications into the list when InfiniteScrollListener calls loadMore, but only
 * while the presenter is idle and has loaded fewer items than its total.
 */
package com.evletia.adrama.ui.fragments.notifications;

import com.evletia.adrama.presentation.notifications.NotificationsPresenter;

import app.player.touch.InfiniteScrollListener;

public final class NotificationsScrollListener extends InfiniteScrollListener {
    public final NotificationsFragment fragment;

    public NotificationsScrollListener(NotificationsFragment notificationsFragment) {
        this.fragment = notificationsFragment;
    }

    @Override // app.player.touch.InfiniteScrollListener
    public final void loadMore() {
        NotificationsPresenter notificationsPresenter = this.fragment.presenter;
        if (!notificationsPresenter.isLoading) {
            int i = notificationsPresenter.loadedCount;
            Integer num = notificationsPresenter.totalCount;
            // With 20 of 45 loaded, a new page is requested and flagged as loading more; at 45 of
            // 45, or while a load runs, nothing happens.
            if (i < num.intValue()) {
                notificationsPresenter.isLoadingMore = true;
                notificationsPresenter.loadNotifications();
            }
        }
    }
}
