/*
 * Supplies Moxy with a new ListViewState whenever a view state is requested for ListPresenter.
 */
package com.evletia.adrama.presentation.list;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.presentation.list.ListViewState;

public class ListPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ListViewState();
    }
}
