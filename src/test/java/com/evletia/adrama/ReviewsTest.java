/*
 * Robolectric tests of the reviews screen against the test server's review store. reviews(id)
 * opens ReviewsActivity for a release and waits until a row with the "ОТЗЫВОВ" header has loaded.
 * rows reads the visible texts of the list, and count reads one text view inside the row found by
 * a review's text. menu taps a review and picks an item in the dialog that opens, while write
 * fills the sheet tagged "new_review" and submits it. Tests that write reviews or vote first sign
 * in a "Рецензент" account, because guests are refused.
 */
package com.evletia.adrama;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evletia.adrama.ui.activities.ReviewsActivity;

import app.sheets.ReviewSheet;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** A tall screen, so that the rows a test reads are laid out. */
@Config(qualifiers = "h1600dp")
public class ReviewsTest extends AccountTest {
    private static ReviewsActivity reviews(int releaseId) {
        // Every open passes a rating_vote of 0 along with the release id.
        ReviewsActivity activity = start(ReviewsActivity.class,
                new Intent(App.instance, ReviewsActivity.class).putExtra("release_id", releaseId).putExtra("rating_vote", 0));
        // Loading is asynchronous, and the rows are joined so the header marker can match in
        // whichever row holds it.
        waitUntil("the reviews", () -> String.join("|", rows(activity)).contains("ОТЗЫВОВ"));
        return activity;
    }

    private static List<String> rows(ReviewsActivity activity) {
        return visibleTexts(activity.recyclerView);
    }

    private static String count(ReviewsActivity activity, String review, int id) {
        // The row is found by any of its texts, and the id must name a TextView inside it or the
        // cast fails.
        return ((TextView) row(activity.recyclerView, review).findViewById(id)).getText().toString();
    }

    /** Taps a review and picks an item of its menu. */
    private static void menu(ReviewsActivity activity, String review, int item) {
        tap(activity.recyclerView, review, R.id.container);
        click(ShadowDialog.getLatestDialog().findViewById(item));
    }

    /** Fills the review editor and submits it. */
    private static void write(ReviewsActivity activity, String text, int stars) {
        // The sheet must already be shown: a missing tag gives null, and a sheet without a view
        // makes requireView throw.
        View sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("new_review")).requireView();
        ((TextView) sheet.findViewById(R.id.editText)).setText(text);
        ((RatingBar) sheet.findViewById(R.id.ratingBar)).setRating(stars);
        click(sheet.findViewById(R.id.add));
    }

    @Test
    public void reviewsShowWithSpoilersHiddenOpenTheirCommentsAndAuthorsAndReturnTheirCount() {
        ReviewsActivity activity = reviews(1);
        List<String> rows = rows(activity);
        // Release 1 holds two reviews, so the list starts with the count, the current sort label
        // and the first author.
        assertEquals(List.of("2 ОТЗЫВОВ", "Сначала по полезности", "Соня"), rows.subList(0, 3));
        // Under the helpfulness sort, Соня's review comes before Тимур's.
        assertTrue("the more helpful first", rows.indexOf("Соня") < rows.indexOf("Тимур"));
        TextView text = row(activity.recyclerView, "Красивая история").findViewById(R.id.text);
        assertTrue(text.getText().toString().endsWith("а c\u043fo\u0439\u043bep — лучший момент."));
        // The first clickable span is the hidden spoiler; the hidden words appear in the text only
        // after its click and the idle call that follows.
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        spans[0].onClick(text);
        idle();
        assertTrue(text.getText().toString().contains("свадьба в финале"));

        tap(activity.recyclerView, "Красивая история", R.id.username);
        Intent user = nextStarted(activity);
        // The review's author has user id 3.
        assertEquals(3, user.getIntExtra("user_id", 0));
        tap(activity.recyclerView, "Красивая история", R.id.comments);
        Intent comments = nextStarted(activity);
        assertEquals(List.of("review", 1), List.of(comments.getStringExtra("view"), comments.getIntExtra("review_id", 0)));
        // The count sent back by the comments screen replaces the number shown in that row, here
        // 3.
        shadowOf(activity).receiveResult(comments, Activity.RESULT_OK, new Intent().putExtra("count", 3));
        waitUntil("the new count", () -> count(activity, "Красивая история", R.id.comment_count).equals("3"));

        activity.onBackPressed();
        // Going back returns "ok" with a review count of 2 to the caller.
        assertEquals("ok", shadowOf(activity).getResultIntent().getStringExtra("reviews"));
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("count", 0));
    }

    @Test
    public void theSortOrderIsKeptAndReloadsTheReviews() {
        ReviewsActivity activity = reviews(1);
        tap(activity.recyclerView, "Сначала по полезности", R.id.container_sort_comments);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 1 is the newest-first order, and the test calls the popup's listener directly
        // to pick it. The choice is stored as 2 under "sortreviews", and Тимур's review then comes
        // first.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        waitUntil("the newest first", () -> rows(activity).contains("Сначала новые")
                && rows(activity).indexOf("Тимур") < rows(activity).indexOf("Соня"));
        assertEquals(2, App.prefs.getInt("sortreviews", 0));
    }

    @Test
    public void aSignedInUserWritesEditsAndDeletesOwnReview() {
        account("Рецензент", 1);
        ReviewsActivity activity = reviews(3);
        menu(activity, 0);
        // A text of 7 letters is refused with a toast and adds no review.
        write(activity, "Коротко", 4);
        assertEquals("Ваш отзыв слишком короткий", ShadowToast.getTextOfLatestToast());
        write(activity, "Неплохая история, но [s]концовка[/s] подкачала.", 4);
        waitUntil("the new review", () -> String.join("|", rows(activity)).contains("Неплохая история"));
        assertTrue(rows(activity).contains("Ваша рецензия"));

        // Editing reopens the same sheet, which idle lets finish showing before write fills it.
        menu(activity, "Неплохая история", R.id.edit);
        idle();
        write(activity, "Хорошая история, и концовка удалась.", 5);
        waitUntil("the edited review", () -> rows(activity).contains("Хорошая история, и концовка удалась."));
        assertEquals("5", count(activity, "Хорошая история", R.id.rating_vote));
        // the release's rating changes with it, as when a review is added
        assertEquals(Integer.valueOf(5), server.store().userRating(login(), 3));

        menu(activity, "Хорошая история", R.id.delete);
        // The positive button confirms the deletion.
        press(BUTTON_POSITIVE);
        waitUntil("the deletion", () -> !String.join("|", rows(activity)).contains("Хорошая история"));
    }

    @Test
    public void theSpoilerItemWrapsASelectionEndingInALineBreakAndEachRepeatedSpoilerOpens() {
        account("Рецензент", 1);
        ReviewsActivity activity = reviews(3);
        menu(activity, 0);
        ReviewSheet sheet = (ReviewSheet) activity.getSupportFragmentManager().findFragmentByTag("new_review");
        sheet.editText.setText("Финал: поворот\n");
        // "Финал: " is 7 characters and "поворот\n" is 8, so the range 7 to 15 ends just after the
        // line break. The spoiler tag must then close after that break.
        sheet.editText.setSelection(7, 15);
        // The selection callback is called directly with a fake menu item and no action mode.
        sheet.actionModeCallback.onActionItemClicked(null, new RoboMenuItem(R.id.menu_spoiler));
        assertEquals("Финал: [s]поворот\n[/s]", sheet.editText.getText().toString());

        write(activity, "Сюжет хорош: [s]поворот[/s] в начале и снова [s]поворот[/s] в финале.", 4);
        waitUntil("the new review", () -> String.join("|", rows(activity)).contains("Сюжет хорош"));
        TextView text = row(activity.recyclerView, "Сюжет хорош").findViewById(R.id.text);
        // Two separate spans prove that each repeated spoiler opens on its own.
        assertEquals(2, ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class).length);
    }

    @Test
    public void helpfulVotesNeedAnAccountAndCountOnce() throws IOException {
        // The author is created directly on the server, and that token posts a review of release
        // 4, so a signed-in user can vote on someone else's review.
        String author = server.addUser("Автор", "author@example.com", "secret1", 1);
        post("reviews/add", "token", author, "release_id", "4", "text", "Отличный сериал с живыми героями.", "rating", "4",
                "comments", "true", "type", "1");
        ReviewsActivity guest = reviews(4);
        tap(guest.recyclerView, "Отличный сериал", R.id.likes);
        // A guest's tap only shows a toast about needing an account.
        assertEquals("Данная функция доступна только авторизованным пользователям", ShadowToast.getTextOfLatestToast());

        account("Рецензент", 1);
        ReviewsActivity activity = reviews(4);
        tap(activity.recyclerView, "Отличный сериал", R.id.likes);
        waitUntil("the vote", () -> count(activity, "Отличный сериал", R.id.like_count).equals("1"));
        // Switching to a dislike moves the single vote: dislikes become 1 and likes fall back to
        // 0.
        tap(activity.recyclerView, "Отличный сериал", R.id.dislikes);
        waitUntil("the changed vote", () -> count(activity, "Отличный сериал", R.id.dislike_count).equals("1"));
        assertEquals("0", count(activity, "Отличный сериал", R.id.like_count));
    }

    @Test
    public void aReportNeedsAReasonAndHidesTheReview() {
        account("Рецензент", 1);
        ReviewsActivity activity = reviews(1);
        menu(activity, "Середина затянута", R.id.report);
        // "плохо" is too short, so an error dialog appears and the review stays visible.
        type(shownDialog(), R.id.text, "плохо");
        press(BUTTON_POSITIVE);
        assertTrue(dialogText().contains("Жалоба слишком короткая."));
        shownDialog().dismiss();
        assertFalse(rows(activity).contains("Отзыв скрыт"));

        menu(activity, "Середина затянута", R.id.report);
        type(shownDialog(), R.id.text, "Сплошные спойлеры без тегов");
        press(BUTTON_POSITIVE);
        waitForToast("Жалоба отправлена");
        assertTrue(rows(activity).contains("Отзыв скрыт"));
        // The report refers to review 2, the id of "Середина затянута".
        assertEquals(2, server.store().reports("review").get(0).get("reviewId"));
    }
}
