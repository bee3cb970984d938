/*
 * Covers the release details screen shown in a tab of MainActivity: its texts, the age question,
 * watching, rating, favourites, watch-list status, review and comment counts, links to cast,
 * genres and connected releases, similar-release votes, menu actions, the schedule and a reopen
 * from the release cache. Most tests reach it through open, which navigates the current tab's
 * holder to a ReleaseScreen and waits until the actions view is visible. Screens that are separate
 * activities are built with Robolectric from the intent the details started; their results are
 * handed back with receiveResult and the looper idled so the details apply them. The server's
 * request log and store check what was sent. The static helpers are also used from other tests.
 */
package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.evletia.adrama.model.Release;
import com.evletia.adrama.ui.activities.ConnectionEditActivity;
import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.ReviewsActivity;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;
import com.evletia.adrama.ui.fragments.details.DetailsFragment;
import com.evletia.adrama.ui.fragments.episodes.EpisodesFragment;

import app.player.touch.ReleaseCache;
import app.screens.ReleaseScreen;
import consent.ConsentFragment;
import sortmenu.HolderProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Release details: the screen, its actions and the screens it opens. */
public class DetailsTest extends AppTest {
    @Test
    public void aReleaseTappedInTheHomeFeedShowsItsDetails() {
        MainActivity activity = startMain();
        tap(activity.getWindow().getDecorView(), "Ключ от времени");
        // Both conditions are needed: the tap must have replaced the home screen, and the actions
        // view turns visible only once the release is shown.
        waitUntil("the details", () -> current(activity) instanceof DetailsFragment && ((DetailsFragment) current(activity)).actionsView.getVisibility() == View.VISIBLE);
        View details = current(activity).requireView();
        // Visible texts are joined with " | " in screen order, so startsWith and contains check
        // the order of the blocks, and a failing assert prints the whole text.
        String texts = String.join(" | ", visibleTexts(details));
        assertTrue(texts, texts.startsWith("Ключ от времени / Key of Time | Тайвань, 2018 год, 12 эп., 60 мин., 0+ | Оценить | В избранное"));
        assertTrue(texts, texts.contains("триллер |  мелодрама | Ключ от времени — триллер история"));
        assertTrue(texts, texts.contains("Сезон 1 | развернуть"));
        // four of the five actors, and the button for all of them; the rating in brief only above 50 votes
        assertEquals("5", ((TextView) details.findViewById(R.id.cast_all)).getText().toString());
        // This release stays at or below the 50 votes named in the comment above, so its rating
        // block is hidden; release 3, with 61 votes, shows it.
        assertEquals(View.GONE, details.findViewById(R.id.ratingContainer).getVisibility());
        assertTrue(server.requests().contains("GET release"));

        DetailsFragment popular = open(activity, 3);
        assertEquals(View.VISIBLE, popular.ratingContainer.getVisibility());
        assertEquals("61", popular.ratingVotes.getText().toString());
    }

    @Test
    public void anAdultReleaseAsksTheAgeFirst() {
        MainActivity activity = startMain();
        DetailsFragment calm = open(activity, 22);
        tap(calm.requireView(), "Сердце океана");
        Dialog question = shownDialog();
        assertTrue(texts(question).contains("Внимание!"));
        // android.R.id.button1 is the dialog's positive button; here it refuses: the "adult"
        // preference stays false and the calm release's screen stays current.
        click(question.findViewById(android.R.id.button1));
        assertFalse(App.prefs.getBoolean("adult", false));
        assertEquals(calm, current(activity));

        tap(calm.requireView(), "Сердце океана");
        // Button 2 accepts instead: the preference is saved as true and the adult release's
        // details open.
        click(shownDialog().findViewById(android.R.id.button2));
        assertTrue(App.prefs.getBoolean("adult", false));
        assertTrue(String.join(" ", visibleTexts(current(activity).requireView())).contains("Сердце океана / Heart of the Ocean"));
    }

    @Test
    public void watchOpensTheEpisodesOrTellsOfTheAnnouncement() {
        MainActivity activity = startMain();
        // Without an account the watch button is hidden.
        assertEquals(View.GONE, open(activity, 1).watchButton.getVisibility());
        ((HolderProvider) currentTab(activity)).getHolder().exit();
        // the server's sign-in answer lets the user watch
        signIn("sonya@example.com", "sonya123");
        DetailsFragment coming = open(activity, 29);
        assertEquals(View.VISIBLE, coming.watchButton.getVisibility());
        click(coming.watchButton);
        // Release 29 has not come out yet, so watching shows a premiere message instead of
        // episodes.
        waitUntil("the announcement", () -> coming.messageView.getVisibility() == View.VISIBLE);
        assertTrue(coming.messageView.getText().toString().startsWith("Релиз ещё не вышел. Премьера "));

        ((HolderProvider) currentTab(activity)).getHolder().exit();
        click(open(activity, 1).watchButton);
        // A released series opens the episodes screen and loads its seasons from the server.
        waitUntil("the episodes", () -> current(activity) instanceof EpisodesFragment && find(current(activity).requireView(), "1 серия") != null);
        assertTrue(server.requests().contains("GET release/seasons"));
    }

    @Test
    public void ratingAReleaseSendsTheVote() {
        MainActivity activity = startMain();
        click(open(activity, 4).requireView().findViewById(R.id.item_vote_rating));
        // Without an account the rating item only shows the sign-in notice.
        assertTrue(texts(shownDialog()).contains("Данная функция доступна только авторизованным пользователям"));

        signedInAs("sonya@example.com", 1);
        DetailsFragment details = open(activity, 4);
        click(details.requireView().findViewById(R.id.item_vote_rating));
        Dialog dialog = shownDialog();
        assertTrue(texts(dialog), texts(dialog).contains("Оценить") && texts(dialog).contains("Написать отзыв"));
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4f);
        waitUntil("the vote", () -> details.voteTitle.getText().toString().equals("Моя оценка 4"));
        assertEquals(4, (int) server.store().userRating("sonya@example.com", 4));

        // the screen comes back whole from the next one, the vote as well
        click(details.castAllButton);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Кухня мечты / Dream Kitchen", details.titleView.getText().toString());
        assertEquals("Моя оценка 4", details.voteTitle.getText().toString());
    }

    @Test
    public void theHeartTogglesTheFavourite() {
        signedInAs("timur@example.com", 1);
        MainActivity activity = startMain();
        DetailsFragment details = open(activity, 3);
        assertEquals("Избранное", details.favoriteTitle.getText().toString());
        click(details.requireView().findViewById(R.id.item_favorite));
        // Release 3 starts as a favourite for this user; each click flips the label, and exactly
        // two toggle posts show each click sends one request.
        waitUntil("the toggle", () -> details.favoriteTitle.getText().toString().equals("В избранное"));
        click(details.requireView().findViewById(R.id.item_favorite));
        waitUntil("the toggle back", () -> details.favoriteTitle.getText().toString().equals("Избранное"));
        assertEquals(2, server.requests().stream().filter("POST favorites/toggle"::equals).count());
    }

    @Test
    public void theWatchListSheetSetsTheStatusOrRollsBack() {
        MainActivity activity = startMain();
        DetailsFragment anonymous = open(activity, 5);
        click(anonymous.requireView().findViewById(R.id.item_bookmark));
        click(shownDialog().findViewById(R.id.container_plan_to_watch));
        // Without an account the plan-to-watch choice is refused with a toast, and the bookmark
        // label keeps its default text.
        waitUntil("the refusal", () -> "Не удалось добавить в список «В планах»".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Закладки", anonymous.bookmarkTitle.getText().toString());

        // Соня watches it: the block counts the users with the release in any list, the viewer's own status added in
        signedInAs("timur@example.com", 1);
        DetailsFragment details = open(activity, 4);
        assertEquals(View.VISIBLE, details.watchListContainer.getVisibility());
        click(details.requireView().findViewById(R.id.item_bookmark));
        click(shownDialog().findViewById(R.id.container_plan_to_watch));
        // Checked right after the click with no wait, so the label and counts change before the
        // server's reply; the store is awaited only afterwards.
        assertEquals("В планах", details.bookmarkTitle.getText().toString());
        assertEquals("1", details.watchList2Count.getText().toString());
        // one of two in each list
        assertEquals(54, details.watchListProgress1.getProgress());
        assertEquals(54, details.watchListProgress2.getProgress());
        waitUntil("the status", () -> Integer.valueOf(2).equals(server.store().watchStatus("timur@example.com", 4)));

        // after a restart each of the two sees one user in each list, himself counted once
        for (String login : new String[] {"timur@example.com", "sonya@example.com"}) {
            signedInAs(login, 1);
            // A new MainActivity per login: the counts must come from the server and not from
            // state kept by the earlier screen.
            DetailsFragment again = open(startMain(), 4);
            assertEquals(login, "1 1 54 54", again.watchList1Count.getText() + " " + again.watchList2Count.getText() + " "
                    + again.watchListProgress1.getProgress() + " " + again.watchListProgress2.getProgress());
        }
    }

    @Test
    public void reviewsAndCommentsReturnTheirCounts() {
        signedInAs("moder@example.com", 2);
        MainActivity activity = startMain();
        DetailsFragment details = open(activity, 1);
        // the release's own comments with their replies, not its episode's or review's
        assertEquals("Комменты 4", details.commentsTitle.getText().toString());
        click(details.requireView().findViewById(R.id.item_reviews));
        Intent reviews = nextStarted(activity);
        assertEquals(ReviewsActivity.class.getName(), reviews.getComponent().getClassName());
        // The reviews screen gets the release by its "release_id" extra.
        assertEquals(1, reviews.getIntExtra("release_id", 0));
        ReviewsActivity reviewsScreen = Robolectric.buildActivity(ReviewsActivity.class, reviews).setup().get();
        waitUntil("the reviews", () -> visibleTexts(reviewsScreen.recyclerView).contains("2 ОТЗЫВОВ"));
        // a review deleted: the screen keeps it, marked, and hands back the count it shows
        AccountTest.tap(reviewsScreen.recyclerView, "Середина затянута", R.id.container);
        click(shownDialog().findViewById(R.id.delete));
        AccountTest.press(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the deleted mark", () -> visibleTexts(reviewsScreen.recyclerView).contains("Отзыв удалён"));
        reviewsScreen.onBackPressed();
        // Hands the reviews screen's result code and data back to the details; the count stays at
        // 2 because the deleted review is still counted.
        shadowOf(activity).receiveResult(reviews, shadowOf(reviewsScreen).getResultCode(), shadowOf(reviewsScreen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Отзывы 2", details.reviewsTitle.getText().toString());

        click(details.requireView().findViewById(R.id.item_comments));
        Intent comments = nextStarted(activity);
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("Лунный сад", comments.getStringExtra("release_title"));
        CommentsActivity screen = Robolectric.buildActivity(CommentsActivity.class, comments).setup().get();
        // a series: its episodes' discussions are offered
        assertEquals(1, ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().size());
        waitUntil("the comments", () -> visibleTexts(screen.recyclerView).contains("4 КОММЕНТАРИЕВ"));
        post(screen, "Первый комментарий");
        AccountTest.tap(screen.recyclerView, "Первый комментарий", R.id.reply);
        post(screen, "Ответ на комментарий");
        // Two comments were posted (one a reply) and one deleted: the count goes from 4 to 6, so a
        // deletion does not lower it.
        CommentsTest.action(screen, "Первый комментарий", R.id.container_delete, true);
        AccountTest.press(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the deleted mark", () -> visibleTexts(screen.recyclerView).contains("Комментарий удалён"));
        screen.onBackPressed();
        shadowOf(activity).receiveResult(comments, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Комменты 6", details.commentsTitle.getText().toString());
        // the server's counts agree on the next visit, the deleted ones kept in as the screens keep them
        DetailsFragment next = open(activity, 1);
        assertEquals("Комменты 6 Отзывы 2", next.commentsTitle.getText() + " " + next.reviewsTitle.getText());
        // A new comments screen from the same intent must load the header with 6 from the server.
        CommentsActivity again = Robolectric.buildActivity(CommentsActivity.class, comments).setup().get();
        waitUntil("the header", () -> visibleTexts(again.recyclerView).contains("6 КОММЕНТАРИЕВ"));
    }

    @Test
    public void castConnectionsAndGenresOpenTheirScreens() {
        MainActivity activity = startMain();
        DetailsFragment details = open(activity, 3);
        click(details.castAllButton);
        // The cast, genre and connected-release screens are checked by class name; back with an
        // idle returns to the same details between them.
        assertEquals("StaffFragment", current(activity).getClass().getSimpleName());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        tap(details.requireView(), "мелодрама");
        assertEquals("ListFragment", current(activity).getClass().getSimpleName());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        tap(details.requireView(), "Кухня мечты");
        DetailsFragment connected = (DetailsFragment) current(activity);
        waitUntil("the connected release", () -> connected.titleView.getText().toString().equals("Кухня мечты / Dream Kitchen"));
        // the group is the same from each of its releases; a release with none shows no heading
        waitUntil("its group", () -> find(connected.requireView().findViewById(R.id.connection), "Тайна старого дворца") != null);
        // Release 1 has no connected releases, so its content container is hidden.
        assertEquals(View.GONE, open(activity, 1).contentContainer.getVisibility());
    }

    @Test
    public void votingOnASimilarReleaseMovesItsCount() {
        signedInAs("sonya@example.com", 1);
        MainActivity activity = startMain();
        DetailsFragment details = open(activity, 1);
        // The row is looked up again after each vote because the list may rebind and the first row
        // view may no longer show this title.
        View row = row(find(details.requireView(), "Код доступа"));
        TextView count = row.findViewById(R.id.itemAgreeCount);
        assertEquals("0", count.getText().toString());
        click(row.findViewById(R.id.similarAgreePlus));
        waitUntil("the vote", () -> "1".equals(((TextView) row(find(details.requireView(), "Код доступа")).findViewById(R.id.itemAgreeCount)).getText().toString()));
        click(row(find(details.requireView(), "Код доступа")).findViewById(R.id.similarAgreeMinus));
        // The count goes 0, then 1, then -1: a minus after a plus replaces the first vote
        // (stacking would give 0).
        waitUntil("the opposite vote", () -> "-1".equals(((TextView) row(find(details.requireView(), "Код доступа")).findViewById(R.id.itemAgreeCount)).getText().toString()));
    }

    @Test
    public void addingASimilarReleaseNeedsAnAccount() {
        MainActivity activity = startMain();
        // Adding a similar release without an account only shows the sign-in notice; signed in, it
        // opens the similar-release search screen.
        click(open(activity, 1).requireView().findViewById(R.id.similarAddMore));
        assertTrue(texts(shownDialog()).contains("Данная функция доступна только авторизованным пользователям"));

        signedInAs("sonya@example.com", 1);
        click(open(activity, 1).requireView().findViewById(R.id.similarAddMore));
        assertEquals("SearchSimilarFragment", current(activity).getClass().getSimpleName());
    }

    @Test
    public void theMenuReportsSharesAndEditsConnections() {
        signedInAs("moder@example.com", 2);
        MainActivity activity = startMain();
        DetailsFragment details = open(activity, 2);
        Toolbar toolbar = details.requireView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_report, 0);
        Dialog report = shownDialog();
        ((EditText) report.findViewById(R.id.text)).setText("Неверный год выхода");
        click(report.findViewById(android.R.id.button1));
        // Waits for both the report request and a toast, so the store is read only after the
        // reply.
        waitUntil("the report", () -> server.requests().contains("POST release/report") && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Неверный год выхода", server.store().lastReport());

        toolbar.getMenu().performIdentifierAction(R.id.menu_share, 0);
        Intent share = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text starts with the release's title and a line break.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Город огней\n"));

        // For this sign-in the connection editor item is visible, and it starts
        // ConnectionEditActivity with the release id as "id".
        assertTrue(toolbar.getMenu().findItem(R.id.menu_connection_edit).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.menu_connection_edit, 0);
        Intent edit = nextStarted(activity);
        assertEquals(ConnectionEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra("id", 0));
    }

    @Test
    public void aScheduleSeasonOpensAndClosesAndBackLeaves() {
        MainActivity activity = startMain();
        DetailsFragment details = open(activity, 1);
        View toggle = find(details.scheduleContainer, "развернуть");
        // The click goes to the first child of the toggle's parent (the season's header) rather
        // than the label, and the label text follows the open state.
        click(((ViewGroup) toggle.getParent()).getChildAt(0));
        assertEquals("свернуть", ((TextView) toggle).getText().toString());
        assertNotNull(find(details.scheduleContainer, "Эпизод 18"));
        click(((ViewGroup) toggle.getParent()).getChildAt(0));
        assertEquals("развернуть", ((TextView) toggle).getText().toString());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back from the details returns the tab to its home screen.
        assertEquals("HomeFragment", current(activity).getClass().getSimpleName());
    }

    @Test
    public void aReleaseOpenedAgainFromTheCacheListsEachRoleOfItsCrewOnce() {
        MainActivity activity = startMain();
        open(activity, 9);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Release 9 is read from the cache filled by the first open, then passed to the screen as
        // a whole Release instead of an id.
        Release release = ((ReleaseCache) App.component.getRepositories().releaseCacheProvider.get()).getRelease(9);
        ((HolderProvider) currentTab(activity)).getHolder().navigateTo(new ReleaseScreen(currentTab(activity).getTag(), release));
        DetailsFragment details = (DetailsFragment) current(activity);
        waitUntil("the details", () -> details.actionsView.getVisibility() == View.VISIBLE);
        // The crew block lists each person once with their roles joined, not once per role, after
        // the reopen from the cache.
        assertTrue(visibleTexts(details.crewContainer).contains("Режиссёр, Сценарист"));
    }

    // ---- helpers ----

    /** The screen shown in the current tab. */
    static Fragment current(MainActivity activity) {
        // The shown screen is the fragment in ConsentFragment.CONTAINER_ID of the current tab's
        // child fragment manager.
        return currentTab(activity).getChildFragmentManager().findFragmentById(ConsentFragment.CONTAINER_ID);
    }

    /** Opens a release's details as a tap on it in a list does (by id), once they have loaded. */
    static DetailsFragment open(MainActivity activity, int id) {
        ((HolderProvider) currentTab(activity)).getHolder().navigateTo(new ReleaseScreen(currentTab(activity).getTag(), id));
        // The fragment is read straight after navigateTo, so this relies on navigation putting the
        // new details in place at once; otherwise the cast or the wait fails.
        DetailsFragment details = (DetailsFragment) current(activity);
        // A visible actions view is taken as the sign that the release has loaded.
        waitUntil("the details", () -> details.actionsView.getVisibility() == View.VISIBLE);
        return details;
    }

    /** Posts the comments on the comments screen, each once it shows. */
    static void post(CommentsActivity screen, String... comments) {
        for (String text : comments) {
            // Each comment is awaited before the next is sent, so a reply can be tapped on a
            // comment that is already shown.
            CommentsTest.send(screen, text);
            waitUntil(text, () -> visibleTexts(screen.recyclerView).contains(text));
        }
    }

    static String texts(Dialog dialog) {
        // Joins the dialog's visible texts with " | " for contains checks and readable failure
        // messages.
        return String.join(" | ", visibleTexts(dialog.getWindow().getDecorView()));
    }
}
