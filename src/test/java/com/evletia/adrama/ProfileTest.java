/*
 * Robolectric tests of the profile screen, each checked against the test server's answers. Most
 * tests set up a "Зритель" account and open ProfileActivity directly. They drive its forms and
 * dialogs by clicks and typed fields, then check toasts, view text, stored preferences and what
 * the server returns. apply opens a form, fills it and submits it. signsIn posts a login to prove
 * a password change reached the server. cropped builds the intent a crop screen returns. The tests
 * that start from MainActivity hand the profile's result back to it with receiveResult, because
 * the drawer only reacts once that result arrives.
 */
package com.evletia.adrama;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.CheckBox;

import com.canhub.cropper.CropImage;
import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.ProfileActivity;
import com.evletia.adrama.ui.activities.auth.SignInActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import gms.GmsHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import vkauth.VkLoginHelper;

public class ProfileTest extends AccountTest {
    /**
     * The account is set up before the activity starts, and the screen opens straight from an
     * intent, skipping the drawer.
     */
    private static ProfileActivity profile() {
        account("Зритель", 1);
        return start(ProfileActivity.class, new Intent(App.instance, ProfileActivity.class));
    }

    /** Opens a form of the profile, fills its fields (id, text, ...) and applies it. */
    private static void apply(ProfileActivity activity, int button, Object... fields) {
        click(activity.findViewById(button));
        Dialog form = ShadowDialog.getLatestDialog();
        // fields alternates a view id and its text, so its length must be even; an odd count makes
        // fields[i + 1] throw, and a swapped pair fails the casts. For example, (R.id.login,
        // "abc") types "abc" into the login field once.
        for (int i = 0; i < fields.length; i += 2) {
            type(form, (Integer) fields[i], (String) fields[i + 1]);
        }
        click(form.findViewById(R.id.apply));
        // The form must close after apply even when the input is rejected, since the rejected
        // cases still show their error afterwards as a toast or another dialog.
        assertFalse(form.isShowing());
    }

    private static boolean signsIn(String password) throws IOException {
        // A failed login gives false rather than throwing, because only the presence of
        // "success":true in the response body is checked.
        return post("auth/login", "login", login(), "password", password).contains("\"success\":true");
    }

    private static Intent cropped(Uri image, Exception error) {
        // Only the image uri and the error vary between calls; the remaining constructor arguments
        // are fixed values that these tests never read.
        return new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(null, image, error, new float[8], new Rect(), 0, new Rect(), 1));
    }

    @Test
    public void theProfileOpensFromTheDrawerAndANewNicknameReachesTheHeader() {
        account("Зритель", 1);
        MainActivity main = startMain();
        click(main.accountEditButton);
        // The started intent is kept so that the profile's result can later be delivered to main
        // for this same request.
        Intent started = nextStarted(main);
        ProfileActivity activity = start(ProfileActivity.class, started);
        assertEquals(login(), text(activity.findViewById(R.id.username)));
        assertEquals("Привязать ВКонтакте", text(activity.findViewById(R.id.linkVkTitle)));

        // The four tries move through a character check, a length check (3 letters is under the
        // minimum of 4), a name already taken by another account, and finally an accepted name.
        apply(activity, R.id.changeLogin, R.id.login, "Ник!");
        assertTrue(dialogText().contains("Никнейм содержит недопустимые символы"));
        apply(activity, R.id.changeLogin, R.id.login, "abc");
        assertEquals("Минимальная длина никнейма 4 символа и максимальная 32.", toast());
        apply(activity, R.id.changeLogin, R.id.login, "Соня");
        waitForToast("Этот никнейм уже занят");
        apply(activity, R.id.changeLogin, R.id.login, "Новое имя");
        waitForToast("Никнейм изменён");
        assertEquals("Новое имя", text(activity.findViewById(R.id.username)));
        // The header is only expected to change once main receives the profile's result code.
        shadowOf(main).receiveResult(started, shadowOf(activity).getResultCode(), null);
        waitUntil("the header", () -> text(main.loginView).equals("Новое имя"));
    }

    @Test
    public void aPasswordChangeIsCheckedBeforeTheServerTakesIt() throws IOException {
        ProfileActivity activity = profile();
        // Each row holds the current, new and repeated password, then the expected toast. Only the
        // last row is meant to succeed, so every earlier row still runs against "secret1".
        String[][] cases = {
                {"", "secret2", "secret2", "Заполните все поля."},
                {"secret1", "secret1", "secret1", "Новый пароль не отличается от старого."},
                {"secret1", "secret2", "secret3", "Пароли не совпадают."},
                {"secret1", "12345", "12345", "Минимальная длина пароля 6 символов."},
                {"wrong1", "secret2", "secret2", "Неверный текущий пароль"},
                {"secret1", "secret2", "secret2", "Пароль изменён"}};
        for (String[] c : cases) {
            apply(activity, R.id.changePassword, R.id.currentPasswd, c[0], R.id.newPasswd, c[1], R.id.repeatNewPasswd, c[2]);
            waitForToast(c[3]);
        }
        // Both passwords are tried so the test proves that the old one stopped working on the
        // server, not only that the new one works.
        assertTrue(signsIn("secret2"));
        assertFalse(signsIn("secret1"));
    }

    @Test
    public void aCroppedAvatarIsUploadedAndKept() throws IOException {
        ProfileActivity activity = profile();
        click(activity.findViewById(R.id.avatar));
        Intent crop = nextStarted(activity);
        assertEquals("com.canhub.cropper.CropImageActivity", crop.getComponent().getClassName());
        // A RESULT_OK that carries an error must still show the error's message as a toast.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, cropped(null, new Exception("Не удалось обрезать")));
        assertEquals("Не удалось обрезать", toast());

        // The file is written before the second crop so that the returned uri points at a file
        // that exists and can be read for the upload.
        File file = new File(activity.getCacheDir(), "cropped.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
        }
        click(activity.findViewById(R.id.avatar));
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK, cropped(Uri.fromFile(file), null));
        // The saved avatar path must follow the server's pattern, for example
        // ".../img/avatar/u12_345.png".
        waitUntil("the new avatar", () -> App.prefs.getString("avatar", "").matches(".*/img/avatar/u\\d+_\\d+\\.png"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Exactly one upload shows that the failed crop sent nothing.
        assertEquals(1, count("POST profile/avatar"));
    }

    @Test
    public void vkAccountsAreLinkedAndUnlinked() {
        ProfileActivity activity = profile();
        // Each step holds a VK id or "0" or null, the expected toast, and the expected title
        // prefix. A "0" leaves the helper without a result, so the login fails as canceled. The id
        // 1001 belongs to another user. A null step unlinks the account with no dialog pressed.
        String[][] steps = {{"0", "Не удалось авторизироваться canceled", "Привязать"},
                {"1001", "Этот аккаунт уже привязан к другому пользователю", "Привязать"},
                {"6060", "Аккаунт привязан", "Отвязать"}, {null, "Аккаунт отвязан", "Привязать"}};
        for (String[] step : steps) {
            if (step[0] != null && !step[0].equals("0")) {
                VkLoginHelper.setResult(Long.parseLong(step[0]), "me@example.com", "vk-token");
            }
            click(activity.findViewById(R.id.linkVk));
            if (step[0] != null) {
                press(BUTTON_POSITIVE);
            }
            waitForToast(step[1]);
            assertEquals(step[2] + " ВКонтакте", text(activity.findViewById(R.id.linkVkTitle)));
        }
    }

    @Test
    public void aGoogleAccountLinkedThroughTheSdkSignsInAndOneLinkedThroughGooglesPageIsLinked() throws IOException {
        haveSettings();
        ProfileActivity activity = profile();
        String me = login();
        // The same Google id is used again in the later sign-in, which must resolve to this
        // profile's account.
        GmsHelper.setResult("g6060", "me@gmail.example", "Я");
        click(activity.findViewById(R.id.linkGoogle));
        press(BUTTON_POSITIVE);
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK, new Intent());
        waitForToast("Аккаунт привязан");
        // With the saved login removed, the later check shows that the Google sign-in restored the
        // same login that was read before.
        App.prefs.edit().remove("login").commit();
        SignInActivity signIn = start(SignInActivity.class, new Intent(App.instance, SignInActivity.class));
        click(signIn.findViewById(R.id.authGoogle));
        press(BUTTON_POSITIVE);
        shadowOf(signIn).receiveResult(nextStarted(signIn), Activity.RESULT_OK, new Intent());
        waitUntil("the sign-in", signIn::isFinishing);
        assertEquals(me, login());

        // While linked, a click unlinks at once, with no dialog to press.
        click(activity.findViewById(R.id.linkGoogle));
        waitForToast("Аккаунт отвязан");
        click(activity.findViewById(R.id.linkGoogle));
        // The negative button leads to the Google page flow that googlePage completes, instead of
        // the SDK flow.
        press(BUTTON_NEGATIVE);
        googlePage(activity, "g6061", "me2@gmail.example", "Я");
        waitForToast("Аккаунт привязан");
        assertEquals("Отвязать Google", text(activity.findViewById(R.id.linkGoogle)));
    }

    @Test
    public void contentFiltersFollowTheServerAndFallBackWhenItRefuses() {
        ProfileActivity activity = profile();
        activity.findViewById(R.id.hideBL).performClick();
        waitForToast("Настройка сохранена");
        // The preference is set only after the server accepts the setting.
        assertTrue(App.prefs.getBoolean("hidebl", false));

        // An invalid token makes the server refuse, so the checkbox must revert and no "hideadult"
        // preference may be stored.
        App.prefs.edit().putString("token", "expired").commit();
        CheckBox hideAdult = activity.findViewById(R.id.hideAdult);
        hideAdult.performClick();
        waitForToast("Необходимо авторизоваться");
        assertFalse(hideAdult.isChecked());
        assertFalse(App.prefs.contains("hideadult"));
    }

    @Test
    public void aDeletedAccountLogsTheAppOut() throws IOException {
        account("Зритель", 1);
        MainActivity main = startMain();
        click(main.accountEditButton);
        Intent started = nextStarted(main);
        ProfileActivity activity = start(ProfileActivity.class, started);
        // The first deletion is cancelled, so only the second, confirmed one deletes the account.
        click(activity.findViewById(R.id.deleteAccount));
        press(BUTTON_NEGATIVE);
        click(activity.findViewById(R.id.deleteAccount));
        press(BUTTON_POSITIVE);
        waitUntil("the deletion", activity::isFinishing);
        // The result code -2 is what main receives to log out. After that, the header reads
        // "Войти" and the token is emptied.
        assertEquals(-2, shadowOf(activity).getResultCode());
        // A login for the deleted account now answers with a "deleted" marker rather than success.
        assertTrue(post("auth/login", "login", login(), "password", "secret1").contains("\"deleted\""));
        shadowOf(main).receiveResult(started, -2, null);
        waitUntil("the logout", () -> text(main.loginView).equals("Войти"));
        assertEquals("", App.prefs.getString("token", ""));
    }
}
