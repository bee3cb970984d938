/*
 * Lists the presenter fields Moxy binds into StaffFragment: one field named "presenter" with no
 * tag and of type StaffPresenter, created and assigned through StaffPresenterField.
 */
package com.evletia.adrama.ui.fragments.staff;

import com.evletia.adrama.presentation.staff.StaffPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class StaffFragment$$PresentersBinder extends PresenterBinder<StaffFragment> {
    @Override
    public List<PresenterField<? super StaffFragment>> getPresenterFields() {
        List fields = new ArrayList(1);
        fields.add(new StaffPresenterField("presenter", (String) null, StaffPresenter.class));
        return fields;
    }
}
