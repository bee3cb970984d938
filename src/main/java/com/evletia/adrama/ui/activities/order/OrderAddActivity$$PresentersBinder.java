/*
 * Gives Moxy the single presenter field of OrderAddActivity: an OrderPresenterField from the
 * no-argument constructor, kind 0, which creates an OrderAddPresenter and injects it.
 */
package com.evletia.adrama.ui.activities.order;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class OrderAddActivity$$PresentersBinder extends PresenterBinder<OrderAddActivity> {
    @Override
    public List<PresenterField<? super OrderAddActivity>> getPresenterFields() {
        ArrayList presenters = new ArrayList(1);
        presenters.add(new OrderPresenterField());
        return presenters;
    }
}
