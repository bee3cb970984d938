/*
 * Lists the presenter fields Moxy binds into HistoryFragment: getPresenterFields returns a
 * one-element list holding a TabPresenterField made with a null argument cast to Object.
 */
package com.evletia.adrama.ui.fragments.tabs;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class HistoryFragment$$PresentersBinder extends PresenterBinder<HistoryFragment> {
    @Override
    public List<PresenterField<? super HistoryFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new TabPresenterField((Object) null));
        return arrayList;
    }
}
