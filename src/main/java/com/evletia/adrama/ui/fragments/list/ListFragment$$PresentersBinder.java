/*
 * Tells Moxy that ListFragment has exactly one presenter field: a ListPresenterField named
 * "presenter" with a null presenter tag, which creates ListPresenter and injects it into
 * ListFragment.presenter.
 */
package com.evletia.adrama.ui.fragments.list;

import com.evletia.adrama.presentation.list.ListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ListFragment$$PresentersBinder extends PresenterBinder<ListFragment> {

  @Override
  public List<PresenterField<? super ListFragment>> getPresenterFields() {

    ArrayList presenters = new ArrayList(1);

    ListPresenterField field0 = new ListPresenterField("presenter", null, ListPresenter.class);
    presenters.add(field0);

    return presenters;
  }
}
