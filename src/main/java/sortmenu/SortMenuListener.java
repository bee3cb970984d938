/*
 * Handles a choice in a dialog's sort RadioGroup. It maps the checked radio id to a sort code and
 * applies that code to the presenter of the fragment held by the callback. It then saves the code
 * in preferences, reloads the items and dismisses the dialog.
 */
package sortmenu;

import android.widget.RadioGroup;

import com.evletia.adrama.App;
import com.evletia.adrama.R;
import com.evletia.adrama.presentation.base.BaseReleaseActionPresenter;

import app.frame.TaggedCallback;

import base.AuthFragment;

import androidx.appcompat.app.AlertDialog;

public final class SortMenuListener implements RadioGroup.OnCheckedChangeListener {
    public final TaggedCallback holder;
    public final AlertDialog dialog;

    public SortMenuListener(TaggedCallback taggedCallback, AlertDialog gestureState) {
        this.holder = taggedCallback;
        this.dialog = gestureState;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // An id not matched below leaves code 0, which is still applied and saved.
        int i2 = 0;
        switch (i) {
            case R.id.sort_created:
                i2 = 3;
                break;
            case R.id.sort_name_asc:
                i2 = 1;
                break;
            case R.id.sort_name_desc:
                i2 = 2;
                break;
            case R.id.sort_updated:
                i2 = 4;
                break;
        }
        TaggedCallback taggedCallback = this.holder;
        // With a null callback nothing is saved or reloaded, but the dialog still closes.
        if (taggedCallback != null) {
            // target must be an AuthFragment; sortOrder is set before loadItems so the reload uses
            // the new code.
            BaseReleaseActionPresenter presenter = ((AuthFragment) taggedCallback.target).getPresenter();
            presenter.sortOrder = i2;
            // The code is stored under sort_menu_custom_list; apply() writes it asynchronously
            // without blocking the UI thread.
            App.prefs.edit().putInt("sort_menu_custom_list", i2).apply();
            presenter.loadItems();
        }
        this.dialog.dismiss();
    }
}
