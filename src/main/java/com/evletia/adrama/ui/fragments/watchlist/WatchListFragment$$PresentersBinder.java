/*
 * Lists the presenter fields that the moxy library injects into WatchListFragment: one
 * WatchListPresenterField for the field named presenter, with a null tag and the
 * WatchListPresenter class. Each call builds a new one-element list.
 */
package com.evletia.adrama.ui.fragments.watchlist;

import com.evletia.adrama.presentation.watchlist.WatchListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class WatchListFragment$$PresentersBinder extends PresenterBinder<WatchListFragment> {

    public List<PresenterField<? super WatchListFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super WatchListFragment>> presentersFields = new ArrayList(1);
        PresenterField presenterField;
        presenterField = new WatchListPresenterField("presenter", (String)null, WatchListPresenter.class);
        presentersFields.add(presenterField);
        return presentersFields;
    }
}
