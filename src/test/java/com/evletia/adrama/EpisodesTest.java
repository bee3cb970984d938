/*
 * Robolectric tests cover the episodes screen reached from a release's details: the season and
 * episode lists, the translation and player dialogs, viewed marks, comment counts, hidden sources,
 * translation statistics and the reload after the player. Each test starts the main activity and
 * uses openEpisodes to press the details watch button and wait for a given row. It then taps rows
 * or menu items and checks the resulting intents, dialogs, preferences and database rows, and the
 * requests the test server recorded. The static helpers openEpisodes, dialogWith and toolbar are
 * also used by the download tests.
 */
package com.evletia.adrama;

import static com.evletia.adrama.DetailsTest.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;
import com.evletia.adrama.ui.fragments.details.DetailsFragment;
import com.evletia.adrama.ui.fragments.episodes.EpisodesFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The episodes screen: seasons, episodes, translations, players, viewed marks, its menu. */
public class EpisodesTest extends AppTest {
    @Test
    public void seasonsLeadToTheirEpisodesAndBackGoesUp() {
        MainActivity activity = startMain();
        // Release 2 has seasons, so the screen first lists seasons under the title that asks to
        // choose one.
        EpisodesFragment episodes = openEpisodes(activity, 2, "Сезон 1");
        assertEquals("Выберите сезон", toolbar(episodes).getTitle().toString());
        tap(episodes.requireView(), "Сезон 2");
        // The title changes only once the tapped season's episodes load; String.valueOf keeps a
        // still-null title from failing the poll.
        waitUntil("the second season", () -> "Выберите серию".equals(String.valueOf(toolbar(episodes).getTitle())));
        assertEquals("Сезон 2", toolbar(episodes).getSubtitle().toString());
        assertTrue(server.requests().contains("GET season/episodes"));

        // the sort button turns the list round, and stays so
        toolbar(episodes).getMenu().performIdentifierAction(R.id.menu_episodes, 0);
        // Idling the main looper applies the posted list update before the first title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("16 серия", firstTitle(episodes));
        assertTrue(App.prefs.getBoolean("sortepisodes", false));

        // The first back press returns to the seasons inside the same fragment; only the second
        // press leaves for the details.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Выберите сезон", toolbar(episodes).getTitle().toString());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof DetailsFragment);
    }

    @Test
    public void anEpisodePlaysInThePlayerPickedAndRemembered() {
        signIn("sonya@example.com", "sonya123");
        MainActivity activity = startMain();
        EpisodesFragment episodes = openEpisodes(activity, 1, "1 серия");
        tap(episodes.requireView(), "1 серия");
        Dialog translations = dialogWith("Озвучка Мираж");
        assertTrue(DetailsTest.texts(translations).contains("Субтитры Люмен"));
        tap(translations.getWindow().getDecorView(), "Озвучка Мираж");
        Dialog players = dialogWith("Встроенный плеер");
        ((CheckBox) players.findViewById(R.id.remember)).setChecked(true);
        click(players.findViewById(R.id.internal));
        Intent player = nextStarted(activity);
        assertEquals(InternalPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, player.getIntExtra("release_id", 0));
        assertEquals(101, player.getIntExtra("season_id", 0));
        // The episode extra is the zero-based position: "1 серия" gives 0, and "3 серия" below
        // gives 2.
        assertEquals(0, player.getIntExtra("episode", -1));
        assertEquals(1, player.getIntExtra("translation", -1));
        waitUntil("the play", () -> server.requests().contains("POST history/play"));
        // The remembered player is stored as default_player, which a later test presets to "1" to
        // skip the dialog.
        assertEquals("1", App.playerPrefs.getString("default_player", "0"));

        // the remembered player opens at once
        tap(episodes.requireView(), "3 серия");
        tap(dialogWith("Субтитры Люмен").getWindow().getDecorView(), "Субтитры Люмен");
        Intent next = nextStarted(activity);
        assertEquals(InternalPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("episode", -1));
    }

    @Test
    public void aFilmListsItsTranslationsAndPlaysOneAtOnce() {
        MainActivity activity = startMain();
        // Release 18 is a film, so the screen lists its translations directly, each row showing
        // its source in brackets.
        EpisodesFragment film = openEpisodes(activity, 18, "Субтитры Ореол");
        assertEquals("Выберите перевод", toolbar(film).getTitle().toString());
        assertTrue(String.join(" ", visibleTexts(film.requireView())).contains("[Плеер V]"));
        tap(film.requireView(), "Субтитры Ореол");
        Dialog players = dialogWith("Встроенный плеер");
        click(players.findViewById(R.id.internal));
        Intent player = nextStarted(activity);
        assertEquals(InternalPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The default passed here is true, so a missing extra would also fail the check.
        assertFalse(player.getBooleanExtra("series_type", true));
    }

    @Test
    public void aLongPressTogglesTheViewedMark() {
        signIn("timur@example.com", "timur123");
        MainActivity activity = startMain();
        EpisodesFragment episodes = openEpisodes(activity, 1, "3 серия");
        // One long press marks the episode viewed in three places: a server request, the local
        // database and the row's text colour.
        row(find(episodes.requireView(), "3 серия")).performLongClick();
        waitUntil("the mark", () -> server.requests().contains("POST episode/progress"));
        assertEquals(1, App.instance.getDatabase().getViewedEpisodes(1).size());
        assertEquals(episodes.viewedColor, ((TextView) find(episodes.requireView(), "3 серия")).getCurrentTextColor());

        // A second long press on the same row reverses all three.
        row(find(episodes.requireView(), "3 серия")).performLongClick();
        waitUntil("the unmark", () -> server.requests().contains("POST episode/unviewed"));
        assertTrue(App.instance.getDatabase().getViewedEpisodes(1).isEmpty());
        assertEquals(episodes.textColor, ((TextView) find(episodes.requireView(), "3 серия")).getCurrentTextColor());
    }

    @Test
    public void episodeCommentsReturnTheirCount() {
        MainActivity activity = startMain();
        EpisodesFragment episodes = openEpisodes(activity, 1, "2 серия");
        View row = row(find(episodes.requireView(), "2 серия"));
        assertEquals("1", ((TextView) row.findViewById(R.id.comments_count)).getText().toString());
        click(row.findViewById(R.id.comments));
        Intent comments = nextStarted(activity);
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(1002, comments.getIntExtra("episode_id", 0));
        // Robolectric does not launch started activities, so the comments screen is built from the
        // captured intent.
        CommentsActivity screen = Robolectric.buildActivity(CommentsActivity.class, comments).setup().get();
        waitUntil("the comments", () -> visibleTexts(screen.recyclerView).contains("1 КОММЕНТАРИЕВ"));
        // Posting two comments takes the count from 1 to 3; the new count reaches the episodes
        // list through the activity result.
        DetailsTest.post(screen, "Первый комментарий", "Второй комментарий");
        screen.onBackPressed();
        // The screen's result is delivered to the main activity by hand, then the looper is idled
        // so the row updates.
        shadowOf(activity).receiveResult(comments, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", ((TextView) row(find(episodes.requireView(), "2 серия")).findViewById(R.id.comments_count)).getText().toString());
    }

    @Test
    public void hiddenSourcesLeaveTheFilmsList() {
        MainActivity activity = startMain();
        EpisodesFragment film = openEpisodes(activity, 18, "Субтитры Ореол");
        toolbar(film).getMenu().performIdentifierAction(R.id.menu_hide_sources, 0);
        Dialog sources = dialogWith("Плеер V");
        // a switch each source
        assertTrue(find(sources.getWindow().getDecorView(), "Плеер B") != null && find(sources.getWindow().getDecorView(), "Плеер W") != null);
        ((CompoundButton) find(sources.getWindow().getDecorView(), "Плеер V")).setChecked(true);
        sources.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // The hidden source is stored by id in hided_sources; contains allows other ids in the
        // same string.
        assertTrue(App.prefs.getString("hided_sources", "").contains("20"));
        // The translation of the hidden source leaves the list while the others stay.
        assertNull(find(film.requireView(), "Субтитры Ореол"));
        assertTrue(find(film.requireView(), "Озвучка Мираж") != null);
    }

    @Test
    public void translationStatisticsShowTheShares() {
        MainActivity activity = startMain();
        EpisodesFragment episodes = openEpisodes(activity, 1, "1 серия");
        toolbar(episodes).getMenu().performIdentifierAction(R.id.menu_translation_stats, 0);
        Dialog stats = dialogWith("Субтитры Люмен");
        assertTrue(DetailsTest.texts(stats), DetailsTest.texts(stats).contains("Озвучка Мираж"));
        assertTrue(server.requests().contains("GET release/stats"));
    }

    @Test
    public void afterTheInternalPlayerTheListComesAgain() {
        signIn("sonya@example.com", "sonya123");
        // Presetting the remembered player means tapping a translation starts the player at once.
        App.playerPrefs.edit().putString("default_player", "1").commit();
        MainActivity activity = startMain();
        EpisodesFragment episodes = openEpisodes(activity, 1, "5 серия");
        tap(episodes.requireView(), "5 серия");
        tap(dialogWith("Субтитры Люмен").getWindow().getDecorView(), "Субтитры Люмен");
        Intent player = nextStarted(activity);
        // The player's result comes first; season loads are counted after it, so only the reload
        // caused by the broadcast is measured.
        shadowOf(activity).receiveResult(player, Activity.RESULT_OK, null);
        long loads = seasonLoads();
        // The player-leave broadcast makes the screen reload its seasons or episodes.
        App.instance.sendBroadcast(new Intent("action.player.leave"));
        waitUntil("the reload", () -> seasonLoads() > loads);
    }

    // ---- helpers ----

    /** The episodes of a release as the watch button of its details opens them, once a row shows. */
    static EpisodesFragment openEpisodes(MainActivity activity, int releaseId, String row) {
        // Signs in only when the online preference is not true, so a test that already signed in
        // keeps its own account.
        if (!App.prefs.getBoolean("online", false)) {
            signIn("sonya@example.com", "sonya123");
        }
        click(DetailsTest.open(activity, releaseId).watchButton);
        // Waits for both the fragment and the requested row, so callers can find that row at once.
        waitUntil("the episodes", () -> current(activity) instanceof EpisodesFragment && find(current(activity).requireView(), row) != null);
        return (EpisodesFragment) current(activity);
    }

    static Toolbar toolbar(EpisodesFragment fragment) {
        return fragment.requireView().findViewById(R.id.toolbar);
    }

    static String firstTitle(EpisodesFragment fragment) {
        List<String> titles = new ArrayList<>(visibleTexts(fragment.requireView().findViewById(R.id.recyclerView)));
        return titles.get(0);
    }

    /** The dialog showing the text, once it shows. */
    static Dialog dialogWith(String text) {
        // Polls the shown dialog until its window holds the text, then returns the dialog shown at
        // that moment.
        waitUntil(text, () -> shownDialog() != null && find(shownDialog().getWindow().getDecorView(), text) != null);
        return shownDialog();
    }

    static long seasonLoads() {
        // Counts both request kinds, because the reload may fetch seasons or episodes.
        return server.requests().stream().filter(r -> r.equals("GET release/seasons") || r.equals("GET season/episodes")).count();
    }
}
