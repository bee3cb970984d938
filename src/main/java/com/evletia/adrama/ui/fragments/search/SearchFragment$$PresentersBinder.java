/*
 * Gives Moxy the presenter fields of SearchFragment: a list of one SearchPresenterField, tagged
 * "presenter" with a null presenter id, which builds the SearchPresenter from the fragment's
 * arguments and parent and assigns it to the fragment.
 */
package com.evletia.adrama.ui.fragments.search;

import com.evletia.adrama.presentation.search.SearchPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Declares the fragment's single presenter field for Moxy to create and inject.
 */
public class SearchFragment$$PresentersBinder extends PresenterBinder<SearchFragment> {
    @Override
    public List<PresenterField<? super SearchFragment>> getPresenterFields() {
        List<PresenterField<? super SearchFragment>> fields = new ArrayList<>(1);
        fields.add(new SearchPresenterField("presenter", null, SearchPresenter.class));
        return fields;
    }
}
