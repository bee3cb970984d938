/*
 * Lists the presenter fields Moxy must fill in CreateCustomListFragment. There is exactly one,
 * tagged "presenter" with no delegate tag, and its CreateCustomListPresenterField both creates the
 * CreateCustomListPresenter and assigns it to the fragment.
 */
package com.evletia.adrama.ui.fragments.customlist;

import com.evletia.adrama.presentation.createcustomlist.CreateCustomListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CreateCustomListFragment$$PresentersBinder extends PresenterBinder<CreateCustomListFragment> {

    @Override
    public List<PresenterField<? super CreateCustomListFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super CreateCustomListFragment>> list = new ArrayList<>(1);
        list.add(new CreateCustomListPresenterField("presenter", null, CreateCustomListPresenter.class));
        return list;
    }
}
