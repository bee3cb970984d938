package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import com.evletia.adrama.ui.fragments.search.SearchFragment;
import com.evletia.adrama.ui.fragments.tabs.HomeFragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import util.map.AppSettings;

/** The home tab: its rows from the server, paging, refresh, the API switch, the badge and where its cards lead. */
public class HomeFeedTest extends ShellScreens {

    @Test
    public void theFeedShowsTheServersRowsAndPagesItsFlatListToTheEnd() {
        HomeFragment home = (HomeFragment) top(startMain(), "HOME");
        long pages = count("GET home/page");
        Set<String> seen = scrollThrough(home.recyclerView);
        assertTrue(seen.toString(), seen.containsAll(List.of("Новые серии", "Новинки", "Популярное", "Лучшее",
                "Сериалы", "Фильмы", "Выходят", "Смотрят вместе", "Лунный сад", "Подборки", "Лучшие мелодрамы", "Все релизы")));
        // 7 categories, 6 rows and the 30 releases of "Все релизы" (20, then the rest on scrolling)
        assertEquals(43, home.recyclerView.getAdapter().getItemCount());
        assertEquals(pages + 1, count("GET home/page"));
        scrollThrough(home.recyclerView);
        assertEquals(pages + 1, count("GET home/page"));
    }

    @Test
    public void aTabOfARowReplacesItsReleasesAndIsKeptOnRefresh() {
        HomeFragment home = (HomeFragment) top(startMain(), "HOME");
        scrollTo(home.recyclerView, "Лучшее");
        List<String> serials = rowAfter(home.recyclerView, "Лучшее");
        tap(home.recyclerView, "Фильмы");
        List<String> films = rowAfter(home.recyclerView, "Лучшее");
        assertFalse(films.isEmpty() || films.equals(serials));

        long homes = count("GET home");
        pull(home.refreshLayout);
        waitUntil("the feed again", () -> count("GET home") > homes && !home.refreshLayout.isRefreshing());
        scrollTo(home.recyclerView, "Лучшее");
        waitUntil("the row", () -> rowAfter(home.recyclerView, "Лучшее").equals(films));
    }

    @Test
    public void anUnreachableApiShowsTheErrorAndSwitchesToTheOtherWhenItMoved() {
        server.setMoved(true);
        try {
            App.prefs.edit().putString(AppSettings.KEY_API_URL, server.url() + "gone/").commit();
            HomeFragment home = (HomeFragment) top(Robolectric.buildActivity(MainActivity.class).setup().get(), "HOME");
            waitUntil("the switch", () -> App.prefs.getBoolean("alt_api", false));
            assertEquals("api2", AppSettings.getApi());
            assertTrue(home.errorView.getText().toString().startsWith("Не удалось загрузить данные.\nПопробуйте использовать VPN"));
            assertTrue(ShadowToast.getTextOfLatestToast().contains("404"));
            // both the account request and the feed asked whether the API moved
            assertEquals(2, count("GET v.txt"));
            waitUntil("the restart advice", () -> message(shownDialog()).startsWith("Перезапустите приложение"));
            // the feed now comes from the other API
            pull(home.refreshLayout);
            waitUntil("the feed", () -> home.errorView.getVisibility() == View.GONE && !visibleTexts(home.recyclerView).isEmpty());
        } finally {
            server.setMoved(false);
        }
    }

    @Test
    public void theNotificationsBadgeCountsTheUnreadAndLeadsToThem() {
        signedInAs("Соня", 1);
        MainActivity activity = startMain();
        HomeFragment home = (HomeFragment) top(activity, "HOME");
        waitUntil("the badge", () -> home.notifBadge.isShown());
        assertEquals("2", home.notifBadge.getText().toString());
        click((View) home.notifBadge.getParent());
        assertTrue(top(activity, "HOME") instanceof NotificationsFragment);
    }

    @Test
    public void theCardsAndMenuOfTheFeedOpenTheirScreensInTheTab() {
        MainActivity activity = startMain();
        HomeFragment home = (HomeFragment) top(activity, "HOME");
        menu(home, R.id.menu_search);
        assertTrue(top(activity, "HOME") instanceof SearchFragment);
        activity.onBackPressed();

        scrollTo(home.recyclerView, "Новинки");
        String firstNew = rowAfter(home.recyclerView, "Новинки").get(0);
        tap(home.recyclerView, firstNew);
        assertTrue(top(activity, "HOME") instanceof DetailsFragment);
        waitUntil("the release", () -> texts(activity).contains(firstNew));
        activity.onBackPressed();

        scrollTo(home.recyclerView, "Новинки");
        long lists = count("GET releases/list");
        click(((ViewGroup) find(home.recyclerView, "Новинки").getParent()).findViewById(R.id.more));
        assertTrue(top(activity, "HOME") instanceof ListFragment);
        waitUntil("the category", () -> count("GET releases/list") == lists + 1);
        activity.onBackPressed();

        scrollTo(home.recyclerView, "Лучшие мелодрамы");
        tap(home.recyclerView, "Лучшие мелодрамы");
        assertTrue(top(activity, "HOME") instanceof ListFragment);
        activity.onBackPressed();
        assertTrue(top(activity, "HOME") instanceof HomeFragment);
    }

    @Test
    public void aPrivateRoomAsksItsPasswordAndLeavingThePlayerRefreshesTheFeed() {
        server.setRoomPrivate(101, true);
        try {
            MainActivity activity = startMain();
            HomeFragment home = (HomeFragment) top(activity, "HOME");
            scrollTo(home.recyclerView, "Смотрят вместе");
            tap(row(home.recyclerView, "Смотрят вместе"), "Лунный сад");
            Dialog password = shownDialog();
            button(password, 1);
            assertEquals("Требуется ввод пароля", ShadowToast.getTextOfLatestToast());
            ((EditText) password.findViewById(R.id.pass)).setText("4321");
            button(password, 1);
            Intent player = nextStarted(activity);
            assertEquals(101, player.getIntExtra("room_id", 0));
            assertEquals(4321, player.getIntExtra("password", 0));

            shadowOf(activity).receiveResult(player, Activity.RESULT_OK, null);
            long homes = count("GET home");
            App.instance.sendBroadcast(new Intent("action.togetherplayer.leave"));
            waitUntil("the feed again", () -> count("GET home") > homes);
        } finally {
            server.setRoomPrivate(101, false);
        }
    }

    /** Scrolls the list item by item to its end (loading what it loads), collecting the texts shown. */
    private static Set<String> scrollThrough(RecyclerView list) {
        Set<String> seen = new LinkedHashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
            waitUntil("the list", () -> true);
            seen.addAll(visibleTexts(list));
        }
        return seen;
    }

    /** The row below the category title. */
    private static View row(RecyclerView list, String title) {
        View item = find(list, title);
        while (item.getParent() != list) {
            item = (View) item.getParent();
        }
        return list.getChildAt(list.indexOfChild(item) + 1);
    }

    private static List<String> rowAfter(RecyclerView list, String title) {
        View row = row(list, title);
        return row == null ? new ArrayList<>() : visibleTexts(row);
    }
}
