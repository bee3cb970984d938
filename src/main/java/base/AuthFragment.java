package base;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.customlist.ReleaseActionView;
import app.sheets.ActionSheetCallback;
import app.sheets.CustomListsSheetFragment;
import app.sheets.ReleaseActionsSheet;

import com.evletia.adrama.R;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.presentation.base.BaseReleaseActionPresenter;

import java.util.ArrayList;
import java.util.List;

import util.map.AppSettings;

/**
 * The base of the screens that act on a release (favourite, custom lists): it hosts the release
 * sheets (which call back into it and take its presenter) and shows what that presenter reports.
 */
public abstract class AuthFragment extends BaseFragment implements ReleaseActionView, ActionSheetCallback {
    public static final String CUSTOM_LISTS_TAG = "custom_lists";

    public Dialog progressDialog;

    /** The presenter of the release actions. */
    public abstract BaseReleaseActionPresenter getPresenter();

    @Override
    public void showMessage(String message) {
        if (getContext() != null) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError() {
        showMessage("Не удалось добавить в список");
    }

    @Override
    public void updateFavorite(int isFavorite) {
        showMessage(isFavorite == 1 ? "Добавлено в любимые" : "Удалено из любимых");
    }

    /** The actions on a release held down in a list (favourite, watch list, custom lists), in a sheet hosted here. */
    public void showReleaseActions(Release release) {
        Bundle arguments = new Bundle();
        arguments.putInt("is_favorite", release.isFavorite());
        arguments.putInt("watchlist", release.getWatchList());
        ReleaseActionsSheet sheet = new ReleaseActionsSheet();
        sheet.setArguments(arguments);
        sheet.show(getChildFragmentManager(), "release_actions");
    }

    /** The user's custom lists for the release, in the custom-lists sheet (a new sheet each time). */
    @Override
    public void showItems(int sortOrder, List items, boolean onlyPrivate) {
        if (!isAdded()) {
            return;
        }
        Fragment shown = getChildFragmentManager().findFragmentByTag(CUSTOM_LISTS_TAG);
        if (shown instanceof CustomListsSheetFragment) {
            ((CustomListsSheetFragment) shown).dismiss();
        }
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("items", new ArrayList(items));
        arguments.putBoolean("only_private", onlyPrivate);
        CustomListsSheetFragment sheet = new CustomListsSheetFragment();
        sheet.setArguments(arguments);
        sheet.show(getChildFragmentManager(), CUSTOM_LISTS_TAG);
    }

    /** Custom lists need an account. */
    @Override
    public void showEmptyState() {
        showDialog(null, "Данная функция доступна только авторизованным пользователям", true);
    }

    @Override
    public void showProgress() {
        if (getContext() == null) {
            return;
        }
        hideProgress();
        progressDialog = new Dialog(requireContext());
        progressDialog.setContentView(R.layout.dialog_loading);
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showDialog(String title, String message, boolean cancelable) {
        if (getContext() == null) {
            return;
        }
        new AlertDialog.Builder(requireContext(), R.style.AlertDialogCustom)
                .setTitle(title)
                .setMessage(AppSettings.fromHtml(message))
                .setCancelable(cancelable)
                .setPositiveButton("Закрыть", null)
                .show();
    }
}
