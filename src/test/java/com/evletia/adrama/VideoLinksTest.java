/*
 * The fixture signs in before each test. Every test opens a release's episodes through a new
 * intent, picks the first episode, a translation and a player, then checks the qualities dialog,
 * the started intent or the toast that follows. Server requests are sliced from a count taken just
 * before each flow, which shows the endpoints that source used. Tests that change server settings
 * or canned replies restore them in finally blocks. The browser-only source is driven by hand
 * through the WebView's shadow clients, and one test starts the internal player to switch its
 * audio track.
 */
package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;
import com.evletia.adrama.ui.fragments.details.DetailsFragment;
import com.evletia.adrama.ui.fragments.episodes.EpisodesFragment;

import consent.ConsentFragment;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The stream links of a translation, resolved from its player page through the server's video/*.php
 * endpoints, as the episodes screen offers them to an external player.
 */
public class VideoLinksTest extends AppTest {
    @Before
    public void signedIn() {
        // Runs before each test, so every flow starts with the same signed-in session.
        signIn("sonya@example.com", "sonya123");
    }

    @Test
    public void aTranslationOpensInTheExternalPlayerAtThePickedQuality() {
        MainActivity activity = startMain();
        // The request count taken before the source is opened is where since starts slicing, so
        // the check below sees only this flow's requests.
        int before = server.requests().size();
        Dialog qualities = externalPlayer(activity, 1, "Субтитры Люмен");
        assertEquals("Качество | Full HD 1080 | HD 720 | 360", texts(qualities));
        // the page only frames the player: aa.php asks for the framed page, which goes back to aa.php
        assertEquals(List.of("GET embed/10011", "POST video/aa.php", "GET embed/10011/frame", "POST video/aa.php"), since(before, "embed/|video/"));

        // Choosing HD 720 must start a view intent on that quality's mp4, with a title built from
        // release, episode number and translation.
        tap(qualities.getWindow().getDecorView(), "HD 720");
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.url() + "media/10011/720.mp4", intent.getDataString());
        assertEquals("video/mp4", intent.getType());
        assertEquals("Лунный сад - 1 серия (Субтитры Люмен)", intent.getStringExtra("title"));
    }

    @Test
    public void eachSourceReadsItsLinksFromItsOwnScrambledReply() {
        MainActivity activity = startMain();
        // Each row gives a release id, a translation, the endpoint name expected and the qualities
        // in dialog order. Each source must make exactly one request, to its own endpoint.
        Object[][] sources = {
                {5, "Озвучка Мираж", "p", "Full HD 1080 | HD 720"},
                {5, "Озвучка Эхо", "vb", "HD 720 | SD 480 | 360"},
                {2, "Субтитры Ореол", "vd", "Full HD 1080 | SD 480"},
                {8, "Озвучка Вектор", "cm", "HD 720 | SD 480"},
                {10, "Субтитры Северный ветер", "kh", "HD 720 | 360"},
                {10, "Субтитры Пион", "h", "4K Ultra HD 2160 | Full HD 1080 | HD 720"},
                {23, "Субтитры Аврора", "as", "HD 720 | 360"},
                {23, "Субтитры Бриз", "v", "HD 720 | SD 480"},
                {23, "Субтитры Волна", "b", "Full HD 1080 | 360"},
                {23, "Субтитры Искра", "rz", "Full HD 1080 | SD 480"}};
        for (Object[] source : sources) {
            int before = server.requests().size();
            Dialog qualities = externalPlayer(activity, (int) source[0], (String) source[1]);
            // The translation is the assertion message, so a failure names the source.
            assertEquals(source[1].toString(), "Качество | " + source[3], texts(qualities));
            assertEquals(List.of("POST video/" + source[2] + ".php"), since(before, "video/"));
            // Dismissing the dialog matters because pickPlayer calls nextDialog(null), which would
            // take a leftover qualities dialog for the translations list.
            qualities.dismiss();
        }
    }

    @Test
    public void withTheServersParsingOffEachSourceReadsItsPageItself() throws IOException {
        String[] flags = {"asps", "cmps", "khps", "pps", "vdps", "vbps", "rzps", "tbps", "hps"};
        for (String flag : flags) {
            server.setSetting(flag, "false");
        }
        try {
            MainActivity activity = startMain();
            // contains rules out the default: getBoolean("tbps", true) alone would return true for
            // an absent pref, so both checks together mean false is stored.
            waitUntil("the settings", () -> App.prefs.contains("tbps") && !App.prefs.getBoolean("tbps", true));
            Object[][] sources = {
                    {5, "Озвучка Мираж", "Full HD 1080 | HD 720"},
                    {5, "Озвучка Эхо", "HD 720 | SD 480 | 360"},
                    {2, "Субтитры Ореол", "Full HD 1080 | SD 480"},
                    {8, "Озвучка Вектор", "HD 720 | SD 480"},
                    {10, "Субтитры Пион", "Full HD 1080 | HD 720"},
                    {10, "Субтитры Северный ветер", "HD 720 | 360"},
                    {22, "Озвучка Турбо", "HD 720 | 360"},
                    {22, "Субтитры Кедр", "240 | 240 | 360 | HD 720"},
                    {22, "Субтитры Лотос", "360"},
                    {23, "Субтитры Аврора", "HD 720 | 360"},
                    {23, "Субтитры Гавань", "HD 720 | SD 480 | 240"},
                    {23, "Субтитры Дюна", "Full HD 1080 | 360"},
                    {23, "Субтитры Ель", "HD 720 | SD 480 | 360"},
                    {23, "Субтитры Заря", "HD 720 | 360"},
                    {23, "Субтитры Искра", "Full HD 1080 | SD 480"}};
            for (Object[] source : sources) {
                int before = server.requests().size();
                Dialog qualities = externalPlayer(activity, (int) source[0], (String) source[1]);
                assertEquals(source[1].toString(), "Качество | " + source[2], texts(qualities));
                assertEquals(List.of(), since(before, "video/\\w+\\.php"));
                qualities.dismiss();
            }
            // the links of my.mail.ru's meta and of the sibnet page, on those hosts: the server's HTTPS side answers them
            for (String translation : new String[] {"Субтитры Кедр", "Субтитры Лотос"}) {
                // Tapping 360 starts the link, and fetching it over HTTP must return video/mp4.
                tap(externalPlayer(activity, 22, translation).getWindow().getDecorView(), "360");
                String link = nextStarted(activity).getDataString();
                try (Response media = new OkHttpClient().newCall(new Request.Builder().url(link).build()).execute()) {
                    assertEquals(link, "video/mp4", media.header("Content-Type"));
                }
            }
        } finally {
            // Restored even on failure, so later tests find every flag true again.
            for (String flag : flags) {
                server.setSetting(flag, "true");
            }
        }
    }

    @Test
    public void aSourceWithoutPlayableLinksOrWithABrokenReplySaysSo() {
        MainActivity activity = startMain();
        try {
            // An empty reply, an HTML error page and a reply with only subtitles must all end in
            // the same toast. Passing null restores each endpoint's default reply.
            server.setVideoReply("p", "");
            assertEquals("Не удалось получить ссылку на видео", failure(activity, 5, "Озвучка Мираж"));
            server.setVideoReply("aa", "<html>502 Bad Gateway</html>");
            assertEquals("Не удалось получить ссылку на видео", failure(activity, 1, "Субтитры Люмен"));
            // subtitles alone are nothing to play
            server.setVideoReply("aa", "{\"action\":\"prs\",\"video\":\"null\",\"multi_lang\":\"null\",\"subs\":\"Русский|"
                    + server.url() + "media/10011/ru.vtt\"}");
            assertEquals("Не удалось получить ссылку на видео", failure(activity, 1, "Субтитры Люмен"));
        } finally {
            server.setVideoReply("p", null);
            server.setVideoReply("aa", null);
        }
    }

    @Test
    public void aBrowserOnlySourceIsCapturedFromWhatItsPageWritesToTheConsole() {
        MainActivity activity = startMain();
        Dialog loading = externalPlayer(activity, 22, "Субтитры Окно");
        WebView page = find(loading.getWindow().getDecorView(), WebView.class);
        assertNotNull(page);
        ShadowWebView browser = shadowOf(page);
        // The loading dialog's WebView is fed the player page through loadDataWithBaseURL with the
        // embed URL as base, which the shadow records.
        waitUntil("the player page in the WebView", () -> browser.getLastLoadDataWithBaseURL() != null);
        assertEquals(server.url() + "embed/220018", browser.getLastLoadDataWithBaseURL().baseUrl);
        // the page taken to another site is stopped; a page of its own site loads
        assertTrue(browser.getWebViewClient().shouldOverrideUrlLoading(page, navigation("https://ads.example/")));
        assertFalse(browser.getWebViewClient().shouldOverrideUrlLoading(page, navigation(server.url() + "embed/220018?p=2")));

        // a message of the page's own before its links leaves the capture waiting
        browser.getWebChromeClient().onConsoleMessage(new ConsoleMessage("Плеер готов", server.url() + "embed/220018", 1, ConsoleMessage.MessageLevel.LOG));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loading.isShowing());
        // the browser runs the page's script
        Matcher log = Pattern.compile("console\\.log\\(\"([^\"]+)\"\\)").matcher(browser.getLastLoadDataWithBaseURL().data);
        while (log.find()) {
            browser.getWebChromeClient().onConsoleMessage(new ConsoleMessage(log.group(1), server.url() + "embed/220018", 1, ConsoleMessage.MessageLevel.LOG));
        }
        shadowOf(Looper.getMainLooper()).idle();
        Dialog qualities = shownDialog();
        assertEquals("Качество | SD 480", texts(qualities));
        // Once the links arrive, the loading dialog closes and the qualities dialog takes its
        // place.
        assertTrue(!loading.isShowing());
        tap(qualities.getWindow().getDecorView(), "SD 480");
        assertEquals(server.url() + "media/220018/480.mp4", nextStarted(activity).getDataString());
    }

    @Test
    public void turboQualityHandsOnWhereEachStreamLeads() {
        MainActivity activity = startMain();
        Dialog qualities = externalPlayer(activity, 22, "Озвучка Турбо");
        assertEquals("Качество | HD 720 | 360", texts(qualities));
        // Resolving the turbo source fetches both media files. HD 720 must then lead to a cdn URL
        // whose exp value is eight hex digits.
        assertTrue(server.requests().containsAll(List.of("POST video/tb.php", "GET media/220019/360.mp4", "GET media/220019/720.mp4")));

        tap(qualities.getWindow().getDecorView(), "HD 720");
        String stream = nextStarted(activity).getDataString();
        assertTrue(stream, stream.matches(Pattern.quote(server.url() + "cdn/220019/720.mp4?exp=") + "[0-9a-f]{8}"));
    }

    @Test
    public void theAudioTrackOfAPlayerWithSeveralIsSwitchedInThePlayersSettings() {
        MainActivity activity = startMain();
        // Here the internal player is picked. Its started intent builds InternalPlayerActivity,
        // and the current media item's URI shows which stream and audio track are loaded.
        pickPlayer(activity, 22, "Озвучка Дуэт", "Встроенный плеер");
        InternalPlayerActivity player = Robolectric.buildActivity(InternalPlayerActivity.class, nextStarted(activity)).setup().get();
        waitUntil("the stream", () -> stream(player).endsWith("media/220020/360.mp4"));

        click(player.findViewById(R.id.exo_settings));
        assertTrue(visibleTexts(sheet(player, "settings")).containsAll(List.of("Аудио", "Русский")));
        click(sheet(player, "settings").findViewById(R.id.itemAudio));
        assertEquals(List.of("Русский", "Корейский"), visibleTexts(sheet(player, "Audio")));
        tap(sheet(player, "Audio"), "Корейский");
        // Korean is the second entry, index 1, and choosing it must reload the stream with
        // audio=1.
        assertEquals(server.url() + "media/220020/360.mp4?audio=1", stream(player));
    }

    // ---- helpers ----

    private static String stream(InternalPlayerActivity player) {
        // Returns an empty string while the player has no media item, so waits can poll it before
        // the stream is set.
        return player.player.getCurrentMediaItem() == null ? "" : player.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private static View sheet(InternalPlayerActivity player, String tag) {
        // The settings and audio sheets are fragments looked up by tag; their root view is where
        // clicks and texts are read.
        return player.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Opens a release (as a link to it does), its episodes, the first episode (of the first season) and
     * the translation, and picks the external player; returns the dialog that follows.
     */
    private static Dialog externalPlayer(MainActivity activity, int releaseId, String translation) {
        return nextDialog(pickExternalPlayer(activity, releaseId, translation));
    }

    /** As externalPlayer, up to the tap on the external player; returns the players dialog. */
    private static Dialog pickExternalPlayer(MainActivity activity, int releaseId, String translation) {
        return pickPlayer(activity, releaseId, translation, "Внешний плеер");
    }

    private static Dialog pickPlayer(MainActivity activity, int releaseId, String translation, String player) {
        // onNewIntent with the id extra opens the release as a link would. The 300 ms of looper
        // time lets the delayed opening run before waiting for the details' actions.
        activity.onNewIntent(new Intent().putExtra("id", releaseId));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil("the details", () -> current(activity) instanceof DetailsFragment && ((DetailsFragment) current(activity)).actionsView.isShown());
        click(((DetailsFragment) current(activity)).watchButton);
        // Some releases show season headings first. When no episode row is shown yet, the first
        // season is opened before the episode is tapped.
        waitUntil("the episodes", () -> current(activity) instanceof EpisodesFragment
                && (find(current(activity).requireView(), "1 серия") != null || find(current(activity).requireView(), "Сезон 1") != null));
        if (find(current(activity).requireView(), "1 серия") == null) {
            tap(current(activity).requireView(), "Сезон 1");
            waitUntil("the first season", () -> find(current(activity).requireView(), "1 серия") != null);
        }
        tap(current(activity).requireView(), "1 серия");
        // nextDialog(null) takes any shown dialog with texts, here the translations list. Each
        // following dialog must differ from the one passed in.
        Dialog translations = nextDialog(null);
        tap(translations.getWindow().getDecorView(), translation);
        Dialog players = nextDialog(translations);
        tap(players.getWindow().getDecorView(), player);
        return players;
    }

    /** The toast that picking the translation's external player ends in. */
    private static String failure(MainActivity activity, int releaseId, String translation) {
        // Resetting the toast shadow makes the wait see only the toast this flow raises.
        ShadowToast.reset();
        pickExternalPlayer(activity, releaseId, translation);
        waitUntil("the message", () -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a shown dialog, other than the given one, with texts in it. */
    private static Dialog nextDialog(Dialog previous) {
        // A dialog counts once it has texts or a WebView, so a browser-only source's loading
        // dialog qualifies too.
        waitUntil("a dialog", () -> shownDialog() != null && shownDialog() != previous
                && (!texts(shownDialog()).isEmpty() || find(shownDialog().getWindow().getDecorView(), WebView.class) != null));
        return shownDialog();
    }

    private static Fragment current(MainActivity activity) {
        // The current screen is the child fragment in the consent container of the current tab.
        return currentTab(activity).getChildFragmentManager().findFragmentById(ConsentFragment.CONTAINER_ID);
    }

    /** What the server was asked for since the given count, of the paths that the pattern finds. */
    private static List<String> since(int count, String pattern) {
        List<String> requests = server.requests();
        // The pattern is used with find, so it may match anywhere in a request string, e.g. video/
        // inside POST video/aa.php.
        return requests.subList(count, requests.size()).stream().filter(r -> Pattern.compile(pattern).matcher(r).find())
                .collect(java.util.stream.Collectors.toList());
    }

    private static String texts(Dialog dialog) {
        // Joins the visible texts with " | ", the form the quality assertions compare against,
        // e.g. a heading followed by HD 720 | 360.
        return String.join(" | ", visibleTexts(dialog.getWindow().getDecorView()));
    }

    /** The page's own move to the address, as the browser hands it over. */
    private static WebResourceRequest navigation(String url) {
        // Builds a main-frame GET with no redirect, no gesture and no headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /**
     * Depth-first search that returns the first view of the type, counting the root itself.
     * Non-group views end the loop at once, and the result is null when nothing matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
