/*
 * Tells Moxy how to build and attach the create-list presenter. providePresenter takes the
 * DownloadController from the parent fragment, which must implement HolderProvider, and bind
 * stores the result in the fragment's presenter field.
 */
package com.evletia.adrama.ui.fragments.customlist;

import com.evletia.adrama.presentation.createcustomlist.CreateCustomListPresenter;

import download.DownloadController;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

import sortmenu.HolderProvider;

public final class CreateCustomListPresenterField extends PresenterField {

    public CreateCustomListPresenterField(String tag, String delegateTag, Class presenterClass) {
        super(tag, delegateTag, presenterClass);
    }

    @Override
    public final MvpPresenter providePresenter(Object delegate) {
        CreateCustomListFragment fragment = (CreateCustomListFragment) delegate;

        // requireArguments throws IllegalStateException when the fragment has no arguments bundle,
        // so the fragment must be created with one.
        String id = fragment.requireArguments().getString("extra_name");
        DownloadController controller = ((HolderProvider) fragment.requireParentFragment()).getHolder();
        return new CreateCustomListPresenter(controller);
    }

    @Override
    public final void bind(Object delegate, MvpPresenter presenter) {
        CreateCustomListFragment fragment = (CreateCustomListFragment) delegate;
        fragment.presenter = (CreateCustomListPresenter) presenter;
    }
}
