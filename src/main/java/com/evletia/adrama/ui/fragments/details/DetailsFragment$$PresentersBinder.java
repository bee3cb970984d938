/*
 * Tells Moxy which presenter fields DetailsFragment holds: getPresenterFields returns a one-item
 * list with a DetailsPresenterField for the field named presenter, typed DetailsPresenter, with a
 * null tag.
 */
package com.evletia.adrama.ui.fragments.details;

import com.evletia.adrama.presentation.details.DetailsPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class DetailsFragment$$PresentersBinder extends PresenterBinder<DetailsFragment> {
    @Override // moxy.PresenterBinder
    public List<PresenterField<? super DetailsFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new DetailsPresenterField("presenter", null, DetailsPresenter.class));
        return arrayList;
    }
}
