/*
 * Supplies Moxy with the presenters to inject into HomeFragment. getPresenterFields builds a list
 * of exactly one entry and returns it.
 */
package com.evletia.adrama.ui.fragments.tabs;

import app.prefs.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class HomeFragment$$PresentersBinder extends PresenterBinder<HomeFragment> {

    /**
     * Inject presenters to fields annotated {@link moxy.presenter.InjectPresenter}
     */
    @Override
    public List<PresenterField<? super HomeFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super HomeFragment>> list = new ArrayList<>(1);

        // The cast on null is what picks the PrefsUtils-typed TabPresenterField constructor among
        // its overloads.
        list.add(new TabPresenterField((PrefsUtils) null));

        return list;
    }
}
