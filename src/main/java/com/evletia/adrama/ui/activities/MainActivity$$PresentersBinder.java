/*
 * Supplies the presenter framework with one presenter field binding for MainActivity, built as
 * PresenterFieldBinding with index 0, in a list sized for that single entry.
 */
package com.evletia.adrama.ui.activities;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class MainActivity$$PresentersBinder extends PresenterBinder<MainActivity> {
    @Override // moxy.PresenterBinder
    public List<PresenterField<? super MainActivity>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterFieldBinding(0));
        return arrayList;
    }
}
