/*
 * Robolectric tests of InternalPlayerActivity against the test server. open() prepares what the
 * episodes screen would: it puts season 101's episodes into the release cache, fetches the chosen
 * episode's translations, and builds the activity from an intent carrying them. The shared
 * controller always holds the most recently built activity, so tests drive its lifecycle through
 * pause, stop and destroy. stream() reduces the current media item to a server-relative path for
 * comparisons. post() and get() call the server directly to set or read saved progress and
 * history. Tests that change preferences or a video reply restore them in finally blocks.
 */
package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.RemoteAction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evletia.adrama.model.video.Translation;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;
import com.evletia.adrama.ui.activities.players.WebPlayerActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.WritableDownloadIndex;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.data.EpisodeRepository;
import app.player.touch.ReleaseCache;

import data.DownloadUtil;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The internal player: an episode opened from the episodes screen, its streams, settings, episodes and progress. */
public class PlayerTest extends AppTest {
    /**
     * Each start() replaces this, so lifecycle calls act only on the activity built last.
     */
    private static ActivityController<InternalPlayerActivity> controller;

    /**
     * Opens episode [index] of the series "Лунный сад" (release 1, season 101) in translation [translation] as the
     * episodes screen does: the season's episodes in the release cache, the episode's translations in the intent.
     */
    private static InternalPlayerActivity open(int index, int translation) {
        return open(index, translation, true);
    }

    private static InternalPlayerActivity open(int index, int translation, boolean waitForStream) {
        haveSettings();
        EpisodeRepository repository = App.component.getRepositories().episodeRepositoryProvider.get();
        // fetchEpisodes blocks until the season's episodes arrive.
        List episodes = repository.fetchEpisodes(101).blockingGet().getEpisodes();
        ((ReleaseCache) App.component.getRepositories().releaseCacheProvider.get()).releaseItems.put(1, episodes);
        // Episode ids are 1001 plus the index: index 0 gives "1001", and index 15 gives "1016".
        // The token is "" when nobody is signed in.
        ArrayList<Translation> translations = new ArrayList<>(repository.fetchEpisodeInfo(1, String.valueOf(1001 + index), "play",
                App.prefs.getString("token", "")).blockingGet().getTranslations());
        return start(new Intent(App.instance, InternalPlayerActivity.class).putExtra("release_id", 1).putExtra("title", "Лунный сад")
                .putExtra("series_type", true).putExtra("season_id", 101).putExtra("episode", index).putExtra("translation", translation)
                .putParcelableArrayListExtra("translations", translations), waitForStream);
    }

    private static InternalPlayerActivity start(Intent intent, boolean waitForStream) {
        controller = Robolectric.buildActivity(InternalPlayerActivity.class, intent).setup();
        InternalPlayerActivity activity = controller.get();
        if (waitForStream) {
            // Callers pass false when no stream is expected, such as a film that must restart or
            // an episode without links, so the wait would never end.
            waitUntil("the stream", () -> activity.player.getCurrentMediaItem() != null);
        }
        return activity;
    }

    private static String stream(InternalPlayerActivity activity) {
        MediaItem item = activity.player.getCurrentMediaItem();
        // Removes the server.url() prefix, leaving a relative path such as media/10011/360.mp4;
        // returns null before anything is loaded.
        return item == null ? null : item.localConfiguration.uri.toString().replace(server.url(), "");
    }

    private static void waitForStream(InternalPlayerActivity activity, String path) {
        waitUntil(path, () -> path.equals(stream(activity)));
    }

    /** Waits for a shown dialog with a text that starts with the given one; its view. */
    static View dialogWith(String start) {
        // shownDialog() is read again on every check, since a dialog may appear or be replaced
        // while waiting.
        waitUntil("a dialog with " + start, () -> shownDialog() != null
                && visibleTexts(shownDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith(start)));
        return shownDialog().getWindow().getDecorView();
    }

    private static View sheet(InternalPlayerActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment.getView();
    }

    static String post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Fields alternate name and value: index i holds a name and i + 1 its value.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(server.url() + path).post(form.build()).build();
        // The call runs synchronously on the test thread and returns the whole response body as a
        // string.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    static String get(String pathAndQuery) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(server.url() + pathAndQuery).build()).execute().body().string();
    }

    /** The position the server keeps for the signed-in user in an episode of season 101. */
    private static long savedTime(String episodeId) {
        JsonArray episodes;
        try {
            episodes = JsonParser.parseString(get("season/episodes?season_id=101&token=" + App.prefs.getString("token", "")))
                    .getAsJsonObject().getAsJsonArray("episodes");
        } catch (Exception e) {
            // Request or parse failures become an AssertionError, so callers need no throws clause
            // and the test fails on them.
            throw new AssertionError(e);
        }
        for (JsonElement episode : episodes) {
            if (episode.getAsJsonObject().get("id").getAsString().equals(episodeId)) {
                return episode.getAsJsonObject().get("time").getAsLong();
            }
        }
        // -1 marks an episode id absent from the season's list.
        return -1;
    }

    @Test
    public void episodeStartsInItsTranslationWithSubtitlesAndTheSettingsSheetSwitchesQuality() {
        InternalPlayerActivity activity = open(0, 0);

        // "Авто" (the default preference) is not offered: 480p is not either, so 360p plays, with the Russian subtitles.
        assertEquals("media/10011/360.mp4", stream(activity));
        MediaItem.SubtitleConfiguration subtitles = activity.player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.get(0);
        // Joining the subtitle fields checks language, label, MIME type and relative path with one
        // comparison.
        assertEquals("ru|Русский|text/vtt|media/10011/ru.vtt", subtitles.language + "|" + subtitles.label + "|" + subtitles.mimeType + "|"
                + subtitles.uri.toString().replace(server.url(), ""));
        assertTrue(texts(activity).contains("Лунный сад | 1 серия"));

        click(activity.findViewById(R.id.exo_settings));
        assertTrue(visibleTexts(sheet(activity, "settings")).containsAll(List.of("Качество", "360p", "Субтитры", "Нет")));
        click(sheet(activity, "settings").findViewById(R.id.itemQuality));
        // The quality sheet lists only the three qualities the stream offers, lowest first.
        assertEquals(List.of("360p", "720p", "1080p"), visibleTexts(sheet(activity, "Qualities")));
        // Full HD is an HLS stream
        tap(sheet(activity, "Qualities"), "1080p");
        // The 1080p choice switches to an .m3u8 path, and waitForPlaying then shows that stream
        // really plays.
        assertEquals("media/10011/1080.m3u8", stream(activity));
        waitForPlaying(activity);
    }
    @Test
    public void aVoiceOverIsSwitchedToAnotherTranslationFromTheSettingsSheet() {
        InternalPlayerActivity activity = open(0, 1);
        assertEquals("media/10014/720.mp4", stream(activity));

        click(activity.findViewById(R.id.exo_settings));
        assertTrue(visibleTexts(sheet(activity, "settings")).contains("Озвучка Мираж (Плеер P, Плеер P)"));
        click(sheet(activity, "settings").findViewById(R.id.itemTranslate));
        tap(sheet(activity, "Translate"), "Субтитры Люмен (Плеер A, Плеер A)");
        // the quality played so far (720p) is kept
        waitForStream(activity, "media/10011/720.mp4");
        assertEquals(1, activity.player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.size());
    }

    @Test
    public void thePreferredQualityPlaysUnlessLimitedQualitiesDropHd() {
        // commit() writes synchronously, so the player reads the preference as soon as it starts.
        App.prefs.edit().putString("quality", "720p").commit();
        assertEquals("media/10011/720.mp4", stream(open(0, 0)));

        App.prefs.edit().putBoolean("limit_qualities", true).commit();
        try {
            InternalPlayerActivity activity = open(0, 0);
            // With limit_qualities on, the preferred 720p is dropped and only 360p remains, both
            // in play and in the sheet.
            assertEquals("media/10011/360.mp4", stream(activity));
            click(activity.findViewById(R.id.exo_settings));
            click(sheet(activity, "settings").findViewById(R.id.itemQuality));
            assertEquals(List.of("360p"), visibleTexts(sheet(activity, "Qualities")));
        } finally {
            // Restoring the preferences keeps later tests on the defaults.
            App.prefs.edit().remove("quality").remove("limit_qualities").commit();
        }
    }

    @Test
    public void afterTheProcessIsKilledTheSeriesReopensItsEpisodeFromTheServerAndAFilmAsksForARestart() {
        open(2, 0);
        // Destroying the activity and clearing the cache recreates what a killed process leaves
        // behind: an intent without episode, translation or translations.
        controller.pause().stop().destroy();
        ((ReleaseCache) App.component.getRepositories().releaseCacheProvider.get()).releaseItems.clear();

        InternalPlayerActivity activity = start(new Intent(App.instance, InternalPlayerActivity.class).putExtra("release_id", 1)
                .putExtra("title", "Лунный сад").putExtra("series_type", true).putExtra("season_id", 101), true);
        // Episode index 2 (folder 10031, "3 серия") comes back although the intent carries no
        // episode.
        assertEquals("media/10031/360.mp4", stream(activity));
        assertTrue(texts(activity).contains("3 серия"));

        InternalPlayerActivity film = start(new Intent(App.instance, InternalPlayerActivity.class).putExtra("release_id", 6)
                .putExtra("title", "Весенний ливень").putExtra("series_type", false).putExtra("season_id", 601), false);
        // Idling runs the posted toast and finish before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("Перезапустите приложение"));
        assertTrue(film.isFinishing());
    }

    @Test
    public void nextEpisodeSavesTheProgressRegistersThePlayAndKeepsTheTranslation() throws Exception {
        signedInAs("Тимур", 1);
        String token = App.prefs.getString("token", "");
        InternalPlayerActivity activity = open(0, 0);
        // The seek sets a position of 120000 ms, which the next-episode switch must save for
        // episode 1001.
        activity.player.seekTo(120_000);

        click(activity.findViewById(R.id.exo_next_episode));
        waitForStream(activity, "media/10021/360.mp4");
        assertTrue(texts(activity).contains("2 серия"));
        assertNull(shownDialog());
        // Switching to the next episode registers a play on the server, and the history then
        // records that episode with the translation kept.
        waitUntil("the play", () -> server.requests().contains("POST history/play"));
        assertEquals(120_000, savedTime("1001"));
        String history = get("history?token=" + token);
        assertTrue(history, history.contains("\"episodeTitle\":\"2 серия\",\"translationTitle\":\"Субтитры Люмен\""));

        click(activity.findViewById(R.id.exo_prev_episode));
        waitForStream(activity, "media/10011/360.mp4");
        assertTrue(texts(activity).contains("1 серия"));
    }

    @Test
    public void anEpisodeResumesWhereTheUserStoppedAndItsEndOffersTheNextOne() throws Exception {
        signedInAs("Тимур", 1);
        // Progress of 300000 ms is saved for episode 1002 before it is opened (index 1), so
        // playback must start five minutes in.
        post("episode/progress", "token", App.prefs.getString("token", ""), "release_id", "1", "episode_id", "1002", "time", "300000", "progress", "50");
        InternalPlayerActivity activity = open(1, 0);
        waitForPosition(activity.player, 300_000);

        // Calling the listener directly, READY then ENDED, simulates the episode running to its
        // end without playing it.
        activity.onPlaybackStateChanged(Player.STATE_READY);
        activity.onPlaybackStateChanged(Player.STATE_ENDED);
        assertTrue(visibleTexts(shownDialog().getWindow().getDecorView()).toString(),
                visibleTexts(shownDialog().getWindow().getDecorView()).contains("Следующая серия"));
        // Ticking autoSwitch before choosing the next episode stores auto_switch true.
        shownDialog().findViewById(R.id.autoSwitch).performClick();
        tap(shownDialog().getWindow().getDecorView(), "Следующая серия");
        waitForStream(activity, "media/10031/360.mp4");
        assertTrue(App.prefs.getBoolean("auto_switch", false));

        InternalPlayerActivity again = open(1, 0);
        waitForPosition(again.player, 300_000);
        // With auto_switch on, the end moves to the next episode at once and no dialog appears.
        again.onPlaybackStateChanged(Player.STATE_ENDED);
        waitForStream(again, "media/10031/360.mp4");
        assertNull(shownDialog());
        App.prefs.edit().remove("auto_switch").commit();
    }

    @Test
    public void anEpisodePlaysAndAMissingFileIsShownAsCode404() {
        InternalPlayerActivity activity = open(0, 0);
        waitForPlaying(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        long position = activity.player.getCurrentPosition();
        // Advancing the looper clock by a second lets the player advance, so the position must
        // grow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.player.getCurrentPosition() > position);

        // The reply under "aa" now links to a 360p file the server lacks, and the player reports
        // the failure with code 404; finally restores the default reply.
        server.setVideoReply("aa", "{\"action\":\"prs\",\"video\":\"360p:" + server.url() + "media/1/360.mp4;\",\"multi_lang\":\"null\",\"subs\":\"null\"}");
        try {
            open(0, 0);
            waitForToast("Ошибка воспроизведения! Код 404");
        } finally {
            server.setVideoReply("aa", null);
        }
    }

    @Test
    public void aStreamWithAnEmptyAudioListOpensItsSettingsWithoutAnAudioRow() {
        // multi_lang is an empty string rather than "null", and the settings sheet then hides its
        // audio row.
        server.setVideoReply("aa", "{\"action\":\"prs\",\"video\":\"360p:" + server.url() + "media/10011/360.mp4;\",\"multi_lang\":\"\",\"subs\":\"null\"}");
        try {
            InternalPlayerActivity activity = open(0, 0);
            click(activity.findViewById(R.id.exo_settings));
            assertEquals(View.GONE, sheet(activity, "settings").findViewById(R.id.itemAudio).getVisibility());
        } finally {
            server.setVideoReply("aa", null);
        }
    }

    /** Waits until the player has its stream ready and plays, letting its clock run meanwhile. */
    private static void waitForPlaying(InternalPlayerActivity activity) {
        waitUntil("playing", () -> {
            // Each check advances the clock 100 ms, so the player's loading and start can progress
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity.player.getPlaybackState() == Player.STATE_READY && activity.player.isPlaying();
        });
    }

    /** Waits for a toast, letting the player's clock run meanwhile. */
    private static void waitForToast(String text) {
        waitUntil(text, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return ShadowToast.showedToast(text);
        });
    }

    @Test
    public void withoutLinksThePlayerOffersTheWebPlayer() {
        // Every link field is "null", so no stream loads and the player offers the web player
        // instead.
        server.setVideoReply("aa", "{\"action\":\"prs\",\"video\":\"null\",\"multi_lang\":\"null\",\"subs\":\"null\"}");
        try {
            InternalPlayerActivity activity = open(0, 0, false);
            tap(dialogWith("Не удалось получить ссылку на видео"), "Веб-плеер");
            Intent web = nextStarted(activity);
            assertEquals(WebPlayerActivity.class.getName(), web.getComponent().getClassName());
            // The activity hands the URL to WebPlayerActivity and finishes, and the web player
            // then loads exactly that URL.
            assertTrue(web.getStringExtra("url").endsWith("embed/10011?s=a"));
            assertTrue(activity.isFinishing());
            WebPlayerActivity player = Robolectric.buildActivity(WebPlayerActivity.class, web).setup().get();
            assertEquals(web.getStringExtra("url"), shadowOf(player.webView).getLastLoadedUrl());
        } finally {
            server.setVideoReply("aa", null);
        }
    }

    @Test
    public void pictureInPictureButtonsSwitchEpisodes() throws Exception {
        // The shadow package manager must report the picture-in-picture feature for the button to
        // enter that mode.
        shadowOf(App.instance.getPackageManager()).setSystemFeature("android.software.picture_in_picture", true);
        InternalPlayerActivity activity = open(0, 0);
        waitForPlaying(activity);
        click(activity.findViewById(R.id.exo_pic));
        assertTrue(activity.isInPictureInPictureMode());
        List<RemoteAction> actions = activity.pipParamsBuilder.build().getActions();
        assertEquals("Предыдущая серия|Пауза|Следующая серия", actions.get(0).getTitle() + "|" + actions.get(1).getTitle() + "|" + actions.get(2).getTitle());
        // At the first episode the "previous" action is disabled.
        assertFalse(actions.get(0).isEnabled());

        // The mode-change callback is invoked directly, then the "next" action's PendingIntent is
        // sent and the looper idled so its broadcast is handled.
        activity.onPictureInPictureModeChanged(true, new Configuration());
        actions.get(2).getActionIntent().send();
        shadowOf(Looper.getMainLooper()).idle();
        waitForStream(activity, "media/10021/360.mp4");
    }

    @Test
    public void leavingSavesTheProgressAndStopsUnlessAudioPlaysInTheBackground() throws Exception {
        signedInAs("Тимур", 1);
        InternalPlayerActivity activity = open(3, 0);
        activity.player.seekTo(60_000);
        controller.pause().stop();
        // Stopping without background audio pauses the player.
        assertFalse(activity.player.getPlayWhenReady());
        // the playing position at the stop: the seek's, or a moment past it
        waitUntil("the progress", () -> savedTime("1004") >= 60_000);

        App.prefs.edit().putBoolean("audio_background", true).commit();
        InternalPlayerActivity background = open(3, 0);
        controller.pause().stop();
        // With audio_background on, stopping leaves playWhenReady true.
        assertTrue(background.player.getPlayWhenReady());
        App.prefs.edit().remove("audio_background").commit();
    }
    @Test
    public void aDownloadedEpisodePlaysFromTheDownloadsAndResumesWhereItStopped() throws Exception {
        // A completed download is written into the download index under id "1_1002", so the player
        // treats that episode as downloaded.
        DownloadRequest request = new DownloadRequest.Builder("1_1002", Uri.parse(server.url() + "media/10021/360.mp4")).build();
        ((WritableDownloadIndex) DownloadUtil.getDownloadManager(App.instance).getDownloadIndex())
                .putDownload(new Download(request, Download.STATE_COMPLETED, 0, 0, 1000, 0, 0));
        InternalPlayerActivity activity = start(offline("1_1002"), true);
        assertEquals("media/10021/360.mp4", stream(activity));
        assertTrue(texts(activity).contains("Лунный сад | 2 серия"));
        activity.player.seekTo(90_000);
        controller.pause().stop().destroy();

        InternalPlayerActivity again = start(offline("1_1002"), true);
        // The second start resumes at the 90000 ms reached before the first was destroyed.
        waitForPosition(again.player, 90_000);

        InternalPlayerActivity missing = start(offline("1_1003"), false);
        shadowOf(Looper.getMainLooper()).idle();
        // An id missing from the index gives this toast, and no media item is loaded.
        assertTrue(ShadowToast.showedToast("Не удалось найти серию! Перезапустите плеер или приложение"));
        assertNull(missing.player.getCurrentMediaItem());
    }

    /** The intent of a tap on a downloaded episode (the downloads screen). */
    private static Intent offline(String videoId) {
        ArrayList<Translation> translations = new ArrayList<>(List.of(new Translation("Субтитры Люмен")));
        // The episode extra comes from the id's text after its fifth character: "1_1002" gives 2.
        return new Intent(App.instance, InternalPlayerActivity.class).putExtra("video_id", videoId).putExtra("title", "Лунный сад")
                .putExtra("episode", Integer.parseInt(videoId.substring(5))).putExtra("translation", 0)
                .putParcelableArrayListExtra("translations", translations);
    }

    @Test
    public void doubleTapsSeekTenSecondsEachAndTheButtonsModeSeeksWithButtons() {
        InternalPlayerActivity activity = open(0, 0);
        View area = activity.findViewById(R.id.containerr);
        long position = activity.player.getCurrentPosition();
        // The four taps land on the right side at 80% of the width, each call taking 120 ms, and
        // together they build a seek of 20 seconds shown as "0:20".
        tap(area, 0.8f, 0);
        tap(area, 0.8f, 120);
        tap(area, 0.8f, 240);
        tap(area, 0.8f, 360);
        assertEquals("0:20", ((TextView) activity.findViewById(R.id.rewindTime)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // twenty seconds on, and the second played since
        long moved = activity.player.getCurrentPosition() - position;
        // The move is the 20 s seek plus about a second of playing, so the bound is 20000 up to
        // 23000 ms.
        assertTrue(String.valueOf(moved), moved >= 20_000 && moved < 23_000);

        // A rewind value of "3" shows the seek buttons; one ffwd press moves exactly 10000 ms,
        // with 100 ms allowed.
        App.prefs.edit().putString("rewind", "3").commit();
        InternalPlayerActivity buttons = open(0, 0);
        assertEquals(View.VISIBLE, buttons.findViewById(R.id.ffwd).getVisibility());
        long start = buttons.player.getCurrentPosition();
        click(buttons.findViewById(R.id.ffwd));
        assertEquals(start + 10_000, buttons.player.getCurrentPosition(), 100);
        App.prefs.edit().remove("rewind").commit();
    }

    /** A finger tap at a fraction of the view's width, at the given time (ms) after the first. */
    private static void tap(View view, float x, long at) {
        // Each call advances the main looper clock by 120 ms (40 ms from down to up, then 80 ms
        // after), so consecutive calls land 120 ms apart.
        long time = android.os.SystemClock.uptimeMillis();
        float left = view.getWidth() * x, top = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, left, top, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, left, top, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
    }
    @Test
    public void anEpisodeWithoutTheChosenTeamAsksForATranslation() {
        InternalPlayerActivity activity = open(15, 1);
        // Index 15 in translation 1 plays folder 10164 at 720p.
        assertEquals("media/10164/720.mp4", stream(activity));

        // the voice-over team has not done the last aired episode yet
        click(activity.findViewById(R.id.exo_next_episode));
        // The next episode lacks the chosen team, so a picker titled "Перевод" lists only the
        // translations that episode has.
        View picker = dialogWith("Перевод");
        List<String> rows = visibleTexts(picker);
        assertTrue(rows.toString(), rows.contains("Субтитры Люмен") && !rows.contains("Озвучка Мираж"));
        tap(picker, "Субтитры Люмен");
        // Choosing the subtitles loads folder 10171 at 720p, the quality already playing.
        waitForStream(activity, "media/10171/720.mp4");
    }

    @Test
    public void fullscreenTurnsLandscapeRefusesPreviewsAndBackLeavesItBeforeThePlayer() {
        InternalPlayerActivity activity = open(0, 0);
        click(activity.findViewById(R.id.exo_fullscreen_icon));
        // Fullscreen asks for sensor landscape, and the preview button refuses with a toast while
        // fullscreen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        click(activity.findViewById(R.id.exo_episode_preview));
        assertTrue(ShadowToast.showedToast("Недоступно в полноэкранном режиме"));

        activity.onBackPressed(); // what the system calls on the back key
        // The first back only leaves fullscreen, returning to user portrait and keeping the
        // activity.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
        activity.onBackPressed(); // what the system calls on the back key
        assertTrue(activity.isFinishing());
        // The second back finishes the player, which also broadcasts "action.player.leave".
        assertTrue(shadowOf(App.instance).getBroadcastIntents().stream().anyMatch(i -> "action.player.leave".equals(i.getAction())));
    }
}
