/*
 * Robolectric tests drive the app's episode downloads end to end. A test opens a release's
 * episodes, picks a translation and a quality in dialogs, and runs the service-start intent the
 * app sends through a Robolectric-built MyDownloadService. It then polls ExoPlayer's download
 * index until the download reaches the expected state. The static service controller and start id
 * are shared by the helpers during a test, and newServiceRun resets the controller before each
 * test, so runService creates the service only on a test's first intent. Network capabilities are
 * set before the main activity starts, which decides whether a queued download runs or waits.
 */
package com.evletia.adrama;

import static com.evletia.adrama.DetailsTest.current;
import static com.evletia.adrama.EpisodesTest.dialogWith;
import static com.evletia.adrama.EpisodesTest.openEpisodes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.evletia.adrama.model.video.Translation;
import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;
import com.evletia.adrama.ui.fragments.episodes.EpisodesFragment;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadService;

import app.player.touch.Assertions;
import app.ui.download.EpisodesDownloadFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** Downloads: an episode through ExoPlayer's download service, the downloads tab, a release's episodes, the queue. */
public class DownloadsTest extends AppTest {
    /**
     * Controller of the one service instance for the current test; it stays null until the first
     * runService call and is reset to null before each test.
     */
    static ServiceController<MyDownloadService> service;
    /**
     * Start id passed to each startCommand; it only increments and is never reset, so every
     * command in the JVM gets a new id.
     */
    static int startId;

    @Before
    public void newServiceRun() {
        // ExoPlayer keeps the download service's helper a process; each test is a new run of the app
        DownloadService.clearDownloadManagerHelpers();
        // Dropping the controller makes the next runService build and create a new service, so it
        // pairs with the cleared helpers above.
        service = null;
    }

    @Test
    public void anEpisodeDownloadsIntoTheAppOnce() {
        // Online with validated internet, so ExoPlayer's requirements are met and the download can
        // reach STATE_COMPLETED.
        MainActivity activity = startWithNetwork(true);
        EpisodesFragment episodes = openEpisodes(activity, 1, "1 серия");
        // Full HD is an HLS stream: its playlist, init segment and segments
        download(episodes, "1 серия", "Full HD 1080");
        assertEquals("Добавлено в загрузки", ShadowToast.getTextOfLatestToast());
        // The index content id joins release 1 and episode 1001 as "1_1001"; every wait in these
        // tests uses this form.
        Download done = waitFor("1_1001", Download.STATE_COMPLETED);
        // containsAll is used rather than an exact list because only the playlist, the init
        // segment and one segment are checked.
        assertTrue(server.requests().containsAll(List.of("GET media/10011/1080.m3u8", "GET media/10011/1080/init.mp4", "GET media/10011/1080/59.m4s")));
        // The request's custom data holds a title line of release, episode and translation,
        // decoded here as UTF-8.
        assertEquals("Лунный сад | 1 серия | Субтитры Люмен", new String(done.request.data, java.nio.charset.StandardCharsets.UTF_8));

        // A second press on the same row's download button shows a warning dialog instead of
        // starting another download.
        click(row(find(episodes.requireView(), "1 серия")).findViewById(R.id.download));
        assertTrue(DetailsTest.texts(dialogWith("Внимание")).contains("Данная серия уже есть в загрузках."));
    }

    @Test
    public void theSystemDownloaderGetsAFileForAStream() {
        // With this preference set, the same picks end in a request to Android's DownloadManager
        // and not in the download service, as the assertions below check.
        App.prefs.edit().putString("downloader_2", "1").commit();
        MainActivity activity = startWithNetwork(true);
        EpisodesFragment episodes = openEpisodes(activity, 1, "1 серия");
        click(row(find(episodes.requireView(), "1 серия")).findViewById(R.id.download));
        tap(dialogWith("Субтитры Люмен").getWindow().getDecorView(), "Субтитры Люмен");
        tap(dialogWith("Full HD 1080").getWindow().getDecorView(), "Full HD 1080");
        // Robolectric's shadow records enqueued requests; index 0 is the only request this test
        // makes.
        android.app.DownloadManager.Request request = shadowOf(App.instance.getSystemService(android.app.DownloadManager.class)).getRequest(0);
        // For the same Full HD choice, the system request gets an .mp4 file, while the first test
        // fetched the .m3u8 playlist.
        assertTrue(shadowOf(request).getUri().toString().endsWith("/media/10011/1080.mp4"));
        assertEquals("Лунный сад - 1 серия (Субтитры Люмен).mp4", shadowOf(request).getTitle().toString());
        assertEquals("Загрузка началась...", ShadowToast.getTextOfLatestToast());
        // The database is keyed by the episode id alone ("1001"), and this path adds no record.
        assertFalse(App.instance.getDatabase().hasDownload("1001"));
    }

    @Test
    public void theDownloadsTabListsReleasesAndDeletesTheirFolder() {
        MainActivity activity = startWithNetwork(true);
        download(openEpisodes(activity, 1, "2 серия"), "2 серия");
        waitFor("1_1002", Download.STATE_COMPLETED);
        pickDrawerItem(activity, R.id.nav_downloads);
        View tab = currentTab(activity).requireView();
        // One row per release: its title, its episode count and the total size, which uses a comma
        // decimal.
        assertEquals("Лунный сад | Серий: 1 | 5,27 Кб", String.join(" | ", visibleTexts(tab.findViewById(R.id.recyclerView))));

        row(find(tab, "Лунный сад")).performLongClick();
        Dialog confirm = dialogWith("Удалить папку с сериями");
        click(confirm.findViewById(android.R.id.button1));
        // The removal is checked only as the intent sent to the service, which is not run here;
        // the list and the database are already empty without it.
        Intent remove = shadowOf(App.instance).getNextStartedService();
        assertEquals(DownloadService.ACTION_REMOVE_DOWNLOAD, remove.getAction());
        assertEquals("1_1002", remove.getStringExtra(DownloadService.KEY_CONTENT_ID));
        assertNull(find(tab, "Лунный сад"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.message).getVisibility());
        assertTrue(App.instance.getDatabase().getDownloadedReleases().isEmpty());
    }

    @Test
    public void aReleasesEpisodesPlayOfflineAndGoWhenDeleted() {
        MainActivity activity = startWithNetwork(true);
        download(openEpisodes(activity, 1, "3 серия"), "3 серия");
        waitFor("1_1003", Download.STATE_COMPLETED);
        pickDrawerItem(activity, R.id.nav_downloads);
        tap(currentTab(activity).requireView(), "Лунный сад");
        EpisodesDownloadFragment release = (EpisodesDownloadFragment) current(activity);
        assertEquals("3 серия | Субтитры Люмен | 5,27 Кб", String.join(" | ", visibleTexts(release.requireView().findViewById(R.id.recyclerView))));

        tap(release.requireView(), "3 серия");
        Intent player = nextStarted(activity);
        assertEquals(InternalPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player gets the download's content id as video_id, not separate release and episode
        // ids.
        assertEquals("1_1003", player.getStringExtra("video_id"));
        assertEquals("Субтитры Люмен", ((Translation) player.getParcelableArrayListExtra("translations").get(0)).getTitle());

        row(find(release.requireView(), "3 серия")).performLongClick();
        click(dialogWith("Удалить серию").findViewById(android.R.id.button1));
        // Unlike the tab test, this one runs the remove intent and waits until ExoPlayer's index
        // no longer has the id.
        runService(shadowOf(App.instance).getNextStartedService());
        waitUntil("the removal", () -> download("1_1003") == null);
        assertFalse(App.instance.getDatabase().hasDownload("1003"));
        // Deleting the release's last episode also leaves the per-release screen.
        assertFalse(current(activity) instanceof EpisodesDownloadFragment);
    }

    @Test
    public void queuedDownloadsWaitForTheNetwork() {
        // Offline means no INTERNET or VALIDATED capability, so the download manager keeps the
        // added download QUEUED.
        MainActivity activity = startWithNetwork(false);
        download(openEpisodes(activity, 1, "4 серия"), "4 серия");
        waitFor("1_1004", Download.STATE_QUEUED);
        pickDrawerItem(activity, R.id.nav_downloads);
        tap(currentTab(activity).requireView(), "Загрузки (1)");
        EpisodesDownloadFragment queue = (EpisodesDownloadFragment) current(activity);
        String texts = String.join(" | ", visibleTexts(queue.requireView()));
        assertTrue(texts, texts.contains("Лунный сад 4 серия | Субтитры Люмен"));
        Toolbar toolbar = queue.requireView().findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.download_resume).isVisible());
        // Resuming while offline is refused with a toast; the download stays queued.
        toolbar.getMenu().performIdentifierAction(R.id.download_resume, 0);
        assertEquals("Требуется интернет подключение для продолжения загрузки", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** MainActivity on a device whose network has validated internet (what ExoPlayer's downloads wait for), or none. */
    static MainActivity startWithNetwork(boolean online) {
        ConnectivityManager connectivity = App.instance.getSystemService(ConnectivityManager.class);
        // A new shadow NetworkCapabilities has no capabilities, so the offline case leaves it
        // empty.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        // The capabilities are attached to the active network, so lookups of that network's
        // capabilities see them.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // The activity starts after the network is set, so its first check already sees the chosen
        // state.
        return startMain();
    }

    /** Downloads an episode in the first translation (at 720p unless given) from the episodes list, and runs the service the app starts. */
    static void download(EpisodesFragment episodes, String episode) {
        download(episodes, episode, "HD 720");
    }

    static void download(EpisodesFragment episodes, String episode, String quality) {
        click(row(find(episodes.requireView(), episode)).findViewById(R.id.download));
        tap(dialogWith("Субтитры Люмен").getWindow().getDecorView(), "Субтитры Люмен");
        tap(dialogWith(quality).getWindow().getDecorView(), quality);
        // Robolectric records a started service without running it, so the test takes the next
        // recorded intent, checks that it is an add, and runs it itself.
        Intent add = shadowOf(App.instance).getNextStartedService();
        assertEquals(DownloadService.ACTION_ADD_DOWNLOAD, add.getAction());
        runService(add);
    }

    /** The system's part: hands the intent the app sent to the download service, started once a test. */
    static void runService(Intent intent) {
        if (service == null) {
            // The service is built and created with the first intent only; later intents reach the
            // same instance, so the state it holds lasts across commands.
            service = Robolectric.buildService(MyDownloadService.class, intent).create();
        }
        // Each command gets flags 0 and a new start id; the first call in a fresh JVM uses id 1.
        service.withIntent(intent).startCommand(0, ++startId);
    }

    static Download download(String id) {
        try {
            // Looks the id up in the download index reached through
            // Assertions.create(App.instance); ExoPlayer's getDownload returns null when the id is
            // absent.
            return Assertions.create(App.instance).getDownloadIndex().getDownload(id);
        } catch (java.io.IOException e) {
            // Index read errors fail the test as an AssertionError, so callers need no checked
            // exception.
            throw new AssertionError(e);
        }
    }

    static Download waitFor(String id, int state) {
        // Each poll reads the index twice, and each read is new, so a state change between the two
        // reads only delays the match.
        waitUntil(id + " in state " + state, () -> download(id) != null && download(id).state == state);
        // Reads once more after the wait, so the caller gets a new snapshot in the awaited state.
        return download(id);
    }
}
