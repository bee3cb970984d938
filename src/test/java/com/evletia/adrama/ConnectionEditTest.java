/*
 * Covers the connection editor in three ways: opened from a release's details menu, filled from
 * the release search it starts for a result and saved; holding a single picked release, where save
 * sends nothing and back asks first; and reordered through its presenter, with the saved result
 * handed back to the details screen that started it. Each activity is built with Robolectric from
 * the intent the app itself started, and results are handed back by hand with receiveResult. The
 * helpers at the end open the search, type a query, tap a found title and climb from a title to
 * its list row.
 */
package com.evletia.adrama;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.evletia.adrama.presentation.connection.ConnectionEditPresenter;
import com.evletia.adrama.ui.activities.*;
import com.evletia.adrama.ui.fragments.details.DetailsFragment;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Editing the releases linked to a release, with the release search that picks them. */
public class ConnectionEditTest extends ShellScreens {

    @Test
    public void aModeratorLinksFoundReleasesAndSavesThem() {
        signedInAs("Модератор", 2);
        MainActivity main = startMain();
        // Delivers the release id as a fresh intent to the running activity. The existing comment
        // below says such an intent opens the release in the shown tab.
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("id", 1));
        // Advances the main looper's clock by 300 ms, so work posted with a delay while the intent
        // is handled also runs; a plain idle() runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // (an intent with a release id opens it in the shown tab)
        waitUntil("the release", () -> top(main, "HOME") instanceof DetailsFragment && server.requests().contains("GET release"));
        // Fires the edit item from the details fragment's toolbar; nextStarted then returns the
        // intent the details screen started, so the editor is built exactly as the app launches
        // it.
        menu(top(main, "HOME"), R.id.menu_connection_edit);
        ConnectionEditActivity edit = Robolectric.buildActivity(ConnectionEditActivity.class, nextStarted(main)).setup().get();

        ReleaseListSearchActivity search = pickFor(edit);
        // The search request count is taken before any typing, so the check below covers both
        // texts typed.
        long searches = count("GET releases/search");
        type(search, "Го");
        pick(search, "Город", "Город огней");
        // Two texts are typed ("Го", then "Город" inside pick) but only one more search request is
        // allowed, so the search screen must not send a request for every change of the text.
        assertEquals(searches + 1, count("GET releases/search"));
        assertEquals("Добавлено", ShadowToast.getTextOfLatestToast());
        // Hands the search screen's own result code back to the editor, with the intent the editor
        // really started for a result and no data. The found release still shows in the list
        // below, so the editor must get the picked release without reading the result data.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, shadowOf(search).getResultCode(), null);
        settle();
        // the release itself and the one found
        assertTrue(find(list(edit), "Лунный сад") != null && find(list(edit), "Город огней") != null);

        // The save item is shown while there are unsaved links and is hidden once the save
        // succeeds (checked after the reply toast), which is what lets back finish at once here.
        assertTrue(menu(edit).findItem(R.id.save_connection).isVisible());
        assertTrue(menu(edit).performIdentifierAction(R.id.save_connection, 0));
        waitUntil("the answer", () -> "Связанные релизы сохранены".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(menu(edit).findItem(R.id.save_connection).isVisible());
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        // linked both ways
        DetailsFragment other = DetailsTest.open(main, 2);
        // The other release's details must show their content container and list the first release
        // in their own group, so the save changed both ends.
        assertTrue(other.contentContainer.isShown() && find(other.requireView().findViewById(R.id.connection), "Лунный сад") != null);
    }

    @Test
    public void unsavedLinksAreOnlyLeftAfterChoosingNotToSave() {
        signedInAs("Модератор", 2);
        // This editor is built straight from an intent carrying id 3, with no details screen
        // behind it.
        ConnectionEditActivity edit = Robolectric.buildActivity(ConnectionEditActivity.class,
                new Intent(App.instance, ConnectionEditActivity.class).putExtra("id", 3)).setup().get();
        pick(pickFor(edit), "Лунный", "Лунный сад");
        // RESULT_OK is passed directly here instead of reading the search screen's code.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // one release alone links nothing: nothing is sent
        long saves = count("POST release/connections");
        assertTrue(menu(edit).performIdentifierAction(R.id.save_connection, 0));
        // A plain idle is enough: no request is expected, so there is no reply to wait for before
        // comparing the counts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(saves, count("POST release/connections"));

        edit.onBackPressed();
        // With unsaved links, back must not finish the editor but show a dialog instead; only
        // pressing its button 1 lets it finish.
        assertFalse(edit.isFinishing());
        button(shownDialog(), 1);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aGroupReorderedInTheEditorLeavesEachOtherReleaseOfTheDetailsOpen() throws Exception {
        signedInAs("Модератор", 2);
        MainActivity main = startMain();
        DetailsFragment details = DetailsTest.open(main, 3);
        // The group view is fetched once, before editing, and checked again at the end, so the
        // details screen must update this same view in place rather than build a new one.
        View group = details.requireView().findViewById(R.id.connection);
        assertFalse(row(group, "Тайна старого дворца").isEnabled());
        menu(details, R.id.menu_connection_edit);
        Intent intent = nextStarted(main);
        ConnectionEditActivity edit = Robolectric.buildActivity(ConnectionEditActivity.class, intent).setup().get();
        // the first row dragged below the second (the drag hands the rows to the presenter)
        Field presenter = ConnectionEditActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        ((ConnectionEditPresenter) presenter.get(edit)).moveItem(0, 1);
        assertTrue(menu(edit).performIdentifierAction(R.id.save_connection, 0));
        waitUntil("the answer", () -> "Связанные релизы сохранены".equals(ShadowToast.getTextOfLatestToast()));
        // Hands the editor's OK result to the main activity with the same intent it started;
        // settle then lets the details reload the group.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        settle();
        // After the swap the enabled state must still follow each title and not its old position:
        // «Кухня мечты» stays enabled and «Тайна старого дворца» stays disabled.
        assertTrue(row(group, "Кухня мечты").isEnabled());
        assertFalse(row(group, "Тайна старого дворца").isEnabled());
    }

    /** Opens the release search from the menu, as the app starts it. */
    private static ReleaseListSearchActivity pickFor(ConnectionEditActivity edit) {
        assertTrue(menu(edit).performIdentifierAction(R.id.add_connection, 0));
        // peek leaves the started intent queued, so the caller's later
        // getNextStartedActivityForResult still finds it and can return the search screen's
        // result.
        Intent intent = shadowOf(edit).peekNextStartedActivityForResult().intent;
        // The "activity" extra tells the search screen which screen it is picking for.
        assertEquals("connection_edit", intent.getStringExtra("activity"));
        return Robolectric.buildActivity(ReleaseListSearchActivity.class, intent).setup().get();
    }

    private static void type(ReleaseListSearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.edit_query)).setText(text);
        // Idles the main looper so the work posted by the text change runs before the caller
        // checks the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(ReleaseListSearchActivity search, String query, String release) {
        type(search, query);
        // Waits until the searched title shows in the results before tapping it, since the results
        // come back from the server after the query.
        waitUntil(release, () -> find(list(search), release) != null);
        tap(list(search), release);
    }

    /** The row of the list that shows this title. */
    private static View row(View list, String title) {
        View view = find(list, title);
        // Climbs from the title's view up through its parents to the ancestor with the container
        // id. A title that is not found, or that has no such ancestor, ends in an exception that
        // fails the test.
        while (view.getId() != R.id.container) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static Menu menu(Activity activity) {
        // The menu is read from the activity's Toolbar, so performIdentifierAction and findItem
        // act on the items that Toolbar shows.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }
}
