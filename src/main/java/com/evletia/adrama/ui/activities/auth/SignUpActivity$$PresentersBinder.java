/*
 * Gives Moxy the single presenter field of SignUpActivity. Passing null selects the Object
 * constructor of SignUpPresenterField, whose kind 2 creates a SignUpPresenter and binds it to the
 * activity.
 */
package com.evletia.adrama.ui.activities.auth;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SignUpActivity$$PresentersBinder extends PresenterBinder<SignUpActivity> {
  @Override
  public List<PresenterField<? super SignUpActivity>> getPresenterFields() {
    List<PresenterField<? super SignUpActivity>> result = new ArrayList<>(1);
    result.add(new SignUpPresenterField(null));
    return result;
  }
}
