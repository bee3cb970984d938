/*
 * Tests the catalogue tab: paging as the list scrolls, the list kept on return from a release, the
 * long-press sheet for a guest, the year filters, and search from the toolbar. Each test opens the
 * tab from the drawer and waits for a known title. It then counts the server's recorded requests
 * by name, which shows when the app asks again and when it doesn't.
 */
package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.evletia.adrama.ui.activities.MainActivity;

import java.util.List;

import org.junit.Test;

/** The catalogue tab (paging, filters, a release's row) and the search screen opened from it. */
public class CatalogTest extends BrowseScreens {
    private static MainActivity openCatalog() {
        MainActivity activity = startMain();
        pickDrawerItem(activity, R.id.nav_catalog);
        // Waiting for a known title means the first page is on screen before any test reads the
        // list.
        waitShown(activity, "Лунный сад");
        return activity;
    }

    @Test
    public void catalogLoadsPageAfterPageUntilTheServersTotal() {
        // The count is taken before the tab opens, because opening it loads the first page. The
        // difference below then counts page requests.
        long before = count("GET releases/catalog");
        MainActivity activity = openCatalog();
        RecyclerView list = screen(activity).findViewById(R.id.recyclerView);
        assertEquals(20, list.getAdapter().getItemCount());
        // Scrolling far down asks for the next page. The server holds 30 releases, so the second
        // page of 10 is the last.
        list.scrollBy(0, 5000);
        waitUntil("all 30 releases", () -> list.getAdapter().getItemCount() == 30);
        // Further scrolls past the end must request nothing more: the list stays at 30 items after
        // two requests.
        for (int i = 0; i < 3; i++) {
            list.scrollBy(0, 5000);
            idle();
        }
        assertEquals(30, list.getAdapter().getItemCount());
        assertEquals(2, count("GET releases/catalog") - before);

        // Back from a release, the catalogue shows all it had, without asking again.
        list.scrollToPosition(0);
        idle();
        click(row(screen(activity), "Лунный сад"));
        waitShown(activity, "Лунный сад / Moon Garden");
        activity.onBackPressed();
        idle();
        // The tab's view is rebuilt after back, so the list is looked up again. It still holds 30
        // items without a third request.
        RecyclerView again = screen(activity).findViewById(R.id.recyclerView);
        assertEquals(30, again.getAdapter().getItemCount());
        assertEquals(2, count("GET releases/catalog") - before);
    }

    @Test
    public void tapOpensTheReleaseAndLongPressOffersItsActions() {
        MainActivity activity = openCatalog();
        click(row(screen(activity), "Лунный сад"));
        waitShown(activity, "Лунный сад / Moon Garden");

        activity.onBackPressed();
        idle();
        longPress(row(screen(activity), "Лунный сад"));
        Dialog sheet = shownDialog();
        // A guest's long-press sheet offers exactly these three actions, in this order.
        assertEquals(List.of("Добавить в любимые", "Добавить в закладки", "Добавить в свой список"), dialogTexts(sheet));
        // A guest has no lists: the sheet says so instead of asking the server.
        clickIn(sheet, R.id.container_list);
        assertTrue(dialogTexts(shownDialog()).contains("Данная функция доступна только авторизованным пользователям"));
        assertFalse(server.requests().contains("GET lists"));
    }

    @Test
    public void yearFiltersNarrowTheCatalogAndAnEmptyResultSaysNothingFound() {
        MainActivity activity = openCatalog();
        // Sets only a lower bound of 2024.
        filterYears(activity, "2024", null);
        waitUntil("releases of 2024 only", () -> !shown(activity).contains("Лунный сад"));
        List<String> texts = shown(activity);
        // Rows whose text starts with a four-digit year, such as "2024, …", must all start with
        // 2024.
        assertTrue(texts.toString(), texts.stream().filter(t -> t.matches("\\d{4}, .*")).allMatch(t -> t.startsWith("2024, ")));
        assertTrue(texts.contains("Шёпот бамбука"));

        // From 2024 to 2015 is an empty range, so the catalogue shows its nothing-found text.
        filterYears(activity, "2024", "2015");
        waitShown(activity, "Ничего не найдено");
        assertFalse(shown(activity).contains("Шёпот бамбука"));
    }

    private static void filterYears(MainActivity activity, String from, String to) {
        menu(activity, R.id.menu_filter);
        Dialog sheet = shownDialog();
        select(sheet.findViewById(R.id.spinner_year_from), from);
        if (to != null) {
            select(sheet.findViewById(R.id.spinner_year_to), to);
        }
        clickIn(sheet, R.id.showResult);
    }

    /**
     * The spinner's items are compared to the text, so a year missing from the list fails loudly
     * instead of leaving the old selection.
     */
    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + item + " in the spinner");
    }

    @Test
    public void searchFindsReleasesByNameFromThreeLetters() {
        MainActivity activity = openCatalog();
        menu(activity, R.id.menu_search);
        long searches = count("GET releases/search");
        // Two letters are below the three-letter minimum, and type() waits past the typing pause,
        // so an unchanged count proves no search was sent.
        type(activity, "са");
        assertEquals(searches, count("GET releases/search"));

        type(activity, "нет такой");
        waitShown(activity, "Ничего не найдено");

        type(activity, "сад");
        waitShown(activity, "Лунный сад");
        assertFalse(shown(activity).contains("Ничего не найдено"));
        click(row(screen(activity), "Лунный сад"));
        waitShown(activity, "Лунный сад / Moon Garden");
    }
}
