/*
 * Gives Moxy the presenter fields to bind on ReviewsActivity. Each call returns a new one-element
 * list, and casting null to ReviewsEventListener picks the PresenterFieldBinding constructor
 * overload.
 */
package com.evletia.adrama.ui.activities;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import listeners.ReviewsEventListener;

public class ReviewsActivity$$PresentersBinder extends PresenterBinder<ReviewsActivity> {

  @Override
  public List<PresenterField<? super ReviewsActivity>> getPresenterFields() {
    List<PresenterField<? super ReviewsActivity>> _presenterBinders = new ArrayList<>(1);
    _presenterBinders.add(new PresenterFieldBinding((ReviewsEventListener) null));
    return _presenterBinders;
  }
}
