/*
 * Supplies Moxy with a new RecoveryViewState each time the recovery presenter asks for its view
 * state.
 */
package com.evletia.adrama.presentation.auth.recovery;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import recoveryview.RecoveryViewState;

public class RecoveryPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new RecoveryViewState();
    }
}
