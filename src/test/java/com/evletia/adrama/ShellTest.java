/*
 * Robolectric tests of MainActivity's shell. Each test starts the activity and drives it through
 * drawer picks, dialog buttons and activity results. It then checks prefs, fragments, started
 * intents, toasts or the requests the fake server recorded. App.prefs and the server outlive a
 * single test, so tests set the prefs they depend on first, and the update test puts the server
 * back in a finally block. Asynchronous work is awaited with labelled waitUntil calls, and looper
 * time is advanced with idleFor where the code schedules delayed steps.
 */
package com.evletia.adrama;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.*;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.evletia.adrama.ui.activities.*;
import com.evletia.adrama.ui.activities.auth.SignInActivity;
import com.evletia.adrama.ui.fragments.details.DetailsFragment;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import app.player.touch.Assertions;

/** The shell: MainActivity's drawer, tabs, account header, start-up sync, update offer and download notices. */
public class ShellTest extends ShellScreens {

    @Test
    public void aTelevisionIsAskedOnceForTheRemoteControlPlayer() {
        // In television mode the first start must ask the question, and button 1 must store
        // player_apad as true. A second start with that pref set must show no dialog at all.
        shadowOf((UiModeManager) App.instance.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Ваше устройство является телевизором или ТВ-приставкой?", message(shownDialog()));
        button(shownDialog(), 1);
        assertTrue(App.prefs.getBoolean("player_apad", false));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shownDialog());
    }

    @Test
    public void theDrawerShowsItemsAsTheServerSaysAndEachTab() {
        // With menu_downloads stored as false, the downloads item is hidden on the pref alone,
        // before any server reply. The wait below then needs the server's settings to reveal the
        // order and tg items.
        App.prefs.edit().putBoolean("menu_downloads", false).commit();
        MainActivity activity = startMain();
        assertFalse(activity.navMenu.findItem(R.id.nav_downloads).isVisible());
        waitUntil("the server's settings", () -> activity.navMenu.findItem(R.id.nav_order).isVisible() && activity.navMenu.findItem(R.id.nav_tg).isVisible());
        // what main/params and main/filters sent
        assertEquals("3", App.prefs.getString("th", ""));
        Fragment home = tab(activity, "HOME");
        // Each drawer pick must make the tab named by currentFragmentTag visible while home stays
        // hidden. This shows that tabs are hidden and shown rather than replaced.
        for (int item : new int[] {R.id.nav_catalog, R.id.nav_favorites, R.id.nav_history, R.id.nav_downloads, R.id.nav_order, R.id.nav_watch_together}) {
            pickDrawerItem(activity, item);
            assertTrue(activity.currentFragmentTag, tab(activity, activity.currentFragmentTag).isVisible());
            assertTrue(home.isHidden());
        }
        pickDrawerItem(activity, R.id.nav_home);
        assertTrue(home.isVisible());
        // Home plus the six tabs visited give seven fragments, so returning to home adds none.
        assertEquals(7, activity.getSupportFragmentManager().getFragments().size());

        // The remaining items show the rules in a dialog once they load, start SettingsActivity,
        // send a share intent carrying the APK link, or open a link. nextStarted takes each
        // started intent in turn.
        pickDrawerItem(activity, R.id.nav_rules);
        waitUntil("the rules", () -> message(shownDialog()).startsWith("Правила сообщества"));
        pickDrawerItem(activity, R.id.nav_settings);
        assertEquals(SettingsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        pickDrawerItem(activity, R.id.nav_share);
        Intent share = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://app.example/apk/app.apk"));
        pickDrawerItem(activity, R.id.nav_tg);
        assertEquals("http://t.me/example_app", nextStarted(activity).getDataString());
    }

    @Test
    public void aStartWithAReleaseIdOpensItsDetails() {
        // The id extra asks for release 3. Advancing the main looper 300 ms lets the delayed
        // opening run before the wait expects a DetailsFragment on top of HOME.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(App.instance, MainActivity.class).putExtra("id", 3)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil("the release", () -> top(activity, "HOME") instanceof DetailsFragment);
    }

    @Test
    public void theAnnouncementShowsUntilItIsClosed() {
        // Removing announcementtoken makes the announcement unseen. Closing it with button 2 must
        // store a2 as the token.
        App.prefs.edit().remove("announcementtoken").commit();
        startMain();
        waitUntil("the announcement", () -> message(shownDialog()).trim().equals("В приложении появились совместные просмотры."));
        button(shownDialog(), 2);
        assertEquals("a2", App.prefs.getString("announcementtoken", ""));
        // The count of account requests taken before the second start gives a point at which that
        // start's reply has surely come. Without it the null-dialog check could pass just because
        // nothing had arrived yet.
        long accounts = count("GET main/account");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the account", () -> count("GET main/account") > accounts);
        assertNull(shownDialog());
    }

    @Test
    public void logoutSignInAndADeletedAccount() {
        // signedInAs stores a session before the start, so the header shows the name, and the
        // add_new_room flag arrives as a pref once the account reply lands.
        signedInAs("Соня", 1);
        MainActivity activity = startMain();
        assertEquals("Соня", activity.loginView.getText().toString());
        waitUntil("the account's flags", () -> App.prefs.getBoolean("add_new_room", false));
        // Confirming logout with button 1 must clear the token, reset the header to the sign-in
        // text and hide the edit button.
        click(activity.logoutButton);
        button(shownDialog(), 1);
        assertEquals("Войти", activity.loginView.getText().toString());
        assertEquals("", App.prefs.getString("token", ""));
        assertFalse(activity.accountEditButton.isShown());
        // the account is asked for as a guest: the announcement comes, the account's rights do not
        waitUntil("the guest's announcement", () -> message(shownDialog()).trim().startsWith("В приложении"));
        button(shownDialog(), 2);
        assertFalse(App.prefs.contains("add_new_room") || App.prefs.contains("add_video"));

        // Settling first makes oldHome the signed-out home tab, so the check after sign-in proves
        // that a new home tab replaced it.
        settle();
        Fragment oldHome = tab(activity, "HOME");
        click(activity.loginView);
        Intent signIn = nextStarted(activity);
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        signedInAs("Соня", 1);
        // The session is stored again before the sign-in result is delivered by hand. The 150 ms
        // of looper time lets the new home tab be added and shown.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, null);
        assertEquals("Соня", activity.loginView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(tab(activity, "HOME") != oldHome && tab(activity, "HOME").isVisible());
        waitUntil("the account's flags", () -> App.prefs.getBoolean("add_new_room", false));

        click(activity.accountEditButton);
        Intent profile = nextStarted(activity);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // Result code -2 from the profile screen must leave the header showing the sign-in text
        // again.
        shadowOf(activity).receiveResult(profile, -2, null);
        assertEquals("Войти", activity.loginView.getText().toString());
    }

    @Test
    public void anUpdateIsDownloadedAndInstalledOnceAllowed() throws Exception {
        // The server offers adrama-2.apk with HTML text. The dialog must show the text without its
        // tags and no button2.
        server.setUpdate("<b>Новое</b>", "adrama-2.apk", true);
        // Robolectric's public folders lie outside its storage root; FileProvider caches the roots per JVM.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("Download").getParentFile().toPath());
        // sCache is emptied by reflection so FileProvider builds its roots again against the
        // storage directory just set.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        try {
            MainActivity activity = startMain();
            waitUntil("the offer", () -> message(shownDialog()).equals("Новое"));
            assertFalse(shownDialog().findViewById(android.R.id.button2).isShown());
            button(shownDialog(), 1);
            // Button 1 starts the download. The first activity started is the unknown-sources
            // settings screen, and by then the APK must exist in Download.
            waitUntil("the download", () -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent ask = nextStarted(activity);
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.getAction());
            assertTrue(new File(Environment.getExternalStoragePublicDirectory("Download"), "adrama-2.apk").exists());

            // Cancelling that screen brings a hint dialog. With installs now allowed, its button 2
            // must start an install intent whose content URI uses the provider's downloads path.
            shadowOf(activity).receiveResult(ask, Activity.RESULT_CANCELED, null);
            assertTrue(message(shownDialog()).startsWith("Чтобы установить обновление"));
            shadowOf(App.instance.getPackageManager()).setCanRequestPackageInstalls(true);
            button(shownDialog(), 2);
            Intent install = nextStarted(activity);
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content://com.evletia.adrama.provider/downloads/adrama-2.apk", install.getDataString());
        } finally {
            // Clearing the offer even when an assertion fails keeps it from showing in other tests
            // that use this server.
            server.setUpdate(null, null, false);
        }
    }

    @Test
    public void queuedDownloadsStopWithTheReasonWhenOffline() {
        startMain();
        // The network is staged through the connectivity shadows. A validated capability on the
        // active network, followed by onAvailable to every registered callback, must bring the
        // manager's unmet requirements to zero.
        ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network net = cm.getActiveNetwork();
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(net, validated);
        DownloadManager downloads = Assertions.getDownloadManager(App.instance);
        waitUntil("the downloads", downloads::isInitialized);
        shadowOf(cm).getNetworkCallbacks().forEach(callback -> callback.onAvailable(net));
        waitUntil("the network", () -> downloads.getNotMetRequirements() == 0);
        // Pausing before adding keeps the request queued, so it cannot finish against the local
        // server before the network is dropped.
        downloads.pauseDownloads();
        downloads.addDownload(new DownloadRequest.Builder("1001", Uri.parse(server.url() + "video/ep1001.mp4")).build());
        waitUntil("the queued download", () -> !downloads.getCurrentDownloads().isEmpty());
        // Clearing the active network info and calling onLost must make the app toast the reason
        // the queued download stopped.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).getNetworkCallbacks().forEach(callback -> callback.onLost(net));
        waitUntil("the reason", () -> "Требуется подключение к интернету для продолжения загрузки".equals(ShadowToast.getTextOfLatestToast()));
    }
}
