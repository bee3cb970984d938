package com.evletia.adrama.presentation.auth.recovery;

import com.evletia.adrama.App;

import disposable.Disposables;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import recoveryview.RecoveryView;

import repository.UserApi;

/**
 * Holds the recovery API and a disposable container; anything added to disposables is released in
 * onDestroy.
 */
@InjectViewState
public class RecoveryPresenter extends MvpPresenter<RecoveryView> {
    public final UserApi api = (UserApi) App.injector.getCommandSet().authentication.get();
    public final Disposables disposables = new Disposables(0);

    @Override
    public final void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
