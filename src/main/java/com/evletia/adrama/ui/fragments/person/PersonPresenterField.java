package com.evletia.adrama.ui.fragments.person;

import com.evletia.adrama.model.staff.Person;
import com.evletia.adrama.presentation.person.PersonPresenter;


import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

import sortmenu.HolderProvider;

/**
 * Moxy hook that creates a person page's presenter: the screen's name ("extra_name"), the person
 * ("extra_data") and the router of the tab container it is shown in.
 */
public final class PersonPresenterField extends PresenterField<PersonFragment> {
    public PersonPresenterField(String tag, String presenterId, Class presenterType) {
        super(tag, presenterId, presenterType);
    }

    @Override
    public final void bind(PersonFragment target, MvpPresenter presenter) {
        target.presenter = (PersonPresenter) presenter;
    }

    @Override
    public final MvpPresenter providePresenter(PersonFragment target) {
        Person person = target.requireArguments().getParcelable("extra_data");
        return new PersonPresenter(target.requireArguments().getString("extra_name"),
                ((HolderProvider) target.requireParentFragment()).getHolder(), person);
    }
}
