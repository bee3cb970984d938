/*
 * Gives Moxy the view state for CreateCustomListPresenter: each getViewState call builds a new
 * ItemsViewState for its ItemsView.
 */
package com.evletia.adrama.presentation.createcustomlist;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.viewstate.list.ItemsViewState;

public class CreateCustomListPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ItemsViewState();
    }
}
