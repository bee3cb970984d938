package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.auth.AuthVkActivity;
import com.evletia.adrama.ui.activities.auth.RecoveryActivity;
import com.evletia.adrama.ui.activities.auth.RulesLinkSpan;
import com.evletia.adrama.ui.activities.auth.SignInActivity;
import com.evletia.adrama.ui.activities.auth.SignUpActivity;

import gms.GmsHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import vkauth.VkLoginHelper;

/** Sign-in, the social sign-ins, sign-up, the rules link and password recovery. */
public class AuthTest extends AppTest {
    private Intent started;

    @After
    public void clearSocialResults() {
        VkLoginHelper.clearResult();
        GmsHelper.clearResult();
    }

    private SignInActivity signInFrom(MainActivity main) {
        click(main.loginView);
        started = nextStarted(main);
        return start(SignInActivity.class, started);
    }

    private SignInActivity signIn() {
        return start(SignInActivity.class, new Intent(App.instance, SignInActivity.class));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void submit(SignInActivity activity, String login, String password) {
        type(activity, R.id.usernameEmail, login);
        type(activity, R.id.password, password);
        click(activity.findViewById(R.id.signin));
    }

    private static String dialogText() {
        Dialog dialog = shownDialog();
        return dialog == null ? "" : String.join(" | ", visibleTexts(dialog.getWindow().getDecorView()));
    }

    private static void waitForDialog(String text) {
        waitUntil("a dialog with " + text, () -> dialogText().contains(text));
    }

    private static void press(int which) {
        click(((AlertDialog) shownDialog()).getButton(which));
    }

    /** Delivers the result of the activity the given one started last. */
    private static void result(Activity from, Activity finished) {
        Intent request = nextStarted(from);
        shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void assertSignedIn(Activity activity, String login) {
        waitUntil("sign-in as " + login, activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(login, App.prefs.getString("login", ""));
        assertFalse(App.prefs.getString("token", "").isEmpty());
    }

    @Test
    public void signInWithPasswordStoresTheAccountAndShowsItInTheDrawer() {
        MainActivity main = startMain();
        SignInActivity activity = signInFrom(main);
        assertTrue(activity.findViewById(R.id.social).isShown());
        submit(activity, "timur@example.com", "timur123");
        assertSignedIn(activity, "Тимур");
        assertEquals(1, App.prefs.getInt("role", 0));
        assertTrue(App.prefs.getBoolean("lgoogle", false));
        assertFalse(App.prefs.getBoolean("lvk", true));
        assertTrue(App.prefs.getBoolean("hideadult", false));

        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
        waitUntil("the header", () -> main.loginView.getText().toString().equals("Тимур"));
    }

    @Test
    public void signInRefusesAShortPasswordAndShowsTheServersRefusal() {
        SignInActivity activity = signIn();
        int requests = server.requests().size();
        submit(activity, "sonya", "12345");
        assertEquals("Минимальная длина пароля 6 символов", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requests().size());

        submit(activity, "Соня", "wrong-password");
        waitForDialog("Неверный логин или пароль");
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.signin).isShown());
    }

    @Test
    public void aDeletedAccountIsRestoredFromTheDialog() {
        SignInActivity activity = signIn();
        submit(activity, "old@example.com", "oldpass1");
        waitForDialog("Аккаунт удалён");
        assertFalse(activity.isFinishing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertSignedIn(activity, "Гость2019");
        assertTrue(server.requests().contains("POST auth/restore"));
    }

    @Test
    public void vkSignInThroughTheSdkReportsCancellationThenSignsInALinkedUser() {
        SignInActivity activity = signIn();
        int requests = server.requests().size();
        click(activity.findViewById(R.id.authVk));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Не удалось авторизоваться"));
        assertEquals(requests, server.requests().size());

        VkLoginHelper.setResult(1001, "sonya@example.com", "vk-token");
        click(activity.findViewById(R.id.authVk));
        press(DialogInterface.BUTTON_POSITIVE);
        assertSignedIn(activity, "Соня");
    }

    @Test
    public void vkSignInInTheWebViewOfAnUnknownUserEndsInQuickRegistration() {
        SignInActivity activity = signIn();
        click(activity.findViewById(R.id.authVk));
        press(DialogInterface.BUTTON_NEGATIVE);
        AuthVkActivity vk = start(AuthVkActivity.class, shadowOf(activity).peekNextStartedActivity());
        WebView web = vk.findViewById(R.id.webwiew);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://oauth.vk.com/blank.html#access_token=abc&expires_in=0&user_id=7070&email=newvk@example.com");
        assertTrue(vk.isFinishing());
        result(activity, vk);

        waitForDialog("Пользователь не найден");
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent signUp = shadowOf(activity).peekNextStartedActivity();
        assertEquals(2, signUp.getIntExtra("type", 0));
        SignUpActivity form = start(SignUpActivity.class, signUp);
        assertEquals("newvk@example.com", ((TextView) form.findViewById(R.id.email)).getText().toString());
        assertFalse(form.findViewById(R.id.password).isShown());
        type(form, R.id.username, "Новичок ВК");
        click(form.findViewById(R.id.signup));
        assertSignedIn(form, "Новичок ВК");
        result(activity, form);
        assertTrue(activity.isFinishing());

        // The new account now signs in with the same VK identity.
        VkLoginHelper.setResult(7070, "newvk@example.com", "vk-token");
        SignInActivity again = signIn();
        click(again.findViewById(R.id.authVk));
        press(DialogInterface.BUTTON_POSITIVE);
        assertSignedIn(again, "Новичок ВК");
    }

    @Test
    public void googleSignInOfAnUnknownAccountLinksItToAnExistingOneThenSignsIn() {
        GmsHelper.setResult("g777", "sonya@gmail.example", "Соня Гугл", "id-token");
        SignInActivity activity = signIn();
        click(activity.findViewById(R.id.authGoogle));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent gms = nextStarted(activity);
        shadowOf(activity).receiveResult(gms, Activity.RESULT_OK, new Intent());
        waitForDialog("Пользователь не найден");
        press(DialogInterface.BUTTON_POSITIVE);
        Intent link = shadowOf(activity).peekNextStartedActivity();
        assertEquals(1, link.getIntExtra("type", 0));
        assertEquals("Соня Гугл", link.getStringExtra("google_name"));

        SignUpActivity form = start(SignUpActivity.class, link);
        assertFalse(form.findViewById(R.id.email).isShown());
        type(form, R.id.username, "sonya@example.com");
        type(form, R.id.password, "short");
        click(form.findViewById(R.id.signup));
        waitForDialog("Минимальная длина пароля 6 символов");
        type(form, R.id.password, "sonya123");
        click(form.findViewById(R.id.signup));
        assertSignedIn(form, "Соня");
        assertTrue(App.prefs.getBoolean("lgoogle", false));

        // The browser way: the server's redirect comes back into the screen with the account's id.
        SignInActivity again = signIn();
        click(again.findViewById(R.id.authGoogle));
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent tab = nextStarted(again);
        assertTrue(tab.getData().toString().startsWith("https://accounts.google.com/o/oauth2/v2/auth?response_type=code"));
        App.prefs.edit().remove("login").commit();
        again.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("adrama://signin?id=g777&email=sonya%40gmail.example&name=x")));
        assertSignedIn(again, "Соня");
    }

    @Test
    public void signUpChecksTheFormBeforeCreatingTheAccount() {
        SignInActivity activity = signIn();
        click(activity.findViewById(R.id.signup));
        SignUpActivity form = start(SignUpActivity.class, shadowOf(activity).peekNextStartedActivity());
        long signUps = server.requests().stream().filter("POST auth/signup"::equals).count();
        String[][] cases = {
                {"Ник$", "new@example.com", "secret1", "secret1", "Никнейм содержит недопустимые символы"},
                {"a_b_c_d_e", "new@example.com", "secret1", "secret1", "Никнейм содержит недопустимые символы"},
                {"Ник", "new@example.com", "secret1", "secret1", "Минимальная длина никнейма 4 символа"},
                {"Новый", "new.example.com", "secret1", "secret1", "Введите корректный Email"},
                {"Новый", "new@example.com", "secret1", "secret2", "Пароли не совпадают"},
                {"Новый", "new@example.com", "12345", "12345", "Минимальная длина пароля 6 символов"},
                {"Соня", "new@example.com", "secret1", "secret1", "Этот никнейм уже занят"},
        };
        for (String[] c : cases) {
            type(form, R.id.username, c[0]);
            type(form, R.id.email, c[1]);
            type(form, R.id.password, c[2]);
            type(form, R.id.confirmPassword, c[3]);
            click(form.findViewById(R.id.signup));
            waitForDialog(c[4]);
            shownDialog().dismiss();
        }
        assertEquals(1, server.requests().stream().filter("POST auth/signup"::equals).count() - signUps);

        type(form, R.id.username, "Новый Зритель");
        click(form.findViewById(R.id.signup));
        assertSignedIn(form, "Новый Зритель");
        result(activity, form);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void theSignUpFooterShowsTheCommunityRulesAndOpensTheAgreement() {
        SignUpActivity form = start(SignUpActivity.class, new Intent(App.instance, SignUpActivity.class));
        TextView footer = form.findViewById(R.id.pre);
        RulesLinkSpan[] spans = ((Spanned) footer.getText()).getSpans(0, footer.length(), RulesLinkSpan.class);
        spans[0].onClick(footer);
        waitForDialog("Уважайте других участников");
        assertTrue(dialogText().contains("Правила сообщества"));

        spans[1].onClick(footer);
        Intent browser = nextStarted(form);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://files.example/agreement/", browser.getDataString());
    }

    @Test
    public void recoverySendsTheMailOrShowsWhyNot() {
        SignInActivity activity = signIn();
        click(activity.findViewById(R.id.forgot));
        RecoveryActivity recovery = start(RecoveryActivity.class, nextStarted(activity));
        type(recovery, R.id.email, "ab");
        click(recovery.findViewById(R.id.recovery));
        waitForDialog("Введите корректный Email");
        shownDialog().dismiss();

        type(recovery, R.id.email, "nobody@example.com");
        click(recovery.findViewById(R.id.recovery));
        waitForDialog("не найден");
        shownDialog().dismiss();

        type(recovery, R.id.email, "sonya@example.com");
        click(recovery.findViewById(R.id.recovery));
        waitUntil("the toast", () -> "Ссылка для восстановления пароля отправлена на sonya@example.com".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(recovery.findViewById(R.id.recovery).isShown());
    }
}
