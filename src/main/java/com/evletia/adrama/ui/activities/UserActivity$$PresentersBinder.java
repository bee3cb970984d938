/*
 * Lists UserActivity's one presenter field for Moxy. The null cast to UserEventListener picks the
 * PresenterFieldBinding overload for kind 5, which creates and binds a UserPresenter.
 */
package com.evletia.adrama.ui.activities;

import java.util.ArrayList;
import java.util.List;

import listeners.UserEventListener;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class UserActivity$$PresentersBinder extends PresenterBinder<UserActivity> {

    @Override
    public List<PresenterField<? super UserActivity>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterFieldBinding((UserEventListener) null));
        return arrayList;
    }
}
