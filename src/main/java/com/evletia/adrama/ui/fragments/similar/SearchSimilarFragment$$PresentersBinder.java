/*
 * Lists the presenter fields Moxy binds into SearchSimilarFragment: a single field named
 * "presenter" with no tag and of type SearchSimilarPresenter, created and assigned through
 * SearchSimilarPresenterField.
 */
package com.evletia.adrama.ui.fragments.similar;

import com.evletia.adrama.presentation.similar.SearchSimilarPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SearchSimilarFragment$$PresentersBinder extends PresenterBinder<SearchSimilarFragment> {
    @Override
    public List<PresenterField<? super SearchSimilarFragment>> getPresenterFields() {
        List fields = new ArrayList(1);
        fields.add(new SearchSimilarPresenterField("presenter", (String) null, SearchSimilarPresenter.class));
        return fields;
    }
}
