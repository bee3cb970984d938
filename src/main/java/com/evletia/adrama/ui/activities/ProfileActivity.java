/*
 * Profile screen that shows the user's avatar, username and linked-account titles, and passes
 * sign-in, privacy toggles and account actions to ProfilePresenter through numbered click and
 * toggle listeners. The ProfileView methods let the presenter update the screen, for example
 * showLoading and hideLoading around a request, or failedHideBL to undo a checkbox change. Google
 * sign-in results reach presenter.loadProfile by two paths: onActivityResult with request code
 * 660, and onNewIntent when the intent data carries an id query parameter. The three result
 * launchers are registered as fields, so they exist before onCreate runs.
 */
package com.evletia.adrama.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;

import app.dialogs.AlertDialogBuilder;

import gms.GmsHelper;
import gms.GoogleSignInAccount;
import errors.SignInApiException;
import tasks.SignInResultTask;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evletia.adrama.App;
import com.evletia.adrama.R;
import com.evletia.adrama.presentation.profile.ProfilePresenter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import moxy.MvpAppCompatActivity;
import moxy.presenter.InjectPresenter;

import util.map.AppSettings;

import profile.ProfileView;

import resultcontracts.IndexedResultContract;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import vkauth.VkLoginHelper;

public class ProfileActivity extends MvpAppCompatActivity implements ProfileView {
    /**
     * Built once per instance from the AppSettings values gclid and grdurlnk. The query asks for
     * an authorization code with offline access and forces the account chooser.
     */
    public final String googleAuthUrl = "https://accounts.google.com/o/oauth2/v2/auth?response_type=code&access_type=offline&client_id="+AppSettings.getString("gclid")+"&redirect_uri="+AppSettings.getString("grdurlnk")+"&state&scope=openid%20email%20profile&prompt=select_account";
    /**
     * Registered in field initializers, during construction, because the Activity Result API
     * requires registration before the activity reaches STARTED; registering later throws. The
     * three launchers each get an ActivityResultHandler for this activity, each with its own
     * number: 0, 1 and 2.
     */
    public final ActivityResultLauncher googleSignInLauncher =
            registerForActivityResult(new IndexedResultContract(4), new ActivityResultHandler(this, 0));
    public final ActivityResultLauncher vkAuthLauncher =
            VkLoginHelper.register(this, new ActivityResultHandler(this, 1));
    public final ActivityResultLauncher<Intent> imageLauncher =
            registerForActivityResult(new StartActivityForResult(), new ActivityResultHandler(this, 2));
    public TextView vkLinkTitle;
    public TextView googleLinkTitle;
    public CheckBox hideBlCheckBox;
    public CheckBox hideAdultCheckBox;
    @InjectPresenter
    ProfilePresenter presenter;
    public RoundedImageView avatar;
    public TextView username;
    public Dialog loadingDialog;

    @Override
    public void setAvatar(String avatarUrl) {
        // fit() defers the load until the avatar view has been measured and resizes the image to
        // its bounds. centerCrop then fills those bounds and trims the overflow. Picasso refuses
        // centerCrop without a resize or fit, so these two calls go together.
        RequestCreator request = Picasso.get().load(avatarUrl);
        request.fit();
        request.centerCrop();
        request.into(avatar);
    }

    @Override
    public void userInfoUpdated() {
        // Only records the result and does not close the screen; the caller sees RESULT_OK with no
        // data whenever the activity later finishes.
        setResult(RESULT_OK, null);
    }

    @Override
    public void updateLinkedSocialTitle() {
        String vkTitle = getString(R.string.linkVk);
        String googleTitle = getString(R.string.linkGoogle);
        // When the preference lvk (or lgoogle, on the next line) is true, the word Привязать in
        // the string resource is replaced by Отвязать. A missing preference counts as false, and a
        // resource without that word is shown unchanged.
        vkLinkTitle.setText(App.preferences.getBoolean("lvk", false) ? vkTitle.replace("Привязать", "Отвязать") : vkTitle);
        googleLinkTitle.setText(App.preferences.getBoolean("lgoogle", false) ? googleTitle.replace("Привязать", "Отвязать") : googleTitle);
    }

    @Override
    public void showMessage(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoading() {
        Dialog dialog = loadingDialog;
        // loadingDialog is null until showLoading first runs, so a hide before any show does
        // nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // Each call builds a new dialog and stores it in loadingDialog for hideLoading.
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.show();
    }

    @Override
    public void failedHideAdult() {
        // The listener is removed first so that setChecked does not fire it and send the change
        // again. The box is then reset to the stored hideadult value, and a new listener with the
        // same number, 1, is attached.
        hideAdultCheckBox.setOnCheckedChangeListener(null);
        hideAdultCheckBox.setChecked(AppSettings.getBoolean("hideadult"));
        hideAdultCheckBox.setOnCheckedChangeListener(new PrivacyToggleListener(this, 1));
    }

    @Override
    public void failedHideBL() {
        // Same sequence as failedHideAdult, using hidebl and listener number 0.
        hideBlCheckBox.setOnCheckedChangeListener(null);
        hideBlCheckBox.setChecked(AppSettings.getBoolean("hidebl"));
        hideBlCheckBox.setOnCheckedChangeListener(new PrivacyToggleListener(this, 0));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 660 is handled here; any other result goes no further than super.
        if (requestCode == 660) {
            SignInResultTask task = GmsHelper.fromIntent(data);
            try {
                // getResult either returns the account or throws SignInApiException. On success
                // the account's ID token goes to the presenter with the provider name google. On
                // failure the exception's status code is shown in a toast.
                GoogleSignInAccount account = (GoogleSignInAccount) task.getResult(SignInApiException.class);
                presenter.loadProfile(account.getIdToken(), "google");

            } catch (SignInApiException e) {
                showMessage("Не удалось авторизоваться c помощью Google. Код ошибки: " + e.status.statusCode);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // Each ProfileClickListener gets this activity and a distinct number, 0 to 6 across
        // onCreate, one for each clickable view.
        toolbar.setNavigationOnClickListener(new ProfileClickListener(this, 0));

        toolbar.setTitle("Профиль");

        avatar = findViewById(R.id.avatar);
        avatar.setOnClickListener(new ProfileClickListener(this, 1));
        String avatarUrl = App.preferences.getString("avatar", "");
        // An empty or missing avatar preference falls back to a fixed default image URL.
        setAvatar(avatarUrl.isEmpty() ? "http://media.example/img/avatar/default.jpg" : avatarUrl);

        username = findViewById(R.id.username);
        // setUsername writes into username, so it must run after that field is assigned. The same
        // holds for updateLinkedSocialTitle and the two title fields below.
        setUsername();

        ((TextView) findViewById(R.id.changeLogin)).setOnClickListener(new ProfileClickListener(this, 2));
        ((TextView) findViewById(R.id.changePassword)).setOnClickListener(new ProfileClickListener(this, 3));
        ((LinearLayout) findViewById(R.id.linkVk)).setOnClickListener(new ProfileClickListener(this, 4));

        vkLinkTitle = findViewById(R.id.linkVkTitle);

        googleLinkTitle = findViewById(R.id.linkGoogle);
        googleLinkTitle.setOnClickListener(new ProfileClickListener(this, 5));

        updateLinkedSocialTitle();

        hideBlCheckBox = findViewById(R.id.hideBL);
        hideAdultCheckBox = findViewById(R.id.hideAdult);

        // The initial states are set before the listeners are attached, so restoring them does not
        // fire PrivacyToggleListener.
        hideBlCheckBox.setChecked(AppSettings.getBoolean("hidebl"));
        hideAdultCheckBox.setChecked(AppSettings.getBoolean("hideadult"));

        hideBlCheckBox.setOnCheckedChangeListener(new PrivacyToggleListener(this, 0));
        hideAdultCheckBox.setOnCheckedChangeListener(new PrivacyToggleListener(this, 1));

        findViewById(R.id.deleteAccount).setOnClickListener(new ProfileClickListener(this, 6));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Uri intentData = intent.getData();

        // If either the data URI or its id query parameter is absent, the intent is ignored.
        // Unlike onActivityResult, the value passed to loadProfile here is the id parameter
        // itself, not an ID token.
        if (intentData != null) {
            String code = intentData.getQueryParameter("id");
            if (code != null) {
                presenter.loadProfile(code, "google");
            }
        }
    }

    @Override
    public void accountDeleted() {
        // -2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell that the
        // account was deleted. It is set before finish so that it is delivered.
        setResult(-2, null);
        finish();
    }


    @Override
    public void setUsername() {
        username.setText(AppSettings.getUsername());
    }

    @Override
    public void showInvalidLogin() {
        // The message is set directly on builder.params. The only button closes the dialog and has
        // no listener.
        AlertDialogBuilder builder = new AlertDialogBuilder(this, R.style.AlertDialogCustom)
                .setTitle("Никнейм содержит недопустимые символы");
        String message = getString(R.string.login_invalid);
        builder.params.message = message;
        builder.setNegativeButton("Закрыть", null);
        builder.show();
    }

}
