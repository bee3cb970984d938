/*
 * Moxy presenter field for SearchSimilarFragment: bind writes a presenter into the fragment's
 * presenter field, and providePresenter builds a SearchSimilarPresenter from the parent fragment's
 * holder and the "extra_mid" argument.
 */
package com.evletia.adrama.ui.fragments.similar;

import com.evletia.adrama.presentation.similar.SearchSimilarPresenter;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

import sortmenu.HolderProvider;

public final class SearchSimilarPresenterField extends PresenterField {
    @Override
    public void bind(Object delegated, MvpPresenter presenter) {
        ((SearchSimilarFragment)delegated).presenter = (SearchSimilarPresenter)presenter;
    }

    @Override
    public MvpPresenter providePresenter(Object delegated) {
        SearchSimilarFragment fragment = (SearchSimilarFragment) delegated;
        // requireParentFragment and requireArguments throw when the fragment is not nested or has
        // no arguments, and the cast needs a parent that implements HolderProvider. A missing
        // "extra_mid" key reads as 0.
        return new SearchSimilarPresenter(((HolderProvider)fragment.requireParentFragment()).getHolder(), fragment.requireArguments().getInt("extra_mid"));
    }

    public SearchSimilarPresenterField(String name, String tag, Class presenterClass) {
        super(name, tag, presenterClass);
    }
}
