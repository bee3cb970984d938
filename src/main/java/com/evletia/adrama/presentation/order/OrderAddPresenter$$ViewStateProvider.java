package com.evletia.adrama.presentation.order;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import order.view.OrderViewState;

/**
 * Returns a new OrderViewState on every call; Moxy uses it.
 */
public class OrderAddPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new OrderViewState();
    }
}
