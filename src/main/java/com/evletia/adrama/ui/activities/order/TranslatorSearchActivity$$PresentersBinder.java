/*
 * Gives Moxy the single presenter field of TranslatorSearchActivity: an OrderPresenterField built
 * with a null Object, kind 2, which creates a TranslatorSearchPresenter and injects it.
 */
package com.evletia.adrama.ui.activities.order;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class TranslatorSearchActivity$$PresentersBinder extends PresenterBinder<TranslatorSearchActivity> {
    @Override
    public List<PresenterField<? super TranslatorSearchActivity>> getPresenterFields() {
        ArrayList presenters = new ArrayList(1);
        presenters.add(new OrderPresenterField(null));
        return presenters;
    }
}
