/*
 * Starts a presenter search from a tapped label: code 0 searches the captured text as a "genre",
 * and every other code searches it as a "tag".
 */
package com.evletia.adrama.ui.fragments.details;

import android.view.View;

public final class DetailsTagClickListener implements View.OnClickListener {
    public final int action;
    public final DetailsFragment fragment;
    public final String tag;

    public DetailsTagClickListener(DetailsFragment fragment, String tag, int action) {
        this.action = action;
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                fragment.presenter.searchByParam("genre", tag);
                return;
            default:
                fragment.presenter.searchByParam("tag", tag);
                return;
        }
    }
}
