package com.evletia.adrama.presentation.order;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import order.view.OrdersViewState;

/**
 * Returns a new OrdersViewState on every call; Moxy uses it.
 */
public class OrderPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new OrdersViewState();
    }
}
