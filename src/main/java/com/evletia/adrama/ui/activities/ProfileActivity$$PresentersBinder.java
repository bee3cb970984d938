/*
 * Gives Moxy the presenter fields to bind on ProfileActivity. Each call returns a new one-element
 * list holding a PresenterFieldBinding built from a null Object argument.
 */
package com.evletia.adrama.ui.activities;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ProfileActivity$$PresentersBinder extends PresenterBinder<ProfileActivity> {

  @Override
  public List<PresenterField<? super ProfileActivity>> getPresenterFields() {
    List<PresenterField<? super ProfileActivity>> _presenterBinders = new ArrayList<>(1);
    _presenterBinders.add(new PresenterFieldBinding((Object) null));
    return _presenterBinders;
  }
}
