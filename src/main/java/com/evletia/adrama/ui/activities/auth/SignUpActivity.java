/*
 * Sign-up screen that implements SignUpView. Moxy creates and binds its presenter through
 * SignUpPresenterField, and the presenter drives the screen through the show/hide and result
 * methods. onCreate shapes the form from the launching Intent's extras. Without extras it is a
 * plain registration form; type 1 turns it into linking an existing account, and type 2 prefills
 * Google data and hides the password. The sign-up button passes every input view to
 * AuthClickListener, and authorized() returns RESULT_OK to the caller.
 */
package com.evletia.adrama.ui.activities.auth;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import util.Settings2;

import com.makeramen.roundedimageview.RoundedImageView;
import com.evletia.adrama.R;
import com.evletia.adrama.presentation.auth.signup.SignUpPresenter;

import app.dialogs.AlertDialogBuilder;

import app.signup.mvp.SignUpView;

import moxy.MvpAppCompatActivity;
import moxy.presenter.InjectPresenter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class SignUpActivity extends MvpAppCompatActivity implements SignUpView {
    /**
     * Filled in by Moxy through SignUpPresenterField.bind, not assigned anywhere in this class.
     */
    @InjectPresenter
    SignUpPresenter presenter;

    public Button signUpButton;
    public ProgressBar progressBar;
    public Dialog loadingDialog;

    /**
     * These stay at 0, null, "vk" and "" when the activity starts without extras; otherwise
     * onCreate overwrites them from the extras.
     */
    public int type = 0;
    public String uid;
    public String authType = "vk";
    public String googlePhoto = "";

    @Override
    public final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void hideLoading() {
        // The button is hidden while the progress bar shows, so it cannot be tapped again while a
        // request is running.
        signUpButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void showLoading() {
        signUpButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showDialogLoading() {
        // Each call builds a new Dialog and replaces the field, so hideDialogLoading can only
        // dismiss the most recent one.
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.show();
    }

    @Override
    public final void hideDialogLoading() {
        // The null check covers hideDialogLoading being called before any showDialogLoading.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void showError(String message) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this, R.style.AlertDialogCustom);
        builder.params.message = message;
        builder.setNegativeButton("Ok", null);
        builder.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        // setStatusBarColor only takes effect when the window draws system bar backgrounds, so the
        // flag is added first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.black));

        EditText username = findViewById(R.id.username);
        EditText email = findViewById(R.id.email);
        EditText password = findViewById(R.id.password);
        EditText confirmPassword = findViewById(R.id.confirmPassword);
        signUpButton = findViewById(R.id.signup);
        progressBar = findViewById(R.id.progressBar);
        ImageView back = findViewById(R.id.back);
        CheckBox usePhoto = findViewById(R.id.usePhoto);

        //Get extras
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Any extras hide the password confirmation field, whatever the type.
            confirmPassword.setVisibility(View.GONE);

            type = extras.getInt("type");
            // uid falls back to an empty string when the extra is missing.
            uid = extras.getString("uid", "");
            String emailHint = extras.getString("email");

            if (type == 1) {
                username.setHint("Никнейм или Email");
                email.setVisibility(View.GONE);
                signUpButton.setText("Привязать");
            } else if (type == 2) {
                //Google
                if (emailHint != null && !emailHint.isEmpty()) email.setText(emailHint);
                // In Google mode the form asks for no password.
                password.setVisibility(View.GONE);

                // The photo row stays hidden unless a google_photo extra is present. Picasso then
                // loads the photo into the rounded view, scaled with fit and centerCrop.
                if (extras.containsKey("google_photo")) {
                    googlePhoto = extras.getString("google_photo");

                    LinearLayout usePhotoContainer = findViewById(R.id.usePhotoContainer);
                    RoundedImageView photo = findViewById(R.id.photo);

                    usePhotoContainer.setVisibility(View.VISIBLE);
                    RequestCreator imageRequest = Picasso.get().load(googlePhoto);
                    imageRequest.fit();
                    imageRequest.centerCrop();
                    imageRequest.into(photo);
                }
            }

            //Google
            if (extras.containsKey("google_name")) {
                // A google_name extra switches authType to "google" even for types other than 2,
                // but only type 2 uses the name to prefill the username.
                authType = "google";

                if (type == 2) {
                    // Names shorter than 4 characters are not prefilled; a 3-letter name, for
                    // example, leaves the username empty.
                    if (extras.getString("google_name").length() >= 4){
                        username.setText(extras.getString("google_name"));
                    }
                }
            }
        }

        // The listener gets the field views rather than their text, so the values can be read when
        // the button is tapped.
        signUpButton.setOnClickListener(new AuthClickListener(this, username, email, password, confirmPassword, usePhoto, 0));

        SpannableString policyText = new SpannableString("Нажимая кнопку зарегистрироваться, вы соглашаетесь с правилами сообщества и политикой конфиденциальности.");
        // The offsets are character indexes into the text. 53 to 73 covers the 20 characters of
        // "правилами сообщества", and the second span starts at index 76, where "политикой"
        // begins.
        policyText.setSpan(new RulesLinkSpan(this, "правилами сообщества"), 53, 73, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyText.setSpan(new RulesLinkSpan(this, "политикой конфиденциальности"), 76, 105, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView policy = findViewById(R.id.pre);
        policy.setText(policyText);
        // LinkMovementMethod lets the spans set above respond to taps on the text.
        policy.setMovementMethod(LinkMovementMethod.getInstance());

        back.setOnClickListener(v -> finish());
    }

    /**
     * Показать в диалоге правила сообщества
     * @param rules - Правила сообщества
     */
    @Override
    public final void showCommRules(String rules) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this, R.style.AlertDialogCustom)
                .setTitle("Правила сообщества");
        // The rules arrive as HTML and are converted by Settings2.fromHtml before display.
        builder.params.message = Settings2.fromHtml(rules);
        builder.params.cancelable = true;
        builder.setNegativeButton("Закрыть", null);
        builder.show();
    }

    @Override
    public final void authorized() {
        // RESULT_OK is set before finish, so the launching screen receives it as the result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void showInvalidLogin() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this, R.style.AlertDialogCustom)
                .setTitle("Никнейм содержит недопустимые символы");
        // The message text comes from the login_invalid string resource.
        builder.params.message = getString(R.string.login_invalid);
        builder.setNegativeButton("Закрыть", null);
        builder.show();
    }
}
