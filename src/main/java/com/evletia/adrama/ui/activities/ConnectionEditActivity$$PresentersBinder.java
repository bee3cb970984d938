/*
 * Tells Moxy which presenter fields ConnectionEditActivity has. getPresenterFields returns a new
 * one-element list that holds a PresenterFieldBinding for the single @InjectPresenter field.
 */
package com.evletia.adrama.ui.activities;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ConnectionEditActivity$$PresentersBinder extends PresenterBinder<ConnectionEditActivity> {
    @Override
    public List<PresenterField<? super ConnectionEditActivity>> getPresenterFields() {
        ArrayList list = new ArrayList(1);
        PresenterFieldBinding presenterFieldBinding = new PresenterFieldBinding();
        list.add(presenterFieldBinding);
        return list;
    }
}
