/*
 * Handles the profile screen's button clicks, with action fixed per instance. The branches close
 * the screen, start image cropping, build the change-login and change-password dialogs, offer VK
 * or Google login, or confirm account deletion. The dialogs hand their own buttons to
 * ActionClickListener, ClickDispatcher or DialogClickListener, passing the action numbers those
 * classes switch on.
 */
package com.evletia.adrama.ui.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.evletia.adrama.App;
import com.evletia.adrama.R;

import app.dialogs.AlertDialogBuilder;
import app.dialogs.AlertParams;

import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

public final class ProfileClickListener implements View.OnClickListener {
    public final int action;
    public final ProfileActivity activity;

    public ProfileClickListener(ProfileActivity profileActivity, int i) {
        this.action = i;
        this.activity = profileActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ProfileActivity profileActivity = this.activity;
        switch (i) {
            case 0:
                profileActivity.finish();
                return;
            case 1:
                profileActivity.getClass();
                CropImageOptions cropOptions = new CropImageOptions();
                cropOptions.guidelines = CropImageView.Guidelines.ON;
                cropOptions.cropShape = CropImageView.CropShape.OVAL;
                cropOptions.fixAspectRatio = true;
                // The options are launched through googleSignInLauncher, so the crop result
                // reaches the callback registered for that launcher.
                profileActivity.googleSignInLauncher.launch(new CropImageContractOptions(null, cropOptions));
                return;
            case 2:
                profileActivity.getClass();
                Dialog dialog = new Dialog(profileActivity);
                dialog.setContentView(R.layout.dialog_change_login);
                TextView textView = (TextView) dialog.findViewById(R.id.login);
                // The login field and the dialog go to ClickDispatcher with action 0, which
                // receives the apply button's click.
                dialog.findViewById(R.id.apply).setOnClickListener(new ClickDispatcher(profileActivity, textView, dialog, 0));
                dialog.show();
                return;
            case 3:
                profileActivity.getClass();
                Dialog dialog2 = new Dialog(profileActivity);
                dialog2.setContentView(R.layout.dialog_change_password);
                TextView textView2 = (TextView) dialog2.findViewById(R.id.currentPasswd);
                TextView textView3 = (TextView) dialog2.findViewById(R.id.newPasswd);
                TextView textView4 = (TextView) dialog2.findViewById(R.id.repeatNewPasswd);
                // The slot order must match ActionClickListener kind 0: current password first,
                // then new, then repeated, then the dialog it dismisses.
                dialog2.findViewById(R.id.apply).setOnClickListener(new ActionClickListener((Object) profileActivity, (Object) textView2, (Object) textView3, (Object) textView4, (Object) dialog2, 0));
                dialog2.show();
                return;
            case 4:
                profileActivity.getClass();
                // If "lvk" is true, the profile loads at once with user id "-1". Only when it is
                // false or unset does the user pick between DialogClickListener actions 3 and 4.
                if (App.preferences.getBoolean("lvk", false)) {
                    profileActivity.presenter.loadProfile("-1", "vk");
                    return;
                }
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(profileActivity, R.style.AlertDialogCustom);
                AlertParams alertParams = alertDialogBuilder.params;
                alertParams.message = "Выберите способ авторизации в Вк";
                alertDialogBuilder.setPositiveButton("№ 1", new DialogClickListener(profileActivity, 3));
                alertDialogBuilder.setNegativeButton("№ 2", new DialogClickListener(profileActivity, 4));
                alertDialogBuilder.show();
                return;
            case 5:
                profileActivity.getClass();
                // Google follows the same pattern: "lgoogle" true loads with id "-1", and
                // otherwise the buttons map to DialogClickListener actions 0 and 1.
                if (App.preferences.getBoolean("lgoogle", false)) {
                    profileActivity.presenter.loadProfile("-1", "google");
                    return;
                }
                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(profileActivity, R.style.AlertDialogCustom);
                AlertParams alertParams2 = alertDialogBuilder2.params;
                alertParams2.message = "Выберите способ авторизации в Вк";
                alertDialogBuilder2.setPositiveButton("№ 1", new DialogClickListener(profileActivity, 0));
                alertDialogBuilder2.setNegativeButton("№ 2", new DialogClickListener(profileActivity, 1));
                alertDialogBuilder2.show();
                return;
            default:
                profileActivity.getClass();
                AlertDialogBuilder alertDialogBuilder3 = new AlertDialogBuilder(profileActivity, R.style.AlertDialogCustom)
                        .setTitle("Удаление аккаунта");
                AlertParams alertParams3 = alertDialogBuilder3.params;
                alertParams3.message = "Все данные связанные с вашим аккаунтом будут удалены. Вы сможете восстановить аккаунт в течение 60 дней.";
                // Cancelable is turned off and the negative button has no listener, so only the
                // positive button runs DialogClickListener action 2.
                alertParams3.cancelable = false;
                alertDialogBuilder3.setNegativeButton("Отмена", null);
                alertDialogBuilder3.setPositiveButton("Удалить", new DialogClickListener(profileActivity, 2));
                alertDialogBuilder3.show();
                return;
        }
    }
}
