package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.ReleaseListSearchActivity;
import com.evletia.adrama.ui.activities.auth.SignInActivity;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;
import com.evletia.adrama.ui.fragments.details.DetailsFragment;
import com.evletia.adrama.ui.fragments.tabs.CatalogFragment;
import com.evletia.adrama.ui.fragments.tabs.HistoryFragment;
import com.evletia.adrama.ui.fragments.tabs.RoomFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The drawer's tabs as the shell hosts them: catalogue, bookmarks, history, orders and rooms. */
public class ShellTabsTest extends ShellScreens {

    @Test
    public void theCatalogueReloadsFromItsFirstPageOnAPullAndOnlyForChangedFilters() {
        MainActivity activity = startMain();
        pickDrawerItem(activity, R.id.nav_catalog);
        CatalogFragment catalog = (CatalogFragment) top(activity, "CATALOG");
        waitUntil("the catalogue", () -> !visibleTexts(catalog.requireView().findViewById(R.id.recyclerView)).isEmpty());
        long pages = count("GET releases/catalog");
        pull(catalog.refreshLayout);
        waitUntil("the first page again", () -> count("GET releases/catalog") == pages + 1 && !catalog.refreshLayout.isRefreshing());

        menu(catalog, R.id.menu_filter);
        DialogFragment sheet = (DialogFragment) catalog.getChildFragmentManager().findFragmentByTag("FILTER");
        ((Spinner) sheet.requireDialog().findViewById(R.id.spinner_countries)).setSelection(2);
        tap(sheet.requireDialog().getWindow().getDecorView(), "Показать");
        waitUntil("the filtered catalogue", () -> count("GET releases/catalog") == pages + 2);
        menu(catalog, R.id.menu_filter);
        sheet = (DialogFragment) catalog.getChildFragmentManager().findFragmentByTag("FILTER");
        tap(sheet.requireDialog().getWindow().getDecorView(), "Показать");
        settle();
        assertEquals(pages + 2, count("GET releases/catalog"));
    }

    @Test
    public void theCustomListsOfAReleaseAreSortedAsChosenAndTheChoiceIsKept() {
        signedInAs("Соня", 1);
        MainActivity activity = startMain();
        pickDrawerItem(activity, R.id.nav_catalog);
        View catalog = top(activity, "CATALOG").requireView();
        waitUntil("the catalogue", () -> find(catalog, "Лунный сад") != null);
        longTap(catalog, "Лунный сад");
        click(shownDialog().findViewById(R.id.container_list));
        waitUntil("her lists", () -> listsShown().indexOf("Секретный список") > listsShown().indexOf("Пересмотреть"));
        click(shownDialog().findViewById(R.id.sort));
        RadioGroup order = shownDialog().findViewById(R.id.sort_radio_group);
        assertTrue(((RadioButton) order.findViewById(R.id.sort_default)).isChecked());
        order.check(R.id.sort_name_desc);
        assertEquals(2, App.prefs.getInt("sort_menu_custom_list", 0));
        waitUntil("the lists by name, from Я", () -> listsShown().indexOf("Секретный список") >= 0
                && listsShown().indexOf("Секретный список") < listsShown().indexOf("Пересмотреть"));
        click(shownDialog().findViewById(R.id.sort));
        assertTrue(((RadioButton) shownDialog().findViewById(R.id.sort_name_desc)).isChecked());
    }

    private static List<String> listsShown() {
        Dialog dialog = shownDialog();
        return dialog == null ? List.of() : visibleTexts(dialog.getWindow().getDecorView());
    }

    @Test
    public void bookmarksAskAGuestToSignInAndOpenOnTheDefaultList() {
        MainActivity guest = startMain();
        pickDrawerItem(guest, R.id.nav_favorites);
        AlertDialog dialog = (AlertDialog) shownDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(SignInActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        signedInAs("Соня", 1);
        MainActivity activity = startMain();
        pickDrawerItem(activity, R.id.nav_favorites);
        assertNull(shownDialog());
        ViewPager2 pages = top(activity, "FAVORITES").requireView().findViewById(R.id.viewpager);
        assertEquals(5, pages.getAdapter().getItemCount());
        assertEquals(1, pages.getCurrentItem());
        waitUntil("the watched list", () -> find(pages, "Кухня мечты") != null);
    }

    @Test
    public void historyOpensAReleaseAndForgetsOneAfterConfirming() {
        signedInAs("Соня", 1);
        MainActivity activity = startMain();
        pickDrawerItem(activity, R.id.nav_history);
        HistoryFragment history = (HistoryFragment) top(activity, "HISTORY");
        waitUntil("the history", () -> find(history.requireView(), "Дело №7") != null);
        assertTrue(find(history.requireView(), "Лунный сад") != null);

        longTap(history.requireView(), "Дело №7");
        click(shownDialog().findViewById(android.R.id.button2));
        waitUntil("the removal", () -> find(history.requireView(), "Дело №7") == null);
        assertTrue(server.requests().contains("POST history/delete"));

        tap(history.requireView(), "Лунный сад");
        assertTrue(top(activity, "HISTORY") instanceof DetailsFragment);
    }

    @Test
    public void ordersShowTheStatusTabsTheAccountMayUse() {
        signedInAs("Соня", 1);
        MainActivity activity = startMain();
        waitUntil("the account's flags", () -> App.prefs.getBoolean("orders_my_video", false));
        pickDrawerItem(activity, R.id.nav_order);
        View orders = top(activity, "ORDER").requireView();
        waitUntil("the orders", () -> find(orders, "Город огней") != null);
        assertTrue(find(orders, "Мои видео") != null);
        assertNull(find(orders, "Все видео"));

        tap(orders, "Мои");
        waitUntil("her orders", () -> find(orders, "Город огней") == null && find(orders, "Небесный сад") != null);
    }

    @Test
    public void roomsAreJoinedByNumberWithTheirPassword() {
        MainActivity activity = startMain();
        pickDrawerItem(activity, R.id.nav_watch_together);
        RoomFragment rooms = (RoomFragment) top(activity, "WATCH_TOGETHER");
        waitUntil("the rooms", () -> find(rooms.requireView(), "Лунный сад") != null);

        menu(rooms, R.id.code_room);
        join("12345678901", "1");
        assertNull(nextStarted(activity));
        menu(rooms, R.id.code_room);
        join("101", "4321");
        Intent player = nextStarted(activity);
        assertEquals(TogetherPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(101, player.getIntExtra("room_id", 0));
        assertEquals(4321, player.getIntExtra("password", 0));
        menu(rooms, R.id.code_room);
        join("101", "123456");
        assertEquals(-1, nextStarted(activity).getIntExtra("password", 0));

        // only the closed rooms: none
        menu(rooms, R.id.filter_room);
        DialogFragment sheet = (DialogFragment) rooms.getChildFragmentManager().findFragmentByTag("FILTER_ROOM");
        ((Spinner) sheet.requireDialog().findViewById(R.id.spinner_private)).setSelection(2);
        tap(sheet.requireDialog().getWindow().getDecorView(), "Показать");
        waitUntil("no rooms", () -> find(rooms.requireView(), "Лунный сад") == null);
    }

    @Test
    public void aNewPrivateRoomIsMadeForAPickedReleaseAndOpened() {
        signedInAs("Тимур", 1);
        MainActivity activity = startMain();
        waitUntil("the account's flags", () -> App.prefs.getBoolean("add_new_room", false));
        pickDrawerItem(activity, R.id.nav_watch_together);
        RoomFragment rooms = (RoomFragment) top(activity, "WATCH_TOGETHER");
        menu(rooms, R.id.add_room);
        View sheet = ((DialogFragment) rooms.getChildFragmentManager().findFragmentByTag("ADD_ROOM")).requireDialog().getWindow().getDecorView();
        ((CompoundButton) sheet.findViewById(R.id.private_room)).setChecked(true);
        click(sheet.findViewById(R.id.search_release));
        Intent search = nextStarted(activity);
        assertEquals("watch_together", search.getStringExtra("activity"));
        assertEquals(ReleaseListSearchActivity.class.getName(), search.getComponent().getClassName());

        shadowOf(activity).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("release_id", 2).putExtra("release_title", "Город огней").putExtra("release_poster", server.url() + "img/poster/2.jpg"));
        settle();
        View picked = ((DialogFragment) rooms.getChildFragmentManager().findFragmentByTag("ADD_ROOM")).requireDialog().getWindow().getDecorView();
        assertTrue(find(picked, "Город огней") != null);
        click(picked.findViewById(R.id.create_room));
        waitUntil("the room", () -> "Комната создана".equals(ShadowToast.getTextOfLatestToast()));
        Intent player = nextStarted(activity);
        assertEquals(-1, player.getIntExtra("password", 0));
        assertTrue(player.getIntExtra("room_id", 0) > 101);
        assertTrue(server.requests().contains("POST rooms/create"));
        // the room is private: the list marks it so
        pull(rooms.refreshLayout);
        waitUntil("the new room", () -> find(rooms.requireView(), "Город огней") != null);
    }

    private static void join(String number, String password) {
        Dialog dialog = shownDialog();
        ((EditText) dialog.findViewById(R.id.pinn)).setText(number);
        ((EditText) dialog.findViewById(R.id.pass)).setText(password);
        click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
