/*
 * Both tests reach a release's details from the catalog, open its full cast or crew list and
 * compare the list's leading texts in order. The cast test scrolls down and back to see the later
 * sections, then opens a person, switches their page to the second tab and opens a release from
 * there. The crew test finds its release through the search menu and returns to the details with
 * tapUp.
 */
package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.evletia.adrama.ui.activities.MainActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.junit.Test;

/** The cast and crew of a release (from its details) and the page of a person. */
public class StaffTest extends BrowseScreens {
    /**
     * Starts as a guest, opens the catalog and the release's details, and returns only after the
     * details' title line is shown, so callers can use that screen at once.
     */
    private static MainActivity openMoonGarden() {
        MainActivity activity = startMain();
        pickDrawerItem(activity, R.id.nav_catalog);
        waitShown(activity, "Лунный сад");
        click(row(screen(activity), "Лунный сад"));
        waitShown(activity, "Лунный сад / Moon Garden");
        return activity;
    }

    @Test
    public void theWholeCastComesBySectionsAndAPersonOpensWithTheirRoles() {
        MainActivity activity = openMoonGarden();
        click(screen(activity).findViewById(R.id.cast_all));
        waitShown(activity, "Второстепенная роль");
        assertEquals(List.of("Актёры", "Сато Ын Би", "Персонаж 1", "Танака Тэ Ян", "Персонаж 2", "Второстепенная роль", "Ким Юки"),
                shown(activity).subList(0, 7));
        ((RecyclerView) screen(activity).findViewById(R.id.recyclerView)).scrollBy(0, 3000);
        idle();
        // A guest star of a drama with neither hosts nor members plays an episode role.
        assertTrue(shown(activity).containsAll(List.of("Эпизодическая роль", "Ли Ын Би", "Персонаж 5")));

        ((RecyclerView) screen(activity).findViewById(R.id.recyclerView)).scrollBy(0, -3000);
        idle();
        click(row(screen(activity), "Сато Ын Би"));
        waitShown(activity, "Дом на холме");
        assertTrue(shown(activity).containsAll(List.of("Сато Ын Би", "Главные роли", "Второстепенные роли", "Приглашённые звёзды", "Лунный сад")));
        ((TabLayout) screen(activity).findViewById(R.id.tabs)).getTabAt(1).select();
        waitShown(activity, "Тень императора");
        click(row(screen(activity), "Дело №7"));
        waitShown(activity, "Дело №7 / Case No. 7");
    }

    @Test
    public void theWholeCrewComesWithTheDirectorsFirstThenTheirSections() {
        MainActivity activity = startMain();
        pickDrawerItem(activity, R.id.nav_catalog);
        waitShown(activity, "Лунный сад");
        menu(activity, R.id.menu_search);
        type(activity, "Школа");
        waitShown(activity, "Школа звёзд");
        click(row(screen(activity), "Школа звёзд"));
        waitShown(activity, "Школа звёзд / School of Stars");
        // The details show the director who also wrote once; the whole crew shows each role.
        click(screen(activity).findViewById(R.id.crew_all));
        waitShown(activity, "Композитор");
        List<String> texts = shown(activity);
        // Indexes 1, 3, 4, 6 and 7 pick names and section headings out of the list, leaving out
        // the texts at 0, 2 and 5.
        assertEquals(List.of("Танака Вэй", "Сценарист", "Танака Вэй", "Композитор", "Чжан Тэ Ян"),
                List.of(texts.get(1), texts.get(3), texts.get(4), texts.get(6), texts.get(7)));
        tapUp(activity);
        waitShown(activity, "Школа звёзд / School of Stars");
    }
}
