package com.evletia.adrama.presentation.notifications;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import notification.NotificationViewState;

/**
 * Returns a new NotificationViewState on every call; Moxy uses it.
 */
public class NotificationsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new NotificationViewState();
    }
}
