package com.evletia.adrama.ui.fragments.search;

import com.evletia.adrama.presentation.search.SearchPresenter;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

import sortmenu.HolderProvider;

/**
 * Moxy hook that creates the search tab's presenter: the tab's name ("extra_name") and the router
 * of the tab container it is shown in.
 */
public final class SearchPresenterField extends PresenterField<SearchFragment> {
    public SearchPresenterField(String tag, String presenterId, Class presenterType) {
        super(tag, presenterId, presenterType);
    }

    @Override
    public final void bind(SearchFragment target, MvpPresenter presenter) {
        target.presenter = (SearchPresenter) presenter;
    }

    @Override
    public final MvpPresenter providePresenter(SearchFragment target) {
        return new SearchPresenter(target.requireArguments().getString("extra_name"),
                ((HolderProvider) target.requireParentFragment()).getHolder());
    }
}
