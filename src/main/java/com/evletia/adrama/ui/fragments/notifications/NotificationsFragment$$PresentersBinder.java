/*
 * Lists the presenters Moxy binds into NotificationsFragment. It returns one
 * NotificationsPresenterField under the tag "presenter", with a null presenter id, which creates a
 * NotificationsPresenter and injects it.
 */
package com.evletia.adrama.ui.fragments.notifications;

import com.evletia.adrama.presentation.notifications.NotificationsPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class NotificationsFragment$$PresentersBinder extends PresenterBinder<NotificationsFragment> {
    @Override
    public List<PresenterField<? super NotificationsFragment>> getPresenterFields() {
        List<PresenterField<? super NotificationsFragment>> result = new ArrayList<>(1);
        result.add(new NotificationsPresenterField("presenter", null, NotificationsPresenter.class));
        return result;
    }
}
