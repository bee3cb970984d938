package com.evletia.adrama.presentation.order;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import order.view.TranslatorSearchView;

import repository.OrderRepository;

/**
 * Moxy presenter of the translator search. TranslatorSearchTask sends the query through api and
 * reports it with TranslatorSearchCallback.
 */
@InjectViewState
public class TranslatorSearchPresenter extends MvpPresenter<TranslatorSearchView> {

    public final OrderRepository api = new OrderRepository();
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public final void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
