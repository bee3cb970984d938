/*
 * Bottom sheet base for the app's action sheets. On attach it finds a host that implements
 * ActionSheetCallback, trying the activity first and then the parent fragment, and it clears that
 * host on detach. When the dialog shows, a SheetShowListener in mode 0 expands the sheet, and on
 * resume a wide landscape screen gets a fixed-width window. handleAction casts the host to
 * AuthFragment and runs a string action on it: reloading lists, changing sorting or privacy,
 * opening a watch-list sheet, or asking for a new list name.
 */
package app.sheets;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import util.map.AppSettings;

import com.evletia.adrama.App;
import com.evletia.adrama.R;
import com.evletia.adrama.presentation.base.BaseReleaseActionPresenter;
import com.evletia.adrama.ui.activities.UserDialogClickListener;

import app.customlist.ReleaseActionView;
import app.frame.TaggedCallback;
import app.listeners.DialogClickListener;
import base.AuthFragment;
import sortmenu.SortMenuListener;

public class ActionSheetFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    public static final int defaultKind = 0;

    /**
     * Host that receives sheet actions. It is null until onAttach finds an implementer and null
     * again after onDetach; while it is null, handleAction does nothing.
     */
    public ActionSheetCallback callback;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The activity is tried first, and the parent fragment only when the activity does not
        // implement ActionSheetCallback. A null parent casts to null without throwing, so the
        // field can stay null either way.
        try {
            this.callback = (ActionSheetCallback) context;
        } catch (final ClassCastException ex0) {
            try {
                this.callback = (ActionSheetCallback) this.getParentFragment();
            } catch (final ClassCastException ex1) {
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(final Bundle bundle) {
        final Dialog dialog = super.onCreateDialog(bundle);
        // Mode 0 makes the listener treat the owner as an ActionSheetFragment and expand the sheet
        // once the dialog is shown.
        dialog.setOnShowListener(new SheetShowListener(this, 0));
        return dialog;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.callback = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both the dialog and its window are checked, because neither exists before a dialog has
        // been created.
        if (this.getDialog() != null && this.getDialog().getWindow() != null) {
            Configuration configuration = this.requireContext().getResources().getConfiguration();
            // Example: landscape with screenWidthDp 800 sets the window width to
            // AppSettings.dpToPx(500) and the height to full. Portrait, or landscape at 450dp or
            // less, keeps the default layout.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                this.getDialog().getWindow().setLayout(AppSettings.dpToPx(500), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * Runs a sheet action on the host. The callback must be an AuthFragment, or the cast
     * throws. Unknown actions do nothing.
     */
    public final void handleAction(final int code, String action) {
        final ActionSheetCallback callback = this.callback;
        if (callback == null) {
            return;
        }
        final AuthFragment fragment = (AuthFragment) callback;
        // Arrow cases do not fall through, and a null action throws NullPointerException from the
        // string switch.
        switch (action) {
            case "private_list" -> {
                final BaseReleaseActionPresenter presenter = fragment.getPresenter();
                // Code 1 turns private-only on, and any other code, such as 0, turns it off. The
                // choice is saved before loadItems, so it outlasts a restart.
                final boolean onlyPrivate = code == 1;
                presenter.onlyPrivate = onlyPrivate;
                App.prefs.edit().putBoolean("show_only_private_custom_list", onlyPrivate).apply();
                presenter.loadItems();
            }
            case "sort_list" -> {
                Log.e("-----------", "showSortCustomLists");
                final Context context = fragment.requireContext();
                // The stored index 0 to 4 picks which radio button starts checked, and any other
                // value falls back to the default option. For example, 3 checks sort_created and 7
                // checks sort_default.
                final int sortMenuSelected = App.prefs.getInt("sort_menu_custom_list", 0);
                TaggedCallback sortListener = new TaggedCallback(17, fragment);
                if (context == null) {
                    return;
                }
                final View layout = LayoutInflater.from(context)
                        .inflate(R.layout.dialog_sort_custom_list, null);
                final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.AlertDialogCustom).setTitle("Сортировка").setView(layout);
                builder.setPositiveButton("Отмена", new DialogClickListener(1));
                final androidx.appcompat.app.AlertDialog sortDialog = builder.create();
                final RadioGroup radioGroup = layout.findViewById(R.id.sort_radio_group);
                int id = switch (sortMenuSelected) {
                    case 0 -> R.id.sort_default;
                    case 1 -> R.id.sort_name_asc;
                    case 2 -> R.id.sort_name_desc;
                    case 3 -> R.id.sort_created;
                    case 4 -> R.id.sort_updated;
                    default -> R.id.sort_default;
                };
                // The button is checked before the change listener is attached, so this
                // preselection does not itself trigger a sort.
                final RadioButton radioButton = radioGroup.findViewById(id);
                if (radioButton != null) {
                    radioButton.setChecked(true);
                }
                radioGroup.setOnCheckedChangeListener(new SortMenuListener(sortListener, sortDialog));
                sortDialog.show();
            }
            // The sheet's code is passed unchanged as the argument to removeFromList.
            case "watchlist" -> fragment.getPresenter().removeFromList(code);
            case "list" -> {
                BaseReleaseActionPresenter presenter = fragment.getPresenter();
                // An empty auth token shows the empty state on the presenter's view state instead
                // of loading. That view state must be a ReleaseActionView.
                final boolean empty = AppSettings.getAuthToken().isEmpty();
                if (empty) {
                    ((ReleaseActionView) presenter.getViewState()).showEmptyState();
                } else {
                    presenter.loadItems();
                }
            }
            case "favorite" -> fragment.getPresenter().loadRelease();
            case "bookmark" -> {
                final WatchlistSheet viewFilter = new WatchlistSheet();
                // The sheet is shown through the host's child fragment manager, so the host
                // fragment becomes its parent.
                viewFilter.show(fragment.getChildFragmentManager(), "watch_list_actions");
            }
            case "create_list" -> {
                final View layout = fragment.getLayoutInflater().inflate(R.layout.dialog_input, null);
                final EditText textView = layout.findViewById(R.id.text);
                textView.requestFocus();
                textView.setHint("Введите название списка");
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext(), R.style.AlertDialogCustom)
                        .setTitle("Создание списка")
                        .setView(layout);
                // The create action sits on the negative button. UserDialogClickListener receives
                // the host, tag 2 and the input field.
                builder.setNegativeButton("Создать", new UserDialogClickListener(fragment, 2, textView));
                builder.setPositiveButton("Отмена", null);
                final Dialog dialog = builder.create();
                // Without a window the soft-input mode cannot be set, so in that case the dialog
                // is not shown at all.
                if (dialog.getWindow() == null) {
                    return;
                }
                // 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard opens together with the
                // focused name field.
                dialog.getWindow().setSoftInputMode(5);
                dialog.show();
            }
            default -> {
            }
        }
    }
}
