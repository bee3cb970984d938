/*
 * Sign-in screen offering email-and-password login plus VK and Google sign-in, bound to a Moxy
 * SignInPresenter. submitSignIn checks the password length, then sends login, password and device
 * token through presenter.api.login on the IO scheduler. Subscribe, terminate, success and error
 * are routed to SignInCallback indices 4 to 7. Google sign-in comes back either through
 * onActivityResult with request code 660 or through onNewIntent query parameters; both store the
 * account data and call presenter.signIn with the id and "google". That stored data later fills
 * startSignUp's extras, and a RESULT_OK under request code 1 finishes this screen through
 * authorized.
 */
package com.evletia.adrama.ui.activities.auth;

import app.prefs.PrefsUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import util.map.AppSettings;

import gms.GoogleSignInAccount;
import com.evletia.adrama.R;
import com.evletia.adrama.presentation.auth.signin.SignInPresenter;
import com.evletia.adrama.ui.activities.ClickDispatcher;

import app.signin.ui.SignInClickListener;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;


import androidx.core.content.ContextCompat;

import app.dialogs.AlertDialogBuilder;
import app.dialogs.AlertParams;

import gms.GmsHelper;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import moxy.MvpAppCompatActivity;
import moxy.presenter.InjectPresenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.json.JsonUtils;

import tasks.SignInResultTask;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import errors.SignInApiException;

import ui.signin.SignInCallback;
import ui.signin.SignInView;

import vkauth.VkLoginHelper;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;

import io.reactivex.rxjava3.schedulers.Schedulers;
import errors.SubscribeErrors;

public class SignInActivity extends MvpAppCompatActivity implements SignInView {
    @InjectPresenter
    SignInPresenter presenter;

    public ProgressBar loadingProgressBar;
    public Button signInButton;

    /**
     * Filled from a URI's query parameters in onNewIntent; startSignUp uses them for Google only
     * when googleAccount is null.
     */
    public String googleId;
    public String googleEmail;
    public String googleName;
    public String googlePhoto;
    /**
     * Set from the request-660 result and preferred by startSignUp over the query-parameter
     * fields.
     */
    public GoogleSignInAccount googleAccount;

    /**
     * Sent as the uid and email extras whenever startSignUp is called with anything other than
     * "Google".
     */
    public String userId;
    public String userEmail;

    /**
     * Google authorization-code URL with offline access, with the account chooser forced by
     * prompt=select_account; client id and redirect URI come from the settings keyed "gclid" and
     * "grdursgn".
     */
    public final String googleAuthUrl = JsonUtils.concat(
            "https://accounts.google.com/o/oauth2/v2/auth?response_type=code&access_type=offline&client_id=",
            AppSettings.getSetting("gclid"),
            "&redirect_uri=",
            AppSettings.getSetting("grdursgn"),
            "&state&scope=openid%20email%20profile&prompt=select_account");

    /**
     * Both launchers are field initializers because activity-result callers must be registered
     * before the activity is started. Each gets its own SignInActivityResultListener: index 0 here
     * through VkLoginHelper, and index 1 below for a plain activity result.
     */
    public final ActivityResultLauncher signInLauncher =
            VkLoginHelper.register(this, new SignInActivityResultListener(this, 0));

    public final ActivityResultLauncher resultLauncher =
            registerForActivityResult(new StartActivityForResult(), new SignInActivityResultListener(this, 1));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signin);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));

        EditText loginEditText = findViewById(R.id.usernameEmail);
        EditText passwordEditText = findViewById(R.id.password);
        signInButton = findViewById(R.id.signin);
        loadingProgressBar = findViewById(R.id.progressBar);
        TextView forgot = findViewById(R.id.forgot);
        TextView signup = findViewById(R.id.signup);
        ImageView back = findViewById(R.id.back);
        ImageView authVk = findViewById(R.id.authVk);
        ImageView authGoogle = findViewById(R.id.authGoogle);
        LinearLayout socialLL = findViewById(R.id.social);

        // The VK and Google icons sit in this row, so without the "auth_social" feature neither
        // social option is visible.
        if (!AppSettings.isFeatureEnabled("auth_social")) socialLL.setVisibility(View.GONE);

        // Action code 2 gives the dispatcher both text fields. The five other clickable views
        // share SignInClickListener with indices 0 to 4, in the order forgot, sign up, back, VK,
        // Google.
        signInButton.setOnClickListener(new ClickDispatcher((Object) this, (Object) loginEditText,
                (KeyEvent.Callback) passwordEditText, 2));
        forgot.setOnClickListener(new SignInClickListener(this, 0));
        signup.setOnClickListener(new SignInClickListener(this, 1));
        back.setOnClickListener(new SignInClickListener(this, 2));
        authVk.setOnClickListener(new SignInClickListener(this, 3));
        authGoogle.setOnClickListener(new SignInClickListener(this, 4));
    }

    public static void submitSignIn(SignInActivity self, EditText loginEditText, EditText passwordEditText) {
        SignInPresenter presenter = self.presenter;
        String login = loginEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        // Only the password is checked, and only its length: "12345" shows the message through the
        // presenter's view state and nothing is sent, while the login text may even be empty.
        if (password.length() < 6) {
            presenter.getViewState().showMessage("Минимальная длина пароля 6 символов");
        } else {
            // Request on the IO scheduler, deliver the result on the main thread
            Single subscribed = presenter.api
                    .login(login, password, AppSettings.getDeviceToken())
                    .subscribeOn(Schedulers.io());
            Scheduler mainThread = AndroidSchedulers.mainThread();
            ScheduledObservable observed = new ScheduledObservable(subscribed, mainThread, 0);
            // Index 4 runs on subscribe through ActionObservable and index 5 on termination
            // through CallbackObserver; indices 6 and 7 are the success and error consumers.
            SignInCallback onSubscribe = new SignInCallback(presenter, 4);
            Single source = new ActionObservable(observed, onSubscribe, 0);
            SignInCallback onTerminate = new SignInCallback(presenter, 5);
            SignInCallback onSuccess = new SignInCallback(presenter, 6);
            SignInCallback onError = new SignInCallback(presenter, 7);
            ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
            // A NullPointerException from subscribing passes through as is, and any other
            // throwable becomes the one built by SubscribeErrors.toNullPointer.
            try {
                source.subscribe(new CallbackObserver(observer, onTerminate));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
            }
            presenter.disposables.add(observer);
        }
    }

    @Override
    public void hideLoading() {
        signInButton.setVisibility(View.VISIBLE);

        loadingProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        signInButton.setVisibility(View.GONE);

        loadingProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Returns RESULT_OK with no data Intent and closes the screen; it is also reached when
     * SignUpActivity reports success.
     */
    @Override
    public void authorized() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showError(String text) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this, R.style.AlertDialogCustom);
        builder.params.message = text;
        builder.setNegativeButton("Ok", null);
        builder.show();
    }

    @Override
    public void showMessage(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showRecoverAccount(String date, String login) {
        // The incoming date must be in yyyy-MM-dd form and is shown as day, full month name and
        // year.
        String formattedDate = AppSettings.formatDate(date, "yyyy-MM-dd", "dd MMMM yyyy");
        AlertDialogBuilder builder = new AlertDialogBuilder(this, R.style.AlertDialogCustom)
                .setTitle("Аккаунт удалён");
        String msg = PrefsUtils.concat("Ваш аккаунт был удалён ",
                formattedDate,
                ". Хотите восстановить аккаунт?");
        AlertParams params = builder.params;
        params.message = msg;
        // The dialog is not cancelable, so the user has to choose one of the two buttons.
        params.cancelable = false;
        builder.setNegativeButton("Отмена", null);
        // The restore listener gets the login with index 0, and the cancel button has a null
        // listener.
        builder.setPositiveButton("Восстановить", new SignInDialogClickListener(this, login, 0));
        builder.show();
    }

    @Override
    public void signUpSocial(String user) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this, R.style.AlertDialogCustom)
                .setTitle("Пользователь не найден");
        builder.params.message = PrefsUtils.concat(
                "Если вы регистрировались с помощью почты и пароля, то можете привязать ваш аккаунт ",
                user,
                ".\nЕсли нет, то можете пройти быструю регистрацию.");
        // Both choices pass the same user string to SignInDialogClickListener: index 1 for linking
        // an existing account and index 2 for quick registration.
        builder.setPositiveButton("Привязать", new SignInDialogClickListener(this, user, 1));
        builder.setNegativeButton("Регистрация", new SignInDialogClickListener(this, user, 2));
        builder.show();
    }

    /**
     * The type argument is forwarded as the "type" extra. The into argument must not be null, and
     * only the exact value "Google" takes the Google branch.
     */
    public void startSignUp(int type, String into) {
        Intent intent = new Intent(this, SignUpActivity.class);
        intent.putExtra("type", type);

        if (into.equals("Google")) {
            // The account from request 660 wins over the query-parameter fields; if neither is
            // available, only the type extra is sent.
            if (googleAccount != null) {
                // Copies the account's c, e, f and g into uid, email, google_name and
                // google_photo; g is added as a string and only when it is not null.
                intent.putExtra("uid", googleAccount.c);
                intent.putExtra("email", googleAccount.e);
                intent.putExtra("google_name", googleAccount.f);
                if (googleAccount.g != null) intent.putExtra("google_photo", googleAccount.g.toString());
            } else if (googleId != null && googleEmail != null) {
                intent.putExtra("uid", googleId);
                intent.putExtra("email", googleEmail);
                intent.putExtra("google_name", googleName);
                // An empty photo parameter is left out rather than sent as an empty extra.
                if (googlePhoto != null && !googlePhoto.isEmpty()) intent.putExtra("google_photo", googlePhoto);
            }
        } else {
            intent.putExtra("uid", userId);
            intent.putExtra("email", userEmail);
        }

        // Request code 1 matches the check in onActivityResult, so a sign-up ending with RESULT_OK
        // also closes this screen.
        startActivityFromChild(this, intent, 1);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK) authorized();

        // 660: Google sign-in request
        if (requestCode == 660) {
            // The result is read whatever the resultCode. getResult throws SignInApiException when
            // Google sign-in failed, and a null account, or one with a null c, only shows a
            // message.
            SignInResultTask task = GmsHelper.fromIntent(data);
            try {
                googleAccount = (GoogleSignInAccount) task.getResult(SignInApiException.class);

                if (googleAccount != null && googleAccount.c != null) presenter.signIn(
                        googleAccount.c, "google");
                else showMessage("Не удалось получить данные google аккаунта");
            } catch (SignInApiException e) {
                Log.e("LoginActivity", "Google sign-in failed", e);

                // The status code from the exception is shown to the user, and the failure is
                // logged under the LoginActivity tag.
                showMessage("Не удалось авторизоваться c помощью Google. Код ошибки: " + e.status.statusCode);
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Each intent with data overwrites all four fields, storing null for any missing
        // parameter, and an intent without data leaves them untouched. Sign-in starts only when
        // both id and email are present.
        Uri data = intent.getData();
        if (data != null) {
            googleId = data.getQueryParameter("id");
            googleEmail = data.getQueryParameter("email");
            googleName = data.getQueryParameter("name");
            googlePhoto = data.getQueryParameter("photo");

            if (googleId != null && googleEmail != null) presenter.signIn(googleId, "google");
        }
    }
}
