/*
 * Lists the presenter fields Moxy binds into BookmarksFragment: getPresenterFields returns a
 * one-element list holding a TabPresenterField made with no arguments.
 */
package com.evletia.adrama.ui.fragments.tabs;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class BookmarksFragment$$PresentersBinder extends PresenterBinder<BookmarksFragment> {
    @Override
    public List<PresenterField<? super BookmarksFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new TabPresenterField());
        return arrayList;
    }
}
