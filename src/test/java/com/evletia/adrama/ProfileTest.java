package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.canhub.cropper.CropImage;
import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.ProfileActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vkauth.VkLoginHelper;

/** The profile screen: nickname, password, avatar, linked accounts, content filters, account deletion. */
public class ProfileTest extends AppTest {
    private static int accounts;

    @After
    public void clearVk() {
        VkLoginHelper.clearResult();
    }

    /** A new account of the server, signed in on the device; returns its login. */
    private static String account() {
        String login = "Зритель" + (++accounts);
        String token = server.addUser(login, login.hashCode() + "@example.com", "secret1", 1);
        App.prefs.edit().putString("token", token).putString("login", login).putInt("role", 1).commit();
        return login;
    }

    private static ProfileActivity profile() {
        return Robolectric.buildActivity(ProfileActivity.class, new Intent(App.instance, ProfileActivity.class)).setup().get();
    }

    /** The auth reply of the server for a password sign-in. */
    private static String signInReply(String login, String password) throws IOException {
        Request request = new Request.Builder().url(server.url() + "auth/login")
                .post(new FormBody.Builder().add("login", login).add("password", password).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    private static void waitForToast(String text) {
        waitUntil("the message " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Dialog openForm(ProfileActivity activity, int button) {
        click(activity.findViewById(button));
        return ShadowDialog.getLatestDialog();
    }

    private static void fill(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private static CropImage.ActivityResult cropResult(Uri image, Exception error) {
        return new CropImage.ActivityResult(null, image, error, new float[8], new Rect(), 0, new Rect(), 1);
    }

    /** Ticks a check box as a tap does (it has no click listener of its own). */
    private static void toggle(CheckBox box) {
        box.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void press(int which) {
        click(((AlertDialog) shownDialog()).getButton(which));
    }

    @Test
    public void theProfileOpensFromTheDrawerAndANewNicknameReachesTheHeader() {
        String login = account();
        MainActivity main = startMain();
        click(main.accountEditButton);
        Intent started = nextStarted(main);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, started).setup().get();
        assertEquals(login, ((TextView) activity.findViewById(R.id.username)).getText().toString());
        assertEquals("Привязать ВКонтакте", ((TextView) activity.findViewById(R.id.linkVkTitle)).getText().toString());

        Dialog form = openForm(activity, R.id.changeLogin);
        fill(form, R.id.login, "Ник!");
        click(form.findViewById(R.id.apply));
        assertFalse(form.isShowing());
        assertTrue(String.join(" ", visibleTexts(shownDialog().getWindow().getDecorView())).contains("Никнейм содержит недопустимые символы"));
        shownDialog().dismiss();
        form = openForm(activity, R.id.changeLogin);
        fill(form, R.id.login, "abc");
        click(form.findViewById(R.id.apply));
        assertEquals("Минимальная длина никнейма 4 символа и максимальная 32.", ShadowToast.getTextOfLatestToast());
        form = openForm(activity, R.id.changeLogin);
        fill(form, R.id.login, "Соня");
        click(form.findViewById(R.id.apply));
        waitForToast("Этот никнейм уже занят");
        assertEquals(login, App.prefs.getString("login", ""));

        form = openForm(activity, R.id.changeLogin);
        fill(form, R.id.login, "Новое имя");
        click(form.findViewById(R.id.apply));
        waitForToast("Никнейм изменён");
        assertEquals("Новое имя", ((TextView) activity.findViewById(R.id.username)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
        waitUntil("the header", () -> main.loginView.getText().toString().equals("Новое имя"));
    }

    @Test
    public void aPasswordChangeIsCheckedBeforeTheServerTakesIt() throws IOException {
        String login = account();
        ProfileActivity activity = profile();
        String[][] cases = {
                {"", "secret2", "secret2", "Заполните все поля."},
                {"secret1", "secret1", "secret1", "Новый пароль не отличается от старого."},
                {"secret1", "secret2", "secret3", "Пароли не совпадают."},
                {"secret1", "12345", "12345", "Минимальная длина пароля 6 символов."},
                {"wrong1", "secret2", "secret2", "Неверный текущий пароль"},
                {"secret1", "secret2", "secret2", "Пароль изменён"},
        };
        for (String[] c : cases) {
            Dialog form = openForm(activity, R.id.changePassword);
            fill(form, R.id.currentPasswd, c[0]);
            fill(form, R.id.newPasswd, c[1]);
            fill(form, R.id.repeatNewPasswd, c[2]);
            click(form.findViewById(R.id.apply));
            assertFalse(form.isShowing());
            waitForToast(c[3]);
        }
        assertTrue(signInReply(login, "secret2").contains("\"success\":true"));
        assertTrue(signInReply(login, "secret1").contains("\"success\":false"));
    }

    @Test
    public void aCroppedAvatarIsUploadedAndKept() throws IOException {
        account();
        ProfileActivity activity = profile();
        click(activity.findViewById(R.id.avatar));
        Intent crop = nextStarted(activity);
        assertEquals("com.canhub.cropper.CropImageActivity", crop.getComponent().getClassName());

        Intent failed = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                cropResult(null, new Exception("Не удалось обрезать")));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, failed);
        assertEquals("Не удалось обрезать", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("POST profile/avatar"));

        File file = new File(activity.getCacheDir(), "cropped.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
        }
        Intent cropped = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                cropResult(Uri.fromFile(file), null));
        click(activity.findViewById(R.id.avatar));
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK, cropped);
        waitUntil("the new avatar", () -> App.prefs.getString("avatar", "").endsWith(".png"));
        assertTrue(App.prefs.getString("avatar", "").startsWith(server.url() + "img/avatar/"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void vkAndGoogleAccountsAreLinkedAndUnlinked() {
        account();
        ProfileActivity activity = profile();
        TextView vkTitle = activity.findViewById(R.id.linkVkTitle);
        click(activity.findViewById(R.id.linkVk));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Не удалось авторизироваться"));

        VkLoginHelper.setResult(1001, "sonya@example.com", "vk-token");
        click(activity.findViewById(R.id.linkVk));
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("Этот аккаунт уже привязан к другому пользователю");
        assertEquals("Привязать ВКонтакте", vkTitle.getText().toString());

        VkLoginHelper.setResult(6060, "me@example.com", "vk-token");
        click(activity.findViewById(R.id.linkVk));
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("Аккаунт привязан");
        assertEquals("Отвязать ВКонтакте", vkTitle.getText().toString());
        assertTrue(App.prefs.getBoolean("lvk", false));
        click(activity.findViewById(R.id.linkVk));
        waitForToast("Аккаунт отвязан");
        assertEquals("Привязать ВКонтакте", vkTitle.getText().toString());

        TextView google = activity.findViewById(R.id.linkGoogle);
        click(google);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(nextStarted(activity).getDataString().startsWith("https://accounts.google.com/o/oauth2/v2/auth?"));
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("adrama://profile?id=g6060")));
        waitForToast("Аккаунт привязан");
        assertEquals("Отвязать Google", google.getText().toString());
        assertTrue(App.prefs.getBoolean("lgoogle", false));
    }

    @Test
    public void contentFiltersFollowTheServerAndFallBackWhenItRefuses() {
        account();
        ProfileActivity activity = profile();
        CheckBox hideBl = activity.findViewById(R.id.hideBL);
        toggle(hideBl);
        waitForToast("Настройка сохранена");
        assertTrue(hideBl.isChecked());
        assertTrue(App.prefs.getBoolean("hidebl", false));

        App.prefs.edit().putString("token", "expired").commit();
        CheckBox hideAdult = activity.findViewById(R.id.hideAdult);
        toggle(hideAdult);
        waitForToast("Необходимо авторизоваться");
        assertFalse(hideAdult.isChecked());
        assertFalse(App.prefs.contains("hideadult"));
    }

    @Test
    public void aDeletedAccountLogsTheAppOut() throws IOException {
        String login = account();
        MainActivity main = startMain();
        click(main.accountEditButton);
        Intent started = nextStarted(main);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, started).setup().get();
        click(activity.findViewById(R.id.deleteAccount));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        click(activity.findViewById(R.id.deleteAccount));
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the deletion", activity::isFinishing);
        assertEquals(-2, shadowOf(activity).getResultCode());
        assertTrue(signInReply(login, "secret1").contains("\"deleted\""));
        shadowOf(main).receiveResult(started, -2, null);
        waitUntil("the logout", () -> main.loginView.getText().toString().equals("Войти"));
        assertEquals("", App.prefs.getString("token", ""));
    }
}
