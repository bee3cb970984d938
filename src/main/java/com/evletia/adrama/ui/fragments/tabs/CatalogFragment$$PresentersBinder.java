/*
 * Lists the presenter fields Moxy binds into CatalogFragment: getPresenterFields returns a
 * one-element list holding a TabPresenterField made with the argument 0.
 */
package com.evletia.adrama.ui.fragments.tabs;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CatalogFragment$$PresentersBinder extends PresenterBinder<CatalogFragment> {
    @Override
    public List<PresenterField<? super CatalogFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new TabPresenterField(0));
        return arrayList;
    }
}
