/*
 * Moxy presenter field for StaffFragment: bind writes the presenter into the fragment, and
 * providePresenter builds a StaffPresenter from the "extra_name", "extra_id" and "extra_type"
 * arguments plus the parent fragment's holder.
 */
package com.evletia.adrama.ui.fragments.staff;

import com.evletia.adrama.presentation.staff.StaffPresenter;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

import sortmenu.HolderProvider;

public final class StaffPresenterField extends PresenterField {
    @Override
    public void bind(Object delegated, MvpPresenter presenter) {
        ((StaffFragment)delegated).presenter = (StaffPresenter)presenter;
    }

    @Override
    public MvpPresenter providePresenter(Object delegated) {
        StaffFragment fragment = (StaffFragment) delegated;
        // This needs arguments and a parent fragment that implements HolderProvider, or the
        // require calls or the cast throw. Missing string keys read as null and a missing
        // "extra_id" reads as 0.
        return new StaffPresenter(fragment.requireArguments().getString("extra_name"), ((HolderProvider)fragment.requireParentFragment()).getHolder(), fragment.requireArguments().getInt("extra_id"), fragment.requireArguments().getString("extra_type"));
    }

    public StaffPresenterField(String name, String tag, Class presenterClass) {
        super(name, tag, presenterClass);
    }
}
