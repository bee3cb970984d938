/*
 * UI tests of the library screens, driven through MainActivity against the test server. Each test
 * starts the main activity, either signed in or as a guest, and picks a drawer item. It then waits
 * for the expected texts and acts on rows or dialogs. Finally it checks both what is shown and
 * what the server's store now holds, so every change made in the UI is also proven to have reached
 * the server.
 */
package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.evletia.adrama.ui.activities.MainActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.junit.Test;

/** The user's library: the history tab, and the bookmarks tab with its favourites and watch lists. */
public class LibraryTest extends BrowseScreens {
    @Test
    public void historyOpensAWatchedReleaseAndRemovesOneAfterConfirming() {
        MainActivity activity = startAsSonya();
        pickDrawerItem(activity, R.id.nav_history);
        waitShown(activity, "Лунный сад");
        // The history rows carry each release's last episode and translation as well as its title,
        // so both pairs are checked before anything is touched.
        assertTrue(shown(activity).containsAll(List.of("2 серия", "Субтитры Люмен", "Дело №7", "Озвучка Эхо")));

        click(row(screen(activity), "Дело №7"));
        waitShown(activity, "Дело №7 / Case No. 7");
        // Back returns from the release page to the history list, and idle() lets that transaction
        // finish so the following row() lookup searches the list and not the release page.
        activity.onBackPressed();
        idle();

        longPress(row(screen(activity), "Лунный сад"));
        Dialog confirm = shownDialog();
        assertTrue(dialogTexts(confirm).contains("Подтвердите удаление релиза из истории"));
        clickIn(confirm, "Удалить");
        waitUntil("the row removed", () -> !shown(activity).contains("Лунный сад"));
        // Only release 7 is left in the stored history, which proves the confirmed release was
        // deleted and the other one kept.
        assertEquals(List.of(7), server.store().history("Соня"));
        assertTrue(shown(activity).contains("Дело №7"));
    }

    @Test
    public void bookmarksShowTheListsAndTheReleaseSheetMovesAReleaseBetweenThem() {
        MainActivity activity = startAsSonya();
        pickDrawerItem(activity, R.id.nav_favorites);
        waitUntil("the favourites and the lists beside", () -> shown(activity).containsAll(
                List.of("Всего 3", "Второй шанс", "Город огней", "Кухня мечты", "Школа звёзд")));
        // A page for the favourites, then one for each watch list.
        TabLayout tabs = screen(activity).findViewById(R.id.tabs);
        // One favourites page plus five watch lists gives six tabs, so the last list sits at index
        // 5.
        assertEquals(6, tabs.getTabCount());
        assertEquals("Брошено", tabs.getTabAt(5).getText().toString());

        // Out of the favourites: the row goes, the total follows.
        longPress(row(screen(activity), "Второй шанс"));
        Dialog sheet = shownDialog();
        assertEquals("Удалить из любимых", dialogTexts(sheet).get(0));
        // The favourite row of the sheet removes the release at once. The store then keeps ids 1
        // and 2, and the total drops from 3 to 2.
        clickIn(sheet, R.id.container_favorite);
        waitUntil("the row removed", () -> !shown(activity).contains("Второй шанс"));
        assertTrue(shown(activity).contains("Всего 2"));
        assertEquals(List.of(1, 2), server.store().favorites("Соня"));

        // From "Смотрю" to "Отложено".
        longPress(row(screen(activity), "Кухня мечты"));
        // The sheet's first text is the favourites action and its second is the list the release
        // is in now, so index 1 reads the current status.
        assertEquals("Смотрю", dialogTexts(shownDialog()).get(1));
        // The bookmark row opens the list choice in a dialog, so the next shownDialog() is looked
        // up anew before "Отложено" is picked.
        clickIn(shownDialog(), R.id.container_bookmark);
        clickIn(shownDialog(), R.id.container_postponed);
        // The store now gives status 4 for release 4. The visible list then empties to "Всего 0",
        // and the release appears on the tab at index 4.
        waitUntil("the status saved", () -> Integer.valueOf(4).equals(server.store().watchStatus("Соня", 4)));
        waitUntil("the row out of its list", () -> shown(activity).contains("Всего 0") && !shown(activity).contains("Кухня мечты"));
        tabs.getTabAt(4).select();
        waitShown(activity, "Кухня мечты");
        click(row(screen(activity), "Кухня мечты"));
        waitShown(activity, "Кухня мечты / Dream Kitchen");
    }

    @Test
    public void bookmarksOfAGuestAskToSignUpAndLoadNothing() {
        MainActivity activity = startMain();
        // The watchlist requests are counted before the drawer pick, so an equal count afterwards
        // proves a guest triggers no load.
        long before = count("GET watchlist");
        pickDrawerItem(activity, R.id.nav_favorites);
        Dialog dialog = shownDialog();
        assertNotNull(dialog);
        assertTrue(dialogTexts(dialog).containsAll(List.of("Закладки доступны только авторизованным пользователям", "Регистрация")));
        assertEquals(before, count("GET watchlist"));
    }
}
