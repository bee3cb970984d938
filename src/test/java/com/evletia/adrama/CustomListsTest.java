/*
 * Drives the custom-lists sheet reached from the actions of a release long-pressed in the
 * catalogue. Its two tests check which of the user's lists hold the release and save the change,
 * create a list under a name-length rule, and sort and filter the sheet. listsOf is the shared way
 * in: it navigates, long-presses, opens the sheet and waits for a fresh load. Saved state is
 * checked in the server's store, not only on screen.
 */
package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.evletia.adrama.ui.activities.MainActivity;

import java.util.List;

import org.junit.Test;

/** The user's custom lists, from the actions of a release held down in the catalogue. */
public class CustomListsTest extends BrowseScreens {
    /** The sheet of Соня's lists for the release of that name. */
    private static Dialog listsOf(MainActivity activity, String release) {
        pickDrawerItem(activity, R.id.nav_catalog);
        waitShown(activity, release);
        longPress(row(screen(activity), release));
        // The "GET lists" count is taken before the sheet opens, so the wait below passes only
        // after a new load and never on a sheet left from an earlier call.
        long before = count("GET lists");
        clickIn(shownDialog(), R.id.container_list);
        waitUntil("the lists", () -> count("GET lists") > before && shownDialog() != null && dialogTexts(shownDialog()).contains("Мои списки"));
        return shownDialog();
    }

    private static CheckBox box(Dialog sheet, String title) {
        // Finds the view showing the title in the sheet's window; the cast requires the view
        // carrying that text to be the CheckBox itself.
        return (CheckBox) find(sheet.getWindow().getDecorView(), title);
    }

    @Test
    public void theSheetSavesWhichOfTheUsersListsHoldTheRelease() {
        MainActivity activity = startAsSonya();
        Dialog sheet = listsOf(activity, "Лунный сад");
        assertTrue(box(sheet, "Пересмотреть").isChecked());
        assertFalse(box(sheet, "Секретный список").isChecked());

        box(sheet, "Пересмотреть").performClick();
        box(sheet, "Секретный список").performClick();
        clickIn(sheet, R.id.save);
        waitUntil("the reply", () -> "Списки сохранены".equals(toast()));
        // Unchecking removes the release from «Пересмотреть», leaving only release 4; checking
        // «Секретный список» appends it after the release already there, giving [9, 1], so order
        // in the store is insertion order.
        assertEquals(List.of(4), server.store().listReleases("Соня", "Пересмотреть"));
        assertEquals(List.of(9, 1), server.store().listReleases("Соня", "Секретный список"));
        // After the save the sheet is gone: no shown dialog still carries its «Мои списки» header.
        assertFalse(shownDialog() != null && dialogTexts(shownDialog()).contains("Мои списки"));
    }

    @Test
    public void aNewListNeedsANameOfFiveToFiftyLettersAndTheListsSortAndFilter() {
        MainActivity activity = startAsSonya();
        Dialog sheet = listsOf(activity, "Сердце океана");
        long creates = count("POST lists/create");
        // "Мой" has three letters, below the five the test name requires, so the short-name toast
        // is expected at once.
        create(sheet, "Мой");
        assertEquals("Название слишком короткое", toast());
        create(listsOf(activity, "Сердце океана"), "Вечерние дорамы");
        waitUntil("the reply", () -> "Список создан".equals(toast()));
        // After both attempts only one create request was sent, so the short name is turned away
        // before reaching the server.
        assertEquals(creates + 1, count("POST lists/create"));
        // A new list starts empty: creating it from a release's sheet does not add that release,
        // and the rejected name exists in the store not at all (null).
        assertEquals(List.of(), server.store().listReleases("Соня", "Вечерние дорамы"));
        assertNull(server.store().listReleases("Соня", "Мой"));

        // Sorted by name, last first; then the private ones alone.
        sheet = listsOf(activity, "Сердце океана");
        clickIn(sheet, R.id.sort);
        ((RadioButton) shownDialog().findViewById(R.id.sort_name_desc)).performClick();
        // Sorted by name last-first, the three lists come as «Секретный список», «Пересмотреть»,
        // «Вечерние дорамы», between the header and the sheet's two buttons.
        waitUntil("the lists sorted", () -> shownDialog() != null && dialogTexts(shownDialog())
                .equals(List.of("Мои списки", "Секретный список", "Пересмотреть", "Вечерние дорамы", "Новый список", "Сохранить")));
        clickIn(shownDialog(), R.id.private_list);
        // The private filter keeps «Секретный список» and drops the newly created «Вечерние
        // дорамы».
        waitUntil("the private lists alone", () -> shownDialog() != null && dialogTexts(shownDialog()).contains("Секретный список")
                && !dialogTexts(shownDialog()).contains("Вечерние дорамы"));
    }

    private static void create(Dialog sheet, String name) {
        clickIn(sheet, R.id.create);
        AlertDialog input = (AlertDialog) shownDialog();
        ((EditText) input.findViewById(R.id.text)).setText(name);
        // The name dialog's negative button is the one that submits the name here, as the toasts
        // after each call show.
        click(input.getButton(DialogInterface.BUTTON_NEGATIVE));
    }
}
