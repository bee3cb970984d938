/*
 * Tells Moxy which presenter fields to inject into SignInActivity: a one-element list holding a
 * SignUpPresenterField built with argument 0.
 */
package com.evletia.adrama.ui.activities.auth;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SignInActivity$$PresentersBinder extends PresenterBinder<SignInActivity> {

    @Override
    public List<PresenterField<? super SignInActivity>> getPresenterFields() {
        List<PresenterField<? super SignInActivity>> presenters = new ArrayList<>(1);

        presenters.add(new SignUpPresenterField(0));

        return presenters;
    }
}
