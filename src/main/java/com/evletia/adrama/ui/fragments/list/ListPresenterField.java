package com.evletia.adrama.ui.fragments.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evletia.adrama.presentation.list.ListPresenter;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

import sortmenu.HolderProvider;

public final class ListPresenterField extends PresenterField {

	/**
	 * Stores the presenter created or restored by Moxy into the fragment field.
	 */
	@Override
	public final void bind(Object target,
	    MvpPresenter presenter) {

		((ListFragment) target).presenter = (ListPresenter) presenter;
	}

	/**
	 * Name and category come from the arguments and are null when absent. requireParentFragment
	 * throws if the fragment has no parent fragment, and a parent that is not a HolderProvider fails
	 * the cast.
	 */
	@Override
	public final MvpPresenter providePresenter(Object target) {

		ListFragment fragment = (ListFragment) target;
		Bundle args = fragment.requireArguments();

		String name = args.getString("extra_name");
		String category = args.getString("extra_category");

		Fragment parent = fragment.requireParentFragment();
		// the parent fragment provides the presenter's third argument
		HolderProvider dataProvider = (HolderProvider) parent;

		var holder = dataProvider.getHolder();

		return new ListPresenter(name, category, holder);
	}

	public ListPresenterField(String tag, String presenterTag, Class presenterClass) {
    super(tag, presenterTag, presenterClass);
  }
}
