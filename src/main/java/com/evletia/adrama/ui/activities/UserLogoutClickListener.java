/*
 * Forwards a button press in a dialog on UserActivity to the presenter's blockUserClick. The
 * dialog and button arguments are ignored, so any button this listener is attached to acts the
 * same.
 */
package com.evletia.adrama.ui.activities;

import android.content.DialogInterface;

/**
 * Every mode calls presenter.blockUserClick(), so the mode value does not change behavior.
 */
public final class UserLogoutClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final UserActivity activity;

    public UserLogoutClickListener(UserActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        switch (mode) {

            case 0:
            activity.presenter.blockUserClick();
            break;

            default:
            activity.presenter.blockUserClick();
            break;

        }
    }
}
