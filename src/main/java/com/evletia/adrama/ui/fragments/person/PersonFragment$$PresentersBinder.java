/*
 * Gives Moxy the presenter fields of PersonFragment: a list of one PersonPresenterField, tagged
 * "presenter" with a null presenter id, which builds the PersonPresenter from the fragment's
 * arguments and parent and assigns it to the fragment.
 */
package com.evletia.adrama.ui.fragments.person;

import com.evletia.adrama.presentation.person.PersonPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Declares the fragment's single presenter field for Moxy to create and inject.
 */
public class PersonFragment$$PresentersBinder extends PresenterBinder<PersonFragment> {
    @Override
    public List<PresenterField<? super PersonFragment>> getPresenterFields() {
        List<PresenterField<? super PersonFragment>> fields = new ArrayList<>(1);
        fields.add(new PersonPresenterField("presenter", null, PersonPresenter.class));
        return fields;
    }
}
