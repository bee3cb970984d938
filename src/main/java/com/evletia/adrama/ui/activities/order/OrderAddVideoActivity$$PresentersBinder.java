/*
 * Gives Moxy the single presenter field of OrderAddVideoActivity: an OrderPresenterField built
 * with an int, kind 1, which creates an OrderAddPresenter and injects it.
 */
package com.evletia.adrama.ui.activities.order;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class OrderAddVideoActivity$$PresentersBinder extends PresenterBinder<OrderAddVideoActivity> {
    @Override
    public List<PresenterField<? super OrderAddVideoActivity>> getPresenterFields() {
        ArrayList presenters = new ArrayList(1);
        presenters.add(new OrderPresenterField(0));
        return presenters;
    }
}
