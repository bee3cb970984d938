package com.evletia.adrama;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import gms.GmsHelper;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import vkauth.VkLoginHelper;

/** Helpers of the account, comment and review tests: accounts of the server, dialogs, messages, list rows. */
abstract class AccountTest extends AppTest {
    private static int accounts;

    @After
    public void clearSocialResults() {
        VkLoginHelper.clearResult();
        GmsHelper.clearResult();
    }

    /** A new account of the server, signed in on the device; returns its token. */
    static String account(String name, int role) {
        String login = name + (++accounts);
        String token = server.addUser(login, "user" + accounts + "@example.com", "secret1", role);
        App.prefs.edit().putString("token", token).putString("login", login).putInt("role", role).commit();
        return token;
    }

    static String login() {
        return App.prefs.getString("login", "");
    }

    /** A form POST straight to the server: the state a test starts from, or what the server now answers. */
    static String post(String path, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(server.url() + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * Google's page in the custom tab that the activity opened last: the account picked there sends its code to the
     * page's redirect address, and the server's answer goes to the screen that the manifest's filter names, which
     * (singleTask) gets it as a new intent.
     */
    static void googlePage(Activity activity, String id, String email, String name) throws IOException {
        Uri page = nextStarted(activity).getData();
        assertEquals(App.prefs.getString("gclid", "?"), page.getQueryParameter("client_id"));
        Request request = new Request.Builder().url(page.getQueryParameter("redirect_uri") + "?code=" + server.googleCode(id, email, name)).build();
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build().newCall(request).execute()) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(response.header("Location"))).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo target = App.instance.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
            assertEquals(activity.getClass().getName(), target.activityInfo.name);
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.activityInfo.launchMode);
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, link);
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void type(Object in, int id, String text) {
        ((TextView) (in instanceof Activity ? ((Activity) in).findViewById(id) : ((Dialog) in).findViewById(id))).setText(text);
    }

    static String dialogText() {
        return shownDialog() == null ? "" : String.join(" | ", visibleTexts(shownDialog().getWindow().getDecorView()));
    }

    static void waitForDialog(String text) {
        waitUntil("a dialog with " + text, () -> dialogText().contains(text));
    }

    static void press(int which) {
        click(((AlertDialog) shownDialog()).getButton(which));
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static void waitForToast(String text) {
        waitUntil("the message " + text, () -> text.equals(toast()));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view of the list's row that shows the text. */
    static void tap(RecyclerView list, String rowText, int id) {
        click(row(list, rowText).findViewById(id));
    }

    /** Picks an item of a toolbar's menu. */
    static void menu(Activity activity, int index) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(menu.getItem(index).getItemId(), 0);
        idle();
    }

    static long count(String request) {
        return server.requests().stream().filter(request::equals).count();
    }

    /** The row of the list that shows the text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (String.join("|", visibleTexts(list.getChildAt(i))).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + visibleTexts(list));
    }
}
