/*
 * Gives Moxy the view state for the profile presenter by building a new ProfileViewState on every
 * getViewState call.
 */
package com.evletia.adrama.presentation.profile;

import profile.ProfileViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ProfilePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ProfileViewState();
    }
}
