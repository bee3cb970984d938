/*
 * Supplies Moxy with a new CatalogViewState each time the catalog presenter asks for its view
 * state.
 */
package com.evletia.adrama.presentation.catalog;

import app.catalog.view.CatalogViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CatalogPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CatalogViewState();
    }
}
