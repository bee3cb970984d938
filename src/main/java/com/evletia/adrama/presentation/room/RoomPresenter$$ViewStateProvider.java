/*
 * Supplies Moxy with a new RoomViewState each time the room presenter's view state is requested.
 */
package com.evletia.adrama.presentation.room;

import room.RoomViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class RoomPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new RoomViewState();
    }
}
