package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.ProfileActivity;
import com.evletia.adrama.ui.activities.SettingsActivity;
import com.evletia.adrama.ui.activities.auth.SignInActivity;
import com.evletia.adrama.ui.fragments.details.DetailsFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import app.player.touch.Assertions;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;

import consent.ConsentFragment;

/** The shell: MainActivity's drawer, tabs, account header, start-up sync and update offer. */
public class ShellTest extends ShellScreens {

    @Test
    public void aTelevisionIsAskedOnceWhetherToUseTheRemoteControlPlayer() {
        UiModeManager ui = (UiModeManager) App.instance.getSystemService(Context.UI_MODE_SERVICE);
        shadowOf(ui).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) shownDialog();
        assertEquals("Ваше устройство является телевизором или ТВ-приставкой?", message(dialog));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(App.prefs.getBoolean("player_apad", false));

        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shownDialog());
    }

    @Test
    public void drawerItemsShowTheirTabsKeepTheOthersAndCloseTheDrawer() {
        MainActivity activity = startMain();
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("HOME");
        pickDrawerItem(activity, R.id.nav_catalog);
        assertTrue(tab(activity, "CATALOG").isVisible());
        assertTrue(home.isHidden());
        waitUntil("the catalogue", () -> server.requests().stream().anyMatch(r -> r.startsWith("GET releases/catalog")));

        for (int item : new int[] {R.id.nav_favorites, R.id.nav_history, R.id.nav_downloads, R.id.nav_order, R.id.nav_watch_together}) {
            pickDrawerItem(activity, item);
            assertTrue(activity.currentFragmentTag, tab(activity, activity.currentFragmentTag).isVisible());
        }
        assertEquals("WATCH_TOGETHER", activity.currentFragmentTag);
        pickDrawerItem(activity, R.id.nav_home);
        assertTrue(home.isVisible());
        assertEquals(7, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void theRulesComeFromTheServerInADialog() {
        MainActivity activity = startMain();
        pickDrawerItem(activity, R.id.nav_rules);
        waitUntil("the rules", () -> shownDialog() instanceof AlertDialog && message((AlertDialog) shownDialog()).contains("Уважайте"));
        assertTrue(message((AlertDialog) shownDialog()).startsWith("Правила сообщества"));
        assertTrue(server.requests().contains("GET main/rules"));
    }

    @Test
    public void settingsShareAndOutsideLinksStartTheirActivities() {
        MainActivity activity = startMain();
        pickDrawerItem(activity, R.id.nav_settings);
        assertEquals(SettingsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        pickDrawerItem(activity, R.id.nav_share);
        Intent share = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://app.example/apk/app.apk"));
        pickDrawerItem(activity, R.id.nav_tg);
        assertEquals("http://t.me/example_app", nextStarted(activity).getDataString());
        pickDrawerItem(activity, R.id.nav_vk);
        assertEquals("http://vk.com/example_app", nextStarted(activity).getDataString());
        pickDrawerItem(activity, R.id.nav_review);
        assertEquals("market://details?id=com.example.videoapp", nextStarted(activity).getDataString());
    }

    @Test
    public void theServerSettingsDecideWhichDrawerItemsShow() {
        App.prefs.edit().putBoolean("menu_downloads", false).commit();
        MainActivity activity = startMain();
        assertFalse(activity.navMenu.findItem(R.id.nav_downloads).isVisible());
        waitUntil("the settings", () -> activity.navMenu.findItem(R.id.nav_order).isVisible());
        assertTrue(activity.navMenu.findItem(R.id.nav_watch_together).isVisible());
        assertTrue(activity.navMenu.findItem(R.id.nav_tg).isVisible());
        assertTrue(App.prefs.getBoolean("menu_social", false));
        // what main/params and main/filters sent is kept
        assertEquals("3", App.prefs.getString("th", ""));
        assertEquals("server", App.prefs.getString("rzmr", ""));
        assertTrue(App.prefs.getString("genres", "").startsWith("драма,мелодрама"));
    }

    @Test
    public void theAnnouncementShowsUntilItIsClosed() {
        App.prefs.edit().remove("announcementtoken").commit();
        MainActivity activity = startMain();
        waitUntil("the announcement", () -> shownDialog() != null);
        AlertDialog dialog = (AlertDialog) shownDialog();
        assertEquals("В приложении появились совместные просмотры.", message(dialog).trim());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("a2", App.prefs.getString("announcementtoken", ""));

        int before = server.requests().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the account", () -> server.requests().subList(before, server.requests().size()).contains("GET main/account"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shownDialog() != null && shownDialog().isShowing() && message((AlertDialog) shownDialog()).contains("совместные"));
    }

    @Test
    public void signingInLoadsTheAccountAndRebuildsTheAccountsTabs() {
        MainActivity activity = startMain();
        click(activity.loginView);
        Intent signIn = nextStarted(activity);
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        Fragment oldHome = tab(activity, "HOME");

        signedInAs("Соня", 1);
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, null);
        assertEquals("Соня", activity.loginView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Fragment newHome = tab(activity, "HOME");
        assertNotNull(newHome);
        assertTrue(newHome != oldHome && newHome.isVisible());
        // the account's permissions came with the new account request
        waitUntil("the account's flags", () -> App.prefs.getBoolean("add_new_room", false));
    }

    @Test
    public void logoutAsksFirstThenForgetsTheAccount() {
        signedInAs("Соня", 1);
        MainActivity activity = startMain();
        assertEquals("Соня", activity.loginView.getText().toString());
        click(activity.logoutButton);
        AlertDialog dialog = (AlertDialog) shownDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Войти", activity.loginView.getText().toString());
        assertEquals("", App.prefs.getString("token", ""));
        assertFalse(activity.accountEditButton.isShown());
    }

    @Test
    public void theProfileScreenReportingADeletedAccountLogsOut() {
        signedInAs("Соня", 1);
        MainActivity activity = startMain();
        click(activity.accountEditButton);
        Intent profile = nextStarted(activity);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        shadowOf(activity).receiveResult(profile, -2, null);
        assertEquals("Войти", activity.loginView.getText().toString());
        assertEquals("", App.prefs.getString("token", ""));
    }

    @Test
    public void anIntentWithAReleaseIdOpensItsDetailsInTheShownTab() {
        MainActivity activity = startMain();
        activity.onNewIntent(new Intent(activity, MainActivity.class).putExtra("id", 3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Fragment top = tab(activity, "HOME").getChildFragmentManager().findFragmentById(ConsentFragment.CONTAINER_ID);
        assertTrue(String.valueOf(top), top instanceof DetailsFragment);
        waitUntil("the release", () -> server.requests().contains("GET release"));
        activity.onBackPressed();
        top = tab(activity, "HOME").getChildFragmentManager().findFragmentById(ConsentFragment.CONTAINER_ID);
        assertFalse(top instanceof DetailsFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUpdateOnOfferIsDownloadedAndInstalledOnceAllowed() throws Exception {
        server.setUpdate("<b>Новое</b>", "adrama-2.apk", true);
        // Robolectric keeps the public folders apart from the external storage root, and FileProvider keeps
        // the roots it found first for the whole JVM (each test has its own folders).
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("Download").getParentFile().toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        try {
            MainActivity activity = startMain();
            waitUntil("the offer", () -> shownDialog() instanceof AlertDialog);
            AlertDialog offer = (AlertDialog) shownDialog();
            assertEquals("Новое", message(offer));
            assertFalse(offer.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            click(offer.getButton(DialogInterface.BUTTON_POSITIVE));
            waitUntil("the download", () -> nextStartedPeek(activity) != null);
            Intent ask = nextStarted(activity);
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.getAction());
            assertTrue(new File(Environment.getExternalStoragePublicDirectory("Download"), "adrama-2.apk").exists());

            shadowOf(activity).receiveResult(ask, Activity.RESULT_CANCELED, null);
            AlertDialog refused = (AlertDialog) shownDialog();
            assertTrue(message(refused).startsWith("Чтобы установить обновление"));
            shadowOf(App.instance.getPackageManager()).setCanRequestPackageInstalls(true);
            click(refused.getButton(DialogInterface.BUTTON_NEGATIVE));
            Intent install = nextStarted(activity);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content://com.evletia.adrama.provider/downloads/adrama-2.apk", install.getDataString());
        } finally {
            server.setUpdate(null, null, false);
        }
    }

    @Test
    public void queuedDownloadsStopWithTheReasonWhenTheNetworkGoes() {
        MainActivity activity = startMain();
        ConnectivityManager network = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network connected = network.getActiveNetwork();
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(connected, validated);
        DownloadManager downloads = Assertions.getDownloadManager(activity);
        waitUntil("the downloads", downloads::isInitialized);
        networkChanged(network, connected, true);
        waitUntil("the network", () -> downloads.getNotMetRequirements() == 0);
        downloads.pauseDownloads();
        downloads.addDownload(new DownloadRequest.Builder("1001", Uri.parse(server.url() + "video/ep1001.mp4")).build());
        waitUntil("the queued download", () -> !downloads.getCurrentDownloads().isEmpty());

        shadowOf(network).setActiveNetworkInfo(null);
        networkChanged(network, connected, false);
        waitUntil("the reason", () -> "Требуется подключение к интернету для продолжения загрузки".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void networkChanged(ConnectivityManager manager, Network network, boolean available) {
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            if (available) {
                callback.onAvailable(network);
            } else {
                callback.onLost(network);
            }
        }
    }

    private static Intent nextStartedPeek(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    private static String message(AlertDialog dialog) {
        TextView view = dialog.findViewById(android.R.id.message);
        return view == null ? "" : view.getText().toString();
    }
}
