/*
 * Recovery-screen presenter that takes the authentication UserApi from the app injector's command
 * set and keeps a CompositeDisposable, which it disposes when Moxy destroys the presenter.
 */
package com.evletia.adrama.presentation.auth.recovery;

import com.evletia.adrama.App;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import recoveryview.RecoveryView;

import repository.UserApi;

@InjectViewState
public class RecoveryPresenter extends MvpPresenter<RecoveryView> {
    public final UserApi api = (UserApi) App.injector.getCommandSet().authentication.get();
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown and cancels every subscription still held.
        disposables.dispose();
    }
}
