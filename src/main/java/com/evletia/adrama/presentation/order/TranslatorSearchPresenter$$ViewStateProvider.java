package com.evletia.adrama.presentation.order;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import order.view.TranslatorSearchViewState;

/**
 * Returns a new TranslatorSearchViewState on every call; Moxy uses it.
 */
public class TranslatorSearchPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new TranslatorSearchViewState();
    }
}
