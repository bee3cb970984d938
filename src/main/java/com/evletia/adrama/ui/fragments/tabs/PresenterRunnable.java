/*
 * Reloads the presenter of the fragment held by a player-leave receiver, chosen by the receiver's
 * type: 0 means a HomeFragment, and any other value a RoomFragment.
 */
package com.evletia.adrama.ui.fragments.tabs;

import base.BaseFragment;

public final class PresenterRunnable implements Runnable {
    public final int mode;
    public final PlayerLeaveReceiver receiver;

    public PresenterRunnable(PlayerLeaveReceiver playerLeaveReceiver, int mode) {
        this.mode = mode;
        this.receiver = playerLeaveReceiver;
    }

    // The receiver's mode tells whether it belongs to the home or the room screen.
    @Override
    public final void run() {
        // Both outer branches run the same type check, so this runnable's own mode does not change
        // which presenter reloads; the fragment must match the type, since type 1 with a
        // HomeFragment fails the cast.
        int i = this.mode;
        PlayerLeaveReceiver playerLeaveReceiver = this.receiver;
        switch (i) {
            case 0:
                int fragmentType = playerLeaveReceiver.type;
                BaseFragment baseFragment = playerLeaveReceiver.fragment;
                switch (fragmentType) {
                    case 0:
                        ((HomeFragment) baseFragment).presenter.reload();
                        return;
                    default:
                        ((RoomFragment) baseFragment).presenter.reload();
                        return;
                }
            default:
                int fragmentType2 = playerLeaveReceiver.type;
                BaseFragment baseFragment2 = playerLeaveReceiver.fragment;
                switch (fragmentType2) {
                    case 0:
                        ((HomeFragment) baseFragment2).presenter.reload();
                        return;
                    default:
                        ((RoomFragment) baseFragment2).presenter.reload();
                        return;
                }
        }
    }
}
