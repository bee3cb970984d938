/*
 * Drives MainActivity's drawer tabs under Robolectric. Each test picks a drawer item, takes the
 * tab's top fragment through top by tag, and waits for the server's data to appear. It then acts
 * through long taps, dialogs, toolbar menus and sheets, and checks the result in views, App.prefs,
 * request counts and started intents. join, closedOnly and sheet wrap the room tab's dialogs.
 */
package com.evletia.adrama;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.ReleaseListSearchActivity;
import com.evletia.adrama.ui.activities.auth.SignInActivity;
import com.evletia.adrama.ui.fragments.details.DetailsFragment;
import com.evletia.adrama.ui.fragments.tabs.RoomFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The drawer's tabs: the lists of a release, bookmarks, history and rooms. */
public class ShellTabsTest extends ShellScreens {

    @Test
    public void customListsAreSortedAsChosenAndTheChoiceKept() {
        signedInAs("Соня", 1);
        MainActivity activity = startMain();
        pickDrawerItem(activity, R.id.nav_catalog);
        View catalog = top(activity, "CATALOG").requireView();
        waitUntil("the catalogue", () -> find(catalog, "Лунный сад") != null);
        // A long tap on a release opens its actions dialog, and container_list leads to the user's
        // lists.
        longTap(catalog, "Лунный сад");
        click(shownDialog().findViewById(R.id.container_list));
        // In the default order, "Секретный список" comes after "Пересмотреть".
        waitUntil("her lists", () -> shown().indexOf("Секретный список") > shown().indexOf("Пересмотреть"));
        click(shownDialog().findViewById(R.id.sort));
        RadioGroup order = shownDialog().findViewById(R.id.sort_radio_group);
        assertTrue(((RadioButton) order.findViewById(R.id.sort_default)).isChecked());
        order.check(R.id.sort_name_desc);
        // The name-descending choice is saved as 2 in sort_menu_custom_list.
        assertEquals(2, App.prefs.getInt("sort_menu_custom_list", 0));
        // The >= 0 guard keeps a missing entry, whose indexOf is -1, from passing.
        waitUntil("the lists by name, from Я", () -> shown().indexOf("Секретный список") >= 0
                && shown().indexOf("Секретный список") < shown().indexOf("Пересмотреть"));
        click(shownDialog().findViewById(R.id.sort));
        // Reopening the sort dialog shows the saved choice.
        assertTrue(((RadioButton) shownDialog().findViewById(R.id.sort_name_desc)).isChecked());
    }

    @Test
    public void bookmarksAskGuestsToSignInAndOpenOnTheDefaultList() {
        MainActivity guest = startMain();
        pickDrawerItem(guest, R.id.nav_favorites);
        // A guest is asked to sign in, and the positive button starts SignInActivity.
        button(shownDialog(), 1);
        assertEquals(SignInActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        signedInAs("Соня", 1);
        MainActivity activity = startMain();
        pickDrawerItem(activity, R.id.nav_favorites);
        View bookmarks = top(activity, "FAVORITES").requireView();
        // Six list tabs are shown.
        assertEquals(List.of("Закладки", "Смотрю", "В планах", "Просмотрено", "Отложено", "Брошено"), visibleTexts(bookmarks.findViewById(R.id.tabs)));
        ViewPager2 pages = bookmarks.findViewById(R.id.viewpager);
        // The pager opens on page 1, the list after "Закладки".
        assertEquals(1, pages.getCurrentItem());
        waitUntil("the watched list", () -> find(pages, "Кухня мечты") != null);
    }

    @Test
    public void historyOpensAReleaseAndForgetsOneOnConfirming() {
        signedInAs("Соня", 1);
        MainActivity activity = startMain();
        pickDrawerItem(activity, R.id.nav_history);
        View history = top(activity, "HISTORY").requireView();
        waitUntil("the history", () -> find(history, "Дело №7") != null && find(history, "Лунный сад") != null);
        longTap(history, "Дело №7");
        // In this dialog, the negative button is the one that confirms the removal.
        button(shownDialog(), 2);
        waitUntil("the removal", () -> find(history, "Дело №7") == null);
        // One removal sends exactly one delete request.
        assertEquals(1, count("POST history/delete"));
        tap(history, "Лунный сад");
        // Tapping a history entry puts the release's details on top of the tab.
        assertTrue(top(activity, "HISTORY") instanceof DetailsFragment);
    }

    @Test
    public void roomsAreJoinedByNumberAndPassword() {
        MainActivity activity = startMain();
        pickDrawerItem(activity, R.id.nav_watch_together);
        RoomFragment rooms = (RoomFragment) top(activity, "WATCH_TOGETHER");
        waitUntil("the rooms", () -> find(rooms.requireView(), "Лунный сад") != null);
        // An 11-digit number is larger than Integer.MAX_VALUE, and no player is started.
        assertNull(join(rooms, "12345678901", "1"));
        // A four-digit password reaches the player as 4321.
        assertEquals(4321, (int) join(rooms, "101", "4321"));
        // A six-digit password reaches the player as -1.
        assertEquals(-1, (int) join(rooms, "101", "123456"));
    }

    @Test
    public void aPrivateRoomIsMadeForAPickedReleaseAndOpened() {
        signedInAs("Тимур", 1);
        MainActivity activity = startMain();
        // Waits for add_new_room to be set before opening the add dialog.
        waitUntil("the account's flags", () -> App.prefs.getBoolean("add_new_room", false));
        pickDrawerItem(activity, R.id.nav_watch_together);
        RoomFragment rooms = (RoomFragment) top(activity, "WATCH_TOGETHER");
        // The add menu item shows the ADD_ROOM sheet.
        menu(rooms, R.id.add_room);
        ((CompoundButton) sheet(rooms).findViewById(R.id.private_room)).setChecked(true);
        click(sheet(rooms).findViewById(R.id.search_release));
        Intent open = nextStarted(activity);
        // The search is built from the intent that MainActivity started, so it receives the same
        // extras.
        ReleaseListSearchActivity search = Robolectric.buildActivity(ReleaseListSearchActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.edit_query)).setText("Кухня");
        waitUntil("the results", () -> find(search.findViewById(R.id.recyclerView), "Кухня мечты") != null);
        tap(search.findViewById(R.id.recyclerView), "Кухня мечты");
        // Hands the search's result back to MainActivity as the system would.
        shadowOf(activity).receiveResult(open, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        settle();

        assertTrue(find(sheet(rooms), "Кухня мечты") != null);
        click(sheet(rooms).findViewById(R.id.create_room));
        waitUntil("the room", () -> "Комната создана".equals(ShadowToast.getTextOfLatestToast()));
        Intent player = nextStarted(activity);
        // Room 101 already exists, so a new room's id is larger.
        assertTrue(player.getIntExtra("room_id", 0) > 101);
        // a closed room: the filter of closed rooms lists it alone
        closedOnly(rooms);
        View list = rooms.requireView();
        waitUntil("the closed rooms", () -> find(list, "Кухня мечты") != null && find(list, "Лунный сад") == null);
    }

    /** The password the player gets for room 101, or null when none is started. */
    private static Integer join(RoomFragment rooms, String number, String password) {
        // Opens the dialog that joins a room by number and password.
        menu(rooms, R.id.code_room);
        ((EditText) shownDialog().findViewById(R.id.pinn)).setText(number);
        ((EditText) shownDialog().findViewById(R.id.pass)).setText(password);
        button(shownDialog(), 1);
        Intent player = nextStarted(rooms.requireActivity());
        // Any player started here must be for room 101.
        assertTrue(player == null || player.getIntExtra("room_id", 0) == 101);
        return player == null ? null : player.getIntExtra("password", 0);
    }

    private static void closedOnly(RoomFragment rooms) {
        menu(rooms, R.id.filter_room);
        Dialog sheet = ((DialogFragment) rooms.getChildFragmentManager().findFragmentByTag("FILTER_ROOM")).requireDialog();
        ((Spinner) sheet.findViewById(R.id.spinner_private)).setSelection(2);
        // Lets the spinner's selection listener run before the filter is applied.
        settle();
        tap(sheet, "Показать");
    }

    private static View sheet(RoomFragment rooms) {
        // The add sheet is a DialogFragment under the tag ADD_ROOM; its decor view holds its
        // fields.
        return ((DialogFragment) rooms.getChildFragmentManager().findFragmentByTag("ADD_ROOM")).requireDialog().getWindow().getDecorView();
    }

    private static List<String> shown() {
        Dialog dialog = shownDialog();
        // With no dialog the list is empty, so indexOf returns -1.
        return dialog == null ? List.of() : visibleTexts(dialog.getWindow().getDecorView());
    }
}
