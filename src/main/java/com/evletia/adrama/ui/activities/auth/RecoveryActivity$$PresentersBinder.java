/*
 * Tells Moxy which presenter fields to inject into RecoveryActivity: a one-element list holding a
 * SignUpPresenterField made with the no-argument constructor.
 */
package com.evletia.adrama.ui.activities.auth;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class RecoveryActivity$$PresentersBinder extends PresenterBinder<RecoveryActivity> {

    @Override
    public List<PresenterField<? super RecoveryActivity>> getPresenterFields() {
        List<PresenterField<? super RecoveryActivity>> presenters = new ArrayList<>(1);

        presenters.add(new SignUpPresenterField());

        return presenters;
    }
}
