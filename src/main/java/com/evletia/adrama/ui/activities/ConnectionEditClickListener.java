/*
 * Handles a dialog button for ConnectionEditActivity, with the action fixed by kind at
 * construction.
 */
package com.evletia.adrama.ui.activities;

import android.content.DialogInterface;

public final class ConnectionEditClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final ConnectionEditActivity activity;

    public ConnectionEditClickListener(ConnectionEditActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        ConnectionEditActivity connectionEditActivity = this.activity;
        // Kind 0 saves through the presenter; any other kind passes the activity to
        // ConnectionEditActivity.invokeSuperBackPressed instead of saving.
        switch (kind) {
            case 0:
                connectionEditActivity.presenter.saveConnections();
                return;
            default:
                ConnectionEditActivity.invokeSuperBackPressed(connectionEditActivity);
                return;
        }
    }
}
