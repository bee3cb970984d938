/*
 * Robolectric tests cover the home tab using ShellScreens helpers: the feed's rows and paging, a
 * row tab kept over refresh, falling back when the API URL is unreachable, the remote config, the
 * notifications badge and where cards lead, and the password dialog of a private room. Tests count
 * requests on the test server before an action and wait for the count to rise. Server switches
 * such as setMoved and setRoomPrivate are undone in finally blocks, so later tests see the default
 * server. Private helpers scroll through the list and find the row that follows a heading.
 */
package com.evletia.adrama;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.fragments.details.DetailsFragment;
import com.evletia.adrama.ui.fragments.list.ListFragment;
import com.evletia.adrama.ui.fragments.notifications.NotificationsFragment;
import com.evletia.adrama.ui.fragments.tabs.HomeFragment;

import java.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import util.map.AppSettings;

/** The home tab: rows, paging, refresh, the API switch, the badge and where its cards lead. */
public class HomeFeedTest extends ShellScreens {

    @Test
    public void theFeedShowsTheServersRowsAndPagesToTheEnd() {
        RecyclerView list = ((HomeFragment) top(startMain(), "HOME")).recyclerView;
        // Page requests are counted before scrolling, so the paging check below sees only what
        // scrolling loads.
        long pages = count("GET home/page");
        Set<String> seen = scrollThrough(list);
        assertTrue(seen.toString(), seen.containsAll(List.of("Новые серии", "Новинки", "Популярное", "Лучшее",
                "Фильмы", "Смотрят вместе", "Лучшие мелодрамы", "Все релизы")));
        // 7 categories, 6 rows and the 30 releases of "Все релизы" (20, then the rest)
        assertEquals(43, list.getAdapter().getItemCount());
        scrollThrough(list);
        // The second pass loads nothing new, so there is exactly one page request more than before
        // the first pass.
        assertEquals(pages + 1, count("GET home/page"));
    }

    @Test
    public void aTabOfARowReplacesItsReleasesAndIsKeptOnRefresh() {
        HomeFragment home = (HomeFragment) top(startMain(), "HOME");
        RecyclerView list = home.recyclerView;
        scrollTo(list, "Лучшее");
        // A heading's row is the list child right after it; its releases are read before the tab
        // is tapped.
        List<String> serials = rowAfter(list, "Лучшее");
        tap(list, "Фильмы");
        List<String> films = rowAfter(list, "Лучшее");
        assertFalse(films.isEmpty() || films.equals(serials));
        long homes = count("GET home");
        pull(home.refreshLayout);
        // Waits for a new GET home and for the refresh indicator to stop, so the list has been
        // rebuilt.
        waitUntil("the feed again", () -> count("GET home") > homes && !home.refreshLayout.isRefreshing());
        scrollTo(list, "Лучшее");
        // After the refresh, the row still shows the films tab and not the serials.
        waitUntil("the row", () -> rowAfter(list, "Лучшее").equals(films));
    }

    @Test
    public void anUnreachableApiShowsTheErrorAndSwitchesIfMoved() throws InterruptedException {
        // not moved: the feed's probe finds no v.txt, and the app stays on its API
        HomeFragment first = (HomeFragment) top(startMain(), "HOME");
        // The API URL points at a missing path, so the feed's requests fail and the probe runs.
        servers().edit().putString(AppSettings.KEY_API_URL, server.url() + "gone/").commit();
        pull(first.refreshLayout);
        waitUntil("the probe", () -> count("GET v.txt") == 1);
        // The sleep lets background work after the probe finish, and idling the main looper
        // applies its results, so a wrong switch would show before the asserts.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("api", AppSettings.getApi());
        assertFalse(App.prefs.getBoolean("alt_api", false));

        server.setMoved(true);
        try {
            servers().edit().putString(AppSettings.KEY_API_URL, server.url() + "gone/").commit();
            // A new activity starts against the moved server, so startup requests probe again.
            HomeFragment home = (HomeFragment) top(Robolectric.buildActivity(MainActivity.class).setup().get(), "HOME");
            waitUntil("the switch", () -> App.prefs.getBoolean("alt_api", false));
            assertEquals("api2", AppSettings.getApi());
            assertTrue(home.errorView.getText().toString().startsWith("Не удалось загрузить данные.\nПопробуйте использовать VPN"));
            // the account request and the feed both asked whether the API moved
            assertEquals(3, count("GET v.txt"));
            waitUntil("the restart advice", () -> message(shownDialog()).startsWith("Перезапустите приложение"));
            pull(home.refreshLayout);
            waitUntil("the feed from api2", () -> home.errorView.getVisibility() == View.GONE && !visibleTexts(home.recyclerView).isEmpty());
        } finally {
            // Restores the default server even when an assertion fails.
            server.setMoved(false);
        }
    }

    @Test
    public void anUnreachableApiThatHasNotMovedTakesTheSettingsOfTheRemoteConfig() {
        // the account request fails and v.txt is not there: the remote config (on raw.githubusercontent.com) is read
        servers().edit().putString(AppSettings.KEY_API_URL, server.url() + "gone/").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The ws preference equals the server's wsUrl only after the remote config's settings are
        // applied.
        waitUntil("the remote config's settings", () -> server.wsUrl().equals(App.prefs.getString("ws", "")));
        assertTrue(AppSettings.getBoolean("menu_orders"));
        // Exactly one fetch of the remote config during startup.
        assertEquals(1, count("GET sample-owner/android/main/config.json"));
    }

    @Test
    public void theBadgeCardsAndMoreOpenTheirScreensAndBackLeaves() {
        signedInAs("Соня", 1);
        MainActivity activity = startMain();
        HomeFragment home = (HomeFragment) top(activity, "HOME");
        waitUntil("the unread notifications", () -> home.notifBadge.isShown());
        assertEquals("2", home.notifBadge.getText().toString());
        // The badge's parent view is the click target that opens the notifications.
        click((View) home.notifBadge.getParent());
        assertTrue(top(activity, "HOME") instanceof NotificationsFragment);
        activity.onBackPressed();
        RecyclerView list = home.recyclerView;
        scrollTo(list, "Новинки");
        String first = rowAfter(list, "Новинки").get(0);
        tap(list, first);
        assertTrue(top(activity, "HOME") instanceof DetailsFragment);
        // The details screen shows the tapped release's title once it loads.
        waitUntil("the release", () -> texts(activity).contains(first));
        activity.onBackPressed();
        RecyclerView again = home.recyclerView;
        scrollTo(again, "Новинки");
        long lists = count("GET releases/list");
        // The more button sits in the heading's parent, not in the heading text itself.
        click(((ViewGroup) find(again, "Новинки").getParent()).findViewById(R.id.more));
        assertTrue(top(activity, "HOME") instanceof ListFragment);
        waitUntil("the category", () -> count("GET releases/list") == lists + 1);
        activity.onBackPressed();
        // Back from the category list returns to home without finishing; only the next back
        // finishes the activity.
        assertTrue(top(activity, "HOME") instanceof HomeFragment && !activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPrivateRoomAsksItsPasswordAndLeavingRefreshes() {
        server.setRoomPrivate(101, true);
        try {
            MainActivity activity = startMain();
            RecyclerView list = ((HomeFragment) top(activity, "HOME")).recyclerView;
            scrollTo(list, "Смотрят вместе");
            tap(row(list, "Смотрят вместе"), "Лунный сад");
            Dialog password = shownDialog();
            // Confirming with an empty password field is refused with a toast and the dialog
            // stays.
            button(password, 1);
            assertEquals("Требуется ввод пароля", ShadowToast.getTextOfLatestToast());
            ((EditText) password.findViewById(R.id.pass)).setText("4321");
            button(password, 1);
            Intent player = nextStarted(activity);
            // The room password reaches the player as an int extra.
            assertEquals(4321, player.getIntExtra("password", 0));
            shadowOf(activity).receiveResult(player, Activity.RESULT_OK, null);
            long homes = count("GET home");
            // The room-leave broadcast makes the home feed request its data again.
            App.instance.sendBroadcast(new Intent("action.togetherplayer.leave"));
            waitUntil("the feed again", () -> count("GET home") > homes);
        } finally {
            server.setRoomPrivate(101, false);
        }
    }

    /** The texts shown while scrolling to the end (loading what it loads). */
    private static Set<String> scrollThrough(RecyclerView list) {
        Set<String> seen = new LinkedHashSet<>();
        // The bound is read on each step, because loading further pages grows the item count
        // during the loop.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
            waitUntil("the list", () -> true);
            seen.addAll(visibleTexts(list));
        }
        return seen;
    }

    private static View row(RecyclerView list, String title) {
        View item = find(list, title);
        // Climbs from the matched text view to the list's direct child that holds it.
        while (item.getParent() != list) {
            item = (View) item.getParent();
        }
        // Returns the next child, which is the row under the heading; getChildAt gives null past
        // the last attached child, and rowAfter turns that into an empty list.
        return list.getChildAt(list.indexOfChild(item) + 1);
    }

    private static List<String> rowAfter(RecyclerView list, String title) {
        View row = row(list, title);
        return row == null ? new ArrayList<>() : visibleTexts(row);
    }
}
