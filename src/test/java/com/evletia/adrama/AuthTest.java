/*
 * Drives the sign-in, sign-up and recovery screens against the test server, then checks the
 * settings, toasts and dialogs that follow, and the server's recorded requests. Each test starts a
 * screen from the intent that the screen before it started, types into its fields and clicks.
 * Activity results are handed back explicitly through receiveResult, because Robolectric does not
 * return them on its own. A sign-in counts as done when the screen finishes with RESULT_OK and the
 * settings hold the expected login and a token (assertSignedIn).
 */
package com.evletia.adrama;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.TextView;

import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.auth.*;

import gms.GmsHelper;

import java.io.IOException;

import org.junit.Test;

import vkauth.VkLoginHelper;

public class AuthTest extends AccountTest {
    /**
     * Opens the sign-in screen directly, not from the drawer, for tests that need no main screen.
     */
    private static SignInActivity signIn() {
        return start(SignInActivity.class, new Intent(App.instance, SignInActivity.class));
    }

    /**
     * Types the login and password, then taps sign-in and does not wait. Callers wait for the
     * outcome themselves, because some input is refused on the device before any request is sent.
     */
    private static void submit(SignInActivity activity, String login, String password) {
        type(activity, R.id.usernameEmail, login);
        type(activity, R.id.password, password);
        click(activity.findViewById(R.id.signin));
    }

    /**
     * The VK button opens a dialog that asks which way to sign in. In these tests BUTTON_POSITIVE
     * takes the SDK path and BUTTON_NEGATIVE opens the web page.
     */
    private static void vk(SignInActivity activity, int way) {
        click(activity.findViewById(R.id.authVk));
        press(way);
    }

    /** Delivers the result of the activity that the given one started last. */
    private static void result(Activity from, Activity finished) {
        // Pairs the intent that `from` started last with the result code and data that `finished`
        // set, so the caller's result handling runs as it would after a real return. The idle call
        // then runs whatever that handling posted.
        shadowOf(from).receiveResult(nextStarted(from), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /**
     * The screen must finish first, because the result code and the stored account are only final
     * at that point.
     */
    private static void assertSignedIn(Activity activity, String login) {
        waitUntil("sign-in as " + login, activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(login, login());
        assertFalse(App.prefs.getString("token", "").isEmpty());
    }

    @Test
    public void signInWithPasswordStoresTheAccountAndShowsItInTheDrawer() {
        MainActivity main = startMain();
        // The test goes on only once auth_social has come with the app's settings, so that the
        // social block can be checked as shown.
        waitUntil("the settings", () -> App.prefs.getBoolean("auth_social", false));
        // Tapping the drawer header starts the sign-in screen. Its intent is kept so that the
        // result can be returned to main at the end.
        click(main.loginView);
        Intent started = nextStarted(main);
        SignInActivity activity = start(SignInActivity.class, started);
        assertTrue(activity.findViewById(R.id.social).isShown());
        submit(activity, "timur@example.com", "timur123");
        // The login is the nickname the server returns for this email, not the email that was
        // typed.
        assertSignedIn(activity, "Тимур");
        // These flags arrive in the server's sign-in answer and are stored together with the
        // account.
        assertTrue(App.prefs.getBoolean("lgoogle", false) && App.prefs.getBoolean("hideadult", false));
        // Returning RESULT_OK to main is what makes it show the new login in the drawer header.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
        waitUntil("the header", () -> text(main.loginView).equals("Тимур"));
    }

    @Test
    public void aShortPasswordWrongPasswordAndDeletedAccountEachGetTheirAnswer() {
        SignInActivity activity = signIn();
        // The request count before submitting shows that the short password below is refused
        // without a request.
        int requests = server.requests().size();
        // Five characters is one short of the six-character minimum that the toast names.
        submit(activity, "sonya", "12345");
        assertEquals("Минимальная длина пароля 6 символов", toast());
        assertEquals(requests, server.requests().size());
        // A nickname is accepted as the login, just as an email is.
        submit(activity, "Соня", "wrong-password");
        waitForDialog("Неверный логин или пароль");
        shownDialog().dismiss();

        submit(activity, "old@example.com", "oldpass1");
        waitForDialog("Аккаунт удалён");
        // For a deleted account, the positive answer still ends in a sign-in, under the nickname
        // the server gives back.
        press(BUTTON_POSITIVE);
        assertSignedIn(activity, "Гость2019");
    }

    @Test
    public void vkSignInThroughTheSdkReportsCancellationThenSignsInALinkedUser() {
        SignInActivity activity = signIn();
        // With no VK result seeded, the SDK path fails with a toast and sends nothing to the
        // server.
        int requests = server.requests().size();
        vk(activity, BUTTON_POSITIVE);
        assertTrue(toast().startsWith("Не удалось авторизоваться"));
        assertEquals(requests, server.requests().size());
        // Seeds the VK result that the next attempt receives: user id 1001, an email and a token.
        // The server resolves these to Соня.
        VkLoginHelper.setResult(1001, "sonya@example.com", "vk-token");
        vk(activity, BUTTON_POSITIVE);
        assertSignedIn(activity, "Соня");
    }

    @Test
    public void vkSignInInTheWebViewOfAnUnknownUserEndsInQuickRegistration() {
        SignInActivity activity = signIn();
        vk(activity, BUTTON_NEGATIVE);
        // peekNextStartedActivity leaves the intent in the queue, so result() can still take it
        // later through nextStarted.
        AuthVkActivity page = start(AuthVkActivity.class, shadowOf(activity).peekNextStartedActivity());
        WebView web = page.findViewById(R.id.webwiew);
        // Feeds the web view the redirect that VK's OAuth page ends on. The fragment carries the
        // token, user id 7070 and the email that the app reads.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://oauth.vk.com/blank.html#access_token=abc&expires_in=0&user_id=7070&email=newvk@example.com");
        result(activity, page);
        // The server knows no user for VK id 7070. The negative answer opens quick registration
        // instead of linking to an existing account.
        waitForDialog("Пользователь не найден");
        press(BUTTON_NEGATIVE);
        SignUpActivity form = start(SignUpActivity.class, shadowOf(activity).peekNextStartedActivity());
        // The form takes the email from VK and hides the password field, because the VK account
        // stands in for a password.
        assertEquals("newvk@example.com", text(form.findViewById(R.id.email)));
        assertFalse(form.findViewById(R.id.password).isShown());
        type(form, R.id.username, "Новичок ВК");
        click(form.findViewById(R.id.signup));
        assertSignedIn(form, "Новичок ВК");
        // Once the form's result reaches the sign-in screen, that screen finishes too.
        result(activity, form);
        assertTrue(activity.isFinishing());

        // The same VK id now finds the account just created, so the SDK path signs in without
        // registering again.
        VkLoginHelper.setResult(7070, "newvk@example.com", "vk-token");
        SignInActivity again = signIn();
        vk(again, BUTTON_POSITIVE);
        assertSignedIn(again, "Новичок ВК");
    }

    @Test
    public void googleSignInOfAnUnknownAccountLinksItToAnExistingOneThenSignsInThroughGooglesPage() throws IOException {
        // Seeds the Play services sign-in with an account id, an email and a display name.
        GmsHelper.setResult("g777", "sonya@gmail.example", "Соня Гугл");
        MainActivity main = startMain();
        // grdursgn comes with the app's settings, and the test waits for it before starting the
        // Google sign-in.
        waitUntil("the app's settings", () -> !App.prefs.getString("grdursgn", "").isEmpty());
        click(main.loginView);
        SignInActivity activity = start(SignInActivity.class, nextStarted(main));
        click(activity.findViewById(R.id.authGoogle));
        press(BUTTON_POSITIVE);
        // Returns OK to the activity that the Google button started. The account data comes from
        // the result seeded above.
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK, new Intent());
        waitForDialog("Пользователь не найден");
        // Here the positive answer links the Google account to an existing one. The form's
        // username and password fields then take that account's credentials.
        press(BUTTON_POSITIVE);
        SignUpActivity form = start(SignUpActivity.class, shadowOf(activity).peekNextStartedActivity());
        assertEquals("google", form.authType);
        assertFalse(form.findViewById(R.id.email).isShown());
        type(form, R.id.username, "sonya@example.com");
        // A five-character password is refused with a dialog, and the form stays open for another
        // try.
        type(form, R.id.password, "short");
        click(form.findViewById(R.id.signup));
        waitForDialog("Минимальная длина пароля 6 символов");
        type(form, R.id.password, "sonya123");
        click(form.findViewById(R.id.signup));
        assertSignedIn(form, "Соня");

        // The browser way: Google's page in a custom tab, whose code the server's redirect turns into the account.
        GmsHelper.clearResult();
        SignInActivity again = signIn();
        // Removing the stored login makes the second assertSignedIn prove that this sign-in writes
        // it again.
        App.prefs.edit().remove("login").commit();
        click(again.findViewById(R.id.authGoogle));
        press(BUTTON_NEGATIVE);
        // Plays Google's page for the same account id, email and name that were linked above, so
        // the server finds Соня.
        googlePage(again, "g777", "sonya@gmail.example", "Соня Гугл");
        assertSignedIn(again, "Соня");
    }

    @Test
    public void signUpChecksTheFormBeforeCreatingTheAccount() {
        SignInActivity activity = signIn();
        click(activity.findViewById(R.id.signup));
        SignUpActivity form = start(SignUpActivity.class, shadowOf(activity).peekNextStartedActivity());
        // Each case lists nickname, email, password, confirmation and the expected message. Each
        // case breaks one rule and keeps the others valid. The last case passes every local check
        // and is refused by the server because the nickname is taken.
        String[][] cases = {
                {"Ник$", "n@example.com", "secret1", "secret1", "Никнейм содержит недопустимые символы"},
                {"Ник", "n@example.com", "secret1", "secret1", "Минимальная длина никнейма 4 символа"},
                {"Новый", "n.example.com", "secret1", "secret1", "Введите корректный Email"},
                {"Новый", "n@example.com", "secret1", "secret2", "Пароли не совпадают"},
                {"Соня", "n@example.com", "secret1", "secret1", "Этот никнейм уже занят"}};
        int[] fields = {R.id.username, R.id.email, R.id.password, R.id.confirmPassword};
        for (String[] c : cases) {
            for (int i = 0; i < 4; i++) {
                type(form, fields[i], c[i]);
            }
            click(form.findViewById(R.id.signup));
            waitForDialog(c[4]);
            shownDialog().dismiss();
        }
        // The fields still hold the last case's valid values, so changing only the nickname to a
        // free one is enough to sign up.
        type(form, R.id.username, "Новый Зритель");
        click(form.findViewById(R.id.signup));
        assertSignedIn(form, "Новый Зритель");
        result(activity, form);
        // The form's result finishes the sign-in screen as a signed-in result as well.
        assertSignedIn(activity, "Новый Зритель");
    }

    @Test
    public void theSignUpFooterShowsTheCommunityRulesAndOpensTheAgreement() {
        SignUpActivity form = start(SignUpActivity.class, new Intent(App.instance, SignUpActivity.class));
        TextView footer = form.findViewById(R.id.pre);
        // The footer text carries two clickable spans. The first opens the community rules in a
        // dialog, and the second opens the agreement address.
        RulesLinkSpan[] spans = ((Spanned) footer.getText()).getSpans(0, footer.length(), RulesLinkSpan.class);
        spans[0].onClick(footer);
        waitForDialog("Уважайте других участников");
        spans[1].onClick(footer);
        assertEquals("https://files.example/agreement/", nextStarted(form).getDataString());
    }

    @Test
    public void recoverySendsTheMailOrShowsWhyNot() {
        SignInActivity activity = signIn();
        click(activity.findViewById(R.id.forgot));
        RecoveryActivity recovery = start(RecoveryActivity.class, nextStarted(activity));
        // A malformed address is refused with one message, and an unknown one is answered with "не
        // найден".
        for (String[] c : new String[][] {{"ab", "Введите корректный Email"}, {"nobody@example.com", "не найден"}}) {
            type(recovery, R.id.email, c[0]);
            click(recovery.findViewById(R.id.recovery));
            waitForDialog(c[1]);
            shownDialog().dismiss();
        }
        type(recovery, R.id.email, "sonya@example.com");
        click(recovery.findViewById(R.id.recovery));
        waitForToast("Ссылка для восстановления пароля отправлена на sonya@example.com");
    }
}
