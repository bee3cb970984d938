/*
 * Tests of the list screen that a home category's "more" button or a collection row opens. They
 * check the toolbar title and the adapter's item count. They also count "GET releases/list"
 * requests on the server, which shows how many pages the list fetched itself.
 */
package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evletia.adrama.ui.activities.MainActivity;

import org.junit.Test;

/** The list screen of a home category or collection (ListFragment). */
public class ListsTest extends BrowseScreens {
    /**
     * Reads the toolbar of the screen currently shown, so it gives the list's title only while the
     * list is on top.
     */
    private static String title(MainActivity activity) {
        return ((Toolbar) screen(activity).findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void moreOfAHomeCategoryListsItsReleasesPageByPageAndBackReturnsHome() {
        MainActivity activity = startMain();
        long before = count("GET releases/list");
        waitUntil("the feed's categories", () -> find(screen(activity), "Новинки") != null);
        View header = find(screen(activity), "Новинки");
        // The "more" button is looked up in the header text's parent, so the test relies on the
        // header text and its button sharing one parent view.
        click(((View) header.getParent()).findViewById(R.id.more));
        waitShown(activity, "Дом на холме");
        assertEquals("Новинки", title(activity));

        // The first releases are those the home feed brought; the list asks the server only for the rest.
        RecyclerView list = screen(activity).findViewById(R.id.recyclerView);
        // The first 20 items come from the home feed. Scrolling far down asks for the next page,
        // which brings the count to 30.
        list.scrollBy(0, 5000);
        waitUntil("the rest", () -> list.getAdapter().getItemCount() == 30);
        list.scrollBy(0, 5000);
        idle();
        // A second scroll past the end makes no further request, so exactly one page was fetched
        // by the list.
        assertEquals(1, count("GET releases/list") - before);

        // Pulling the list loads it again from its first page.
        pull(activity);
        // Pulling refreshes from the first page: a second request is counted, and the adapter
        // falls back to 20 items.
        waitUntil("the first page again", () -> count("GET releases/list") - before == 2 && list.getAdapter().getItemCount() == 20);

        // Tapping up returns to the home feed, whose "Новые серии" section shows again.
        tapUp(activity);
        waitShown(activity, "Новые серии");
    }

    @Test
    public void aCollectionOfTheHomeFeedListsItsReleasesUnderItsTitle() {
        MainActivity activity = startMain();
        RecyclerView feed = screen(activity).findViewById(R.id.recyclerView);
        // Scrolls the feed 400 px at a time, at most 20 times or 8000 px, until the collection row
        // is on screen.
        for (int i = 0; i < 20 && find(screen(activity), "Лучшие мелодрамы") == null; i++) {
            feed.scrollBy(0, 400);
            idle();
        }
        click(row(screen(activity), "Лучшие мелодрамы"));
        waitShown(activity, "Весенний ливень");
        assertEquals("Лучшие мелодрамы", title(activity));
        assertTrue(shown(activity).containsAll(java.util.List.of("Лунный сад", "Красная нить", "Сердце океана")));
        // The collection holds five releases, so the adapter count shows the list has no page
        // beyond them.
        assertEquals(5, ((RecyclerView) screen(activity).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
