/*
 * Click handler that selects the stored player option on the presenter with false as the flag,
 * then dismisses the dialog it belongs to.
 */
package com.evletia.adrama.ui.fragments.episodes;

import android.app.Dialog;
import android.view.View;

public final class ResetOptionClickListener implements View.OnClickListener {
    public final EpisodesFragment fragment;

    public final Dialog dialog;

    public final int option;

    public ResetOptionClickListener(EpisodesFragment episodesFragment, int i, Dialog dialog) {
        this.fragment = episodesFragment;
        this.option = i;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.presenter.onPlayerSelected(this.option, false);
        this.dialog.dismiss();
    }
}
