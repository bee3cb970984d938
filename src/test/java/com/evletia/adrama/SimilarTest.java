/*
 * A test that opens a catalog release's details as a signed-in user and starts the
 * similar-releases search from its add button. Adding the shown release itself is refused with a
 * toast. Another release is posted and stored by the server as similar to release 1.
 */
package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evletia.adrama.ui.activities.MainActivity;

import org.junit.Test;

/** Linking a release as similar to the one shown (the search from the details' "add" of similar releases). */
public class SimilarTest extends BrowseScreens {
    @Test
    public void theSearchLinksAChosenReleaseButNeverTheReleaseItself() {
        MainActivity activity = startAsSonya();
        pickDrawerItem(activity, R.id.nav_catalog);
        waitShown(activity, "Лунный сад");
        click(row(screen(activity), "Лунный сад"));
        waitShown(activity, "Лунный сад / Moon Garden");
        click(screen(activity).findViewById(R.id.similarAdd));

        type(activity, "лунный");
        waitShown(activity, "Лунный сад");
        // The refusal sends no request: the single POST similar/add counted at the end belongs to
        // the later add.
        click(row(screen(activity), "Лунный сад").findViewById(R.id.add));
        assertEquals("Незя!", toast());

        type(activity, "сердце");
        waitShown(activity, "Сердце океана");
        assertTrue(shown(activity).contains("Китай, 2017"));
        click(row(screen(activity), "Сердце океана").findViewById(R.id.add));
        waitUntil("the reply", () -> "Релиз добавлен в похожие".equals(toast()));
        assertTrue(server.store().similar(1).contains(16));
        assertEquals(1, count("POST similar/add"));
    }
}
