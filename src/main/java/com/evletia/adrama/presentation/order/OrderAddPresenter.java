package com.evletia.adrama.presentation.order;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import order.view.OrderView;

import repository.OrderRepository;

/**
 * Moxy presenter of the two order forms (a new drama, a translation video). The activities send
 * the requests through api and report them with OrderAddCallback.
 */
@InjectViewState
public class OrderAddPresenter extends MvpPresenter<OrderView> {

    public final OrderRepository api = new OrderRepository();
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public final void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
