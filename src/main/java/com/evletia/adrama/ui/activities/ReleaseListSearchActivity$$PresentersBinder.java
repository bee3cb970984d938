/*
 * Gives Moxy the presenter fields to bind on ReleaseListSearchActivity. Each call returns a new
 * one-element list, and the cast on null decides which PresenterFieldBinding constructor is
 * called.
 */
package com.evletia.adrama.ui.activities;

import options.Settings2;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ReleaseListSearchActivity$$PresentersBinder extends PresenterBinder<ReleaseListSearchActivity> {

  @Override
  public List<PresenterField<? super ReleaseListSearchActivity>> getPresenterFields() {
    List<PresenterField<? super ReleaseListSearchActivity>> _presenterBinders = new ArrayList<>(1);
    _presenterBinders.add(new PresenterFieldBinding((Settings2) null));
    return _presenterBinders;
  }
}
