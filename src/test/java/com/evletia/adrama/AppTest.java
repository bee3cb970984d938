package com.evletia.adrama;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.Fragment;

import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.auth.SignInActivity;

import com.squareup.picasso.PicassoProvider;

import server.AppServer;
import util.map.AppSettings;

/** Base of the app's tests: the replacement server, the app's settings pointed at it, and waiting for replies. */
@RunWith(RobolectricTestRunner.class)
// the JVM's own TLS, which serves the server's HTTPS side: Conscrypt's EC parameters break its handshakes
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {
    protected static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer();
        server.start();
        AppServer.trustedByThisDevice();
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    @Before
    public void pointAtServer() {
        servers().edit().putString(AppSettings.KEY_API_URL, server.url()).putString(AppSettings.KEY_API2_URL, server.url2()).commit();
        // An installed app is signed; Robolectric's package has no signing info unless a test gives it one.
        PackageInfo info = shadowOf(App.instance.getPackageManager()).getInternalMutablePackageInfo(App.instance.getPackageName());
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[] {new Signature("0123456789abcdef")});
        // RxAndroid keeps the first test's main-thread Handler in a static; each test has a main looper of its own.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> AndroidSchedulers.from(Looper.getMainLooper()));
        // The system starts the manifest's content providers; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.evletia.adrama.com.squareup.picasso");
    }

    /** The store of the API base URLs. */
    protected static SharedPreferences servers() {
        return App.instance.getSharedPreferences(AppSettings.SERVERS, Context.MODE_PRIVATE);
    }

    /** MainActivity started as the launcher does, once the home feed has come from the server. */
    protected static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the home feed", () -> server.requests().contains("GET home") && !visibleTexts(activity.findViewById(R.id.main_container)).isEmpty());
        return activity;
    }

    /** Starts the app unless it has its settings from the server yet (the room server's "ws" address among them). */
    protected static void haveSettings() {
        if (App.prefs.getString("ws", "").isEmpty()) {
            startMain();
            waitUntil("the app's settings", () -> !App.prefs.getString("ws", "").isEmpty());
        }
    }

    /** The account a sign-in leaves behind (token, login, role), for a seeded user of the server. */
    protected static void signedInAs(String login, int role) {
        App.prefs.edit().putString("token", server.tokenFor(login)).putString("login", login).putInt("role", role).commit();
    }

    /** Signs in on the sign-in screen: the account and the flags of the server's answer land in the settings. */
    protected static void signIn(String login, String password) {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.usernameEmail)).setText(login);
        ((TextView) activity.findViewById(R.id.password)).setText(password);
        click(activity.findViewById(R.id.signin));
        waitUntil("the sign-in", activity::isFinishing);
    }

    /** Picks a drawer item as a tap on it does. */
    protected static void pickDrawerItem(MainActivity activity, int itemId) {
        activity.navigationListener.onNavigationItemSelected(activity.navMenu.findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment shown in the main container (a tab's container). */
    protected static Fragment currentTab(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Clicks a view and lets the main looper run what the click posts. */
    protected static void click(View view) {
        assertTrue("not clickable: " + view, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the activity the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The dialog shown last, if it is still showing. */
    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads), or fails after 10 s. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; the server had " + server.requests());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until a player plays at the given position (ms) or a moment past it, letting its clock run meanwhile. */
    protected static void waitForPosition(com.google.android.exoplayer2.Player player, long position) {
        waitUntil("the position " + position, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return player.getCurrentPosition() >= position;
        });
        assertTrue(player.getCurrentPosition() + " is past " + position, player.getCurrentPosition() < position + 1_000);
    }

    /** The visible TextView under the view that shows exactly this text, or null. */
    static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The clickable view that holds the view: where a finger taps it. */
    static View row(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the text under the view. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("\"" + text + "\" not shown", view);
        click(row(view));
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    protected static String texts(Activity activity) {
        return String.join(" | ", visibleTexts(activity.getWindow().getDecorView()));
    }
}
