/*
 * Click handler for a player-choice dialog: kind 0 selects player 1, kind 1 selects player 2, and
 * any other kind selects player 5. Each passes the checkbox's current state to the presenter and
 * then dismisses the dialog.
 */
package com.evletia.adrama.ui.fragments.episodes;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

public final class FilterDialogClickListener implements View.OnClickListener {
    public final int kind;

    public final EpisodesFragment fragment;

    public final CheckBox checkBox;

    public final Dialog dialog;

    public FilterDialogClickListener(EpisodesFragment episodesFragment, CheckBox checkBox, Dialog dialog, int i) {
        this.kind = i;
        this.fragment = episodesFragment;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Dialog dialog = this.dialog;
        EpisodesFragment episodesFragment = this.fragment;
        CheckBox checkBox = this.checkBox;
        switch (i) {
            case 0:
                // The checkbox is read at click time, so a change made after the listener was
                // created is included.
                episodesFragment.presenter.onPlayerSelected(1, checkBox.isChecked());
                dialog.dismiss();
                return;
            case 1:
                episodesFragment.presenter.onPlayerSelected(2, checkBox.isChecked());
                dialog.dismiss();
                return;
            default:
                episodesFragment.presenter.onPlayerSelected(5, checkBox.isChecked());
                dialog.dismiss();
                return;
        }
    }
}
