package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evletia.adrama.ui.activities.ReviewsActivity;
import com.evletia.adrama.ui.activities.UserActivity;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Reviews of a release: the list, sorting, writing, editing, deleting, votes, reports, their comments and authors. */
@Config(qualifiers = "h1600dp")
public class ReviewsTest extends AppTest {
    private static final String SPOILER = "c\u043fo\u0439\u043bep";
    private static int accounts;

    /** A new account of the server, signed in on the device; returns its token. */
    private static String account() {
        String login = "Рецензент" + (++accounts);
        String token = server.addUser(login, "r" + accounts + "@example.com", "secret1", 1);
        App.prefs.edit().putString("token", token).putString("login", login).putInt("role", 1).commit();
        return token;
    }

    /** Writes a review straight to the server (the state a test starts from). */
    private static void review(String token, int releaseId, String text) throws IOException {
        Request request = new Request.Builder().url(server.url() + "reviews/add").post(new FormBody.Builder().add("token", token)
                .add("release_id", "" + releaseId).add("text", text).add("rating", "4").add("comments", "true").add("type", "1").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"success\":true"));
        }
    }

    private static ReviewsActivity reviews(int releaseId) {
        Intent intent = new Intent(App.instance, ReviewsActivity.class).putExtra("release_id", releaseId).putExtra("rating_vote", 0);
        ReviewsActivity activity = Robolectric.buildActivity(ReviewsActivity.class, intent).setup().get();
        waitUntil("the reviews", () -> String.join("|", rows(activity)).contains("ОТЗЫВОВ"));
        return activity;
    }

    private static List<String> rows(ReviewsActivity activity) {
        return visibleTexts(activity.recyclerView);
    }

    private static View row(ReviewsActivity activity, String text) {
        RecyclerView list = activity.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (String.join("|", visibleTexts(list.getChildAt(i))).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + rows(activity));
    }

    /** Taps a review and picks an item of its menu. */
    private static void menu(ReviewsActivity activity, String review, int item) {
        click(row(activity, review).findViewById(R.id.container));
        View choice = ShadowDialog.getLatestDialog().findViewById(item);
        assertEquals(View.VISIBLE, choice.getVisibility());
        click(choice);
    }

    private static void press(int which) {
        click(((AlertDialog) shownDialog()).getButton(which));
    }

    private static void waitForToast(String text) {
        waitUntil("the message " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The review editor sheet: fills it and submits. */
    private static void write(ReviewsActivity activity, String text, int stars) {
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("new_review");
        View view = sheet.requireView();
        ((EditText) view.findViewById(R.id.editText)).setText(text);
        ((RatingBar) view.findViewById(R.id.ratingBar)).setRating(stars);
        click(view.findViewById(R.id.add));
    }

    @Test
    public void reviewsShowWithSpoilersHiddenAndReturnTheirCount() {
        ReviewsActivity activity = reviews(1);
        List<String> rows = rows(activity);
        assertEquals("2 ОТЗЫВОВ", rows.get(0));
        assertEquals("Сначала по полезности", rows.get(1));
        TextView text = row(activity, "Красивая история").findViewById(R.id.text);
        assertTrue(text.getText().toString().contains("а " + SPOILER + " — лучший момент."));
        assertFalse(text.getText().toString().contains("свадьба"));
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        spans[0].onClick(text);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text.getText().toString().contains("свадьба в финале"));
        assertTrue("the more helpful review first", rows.indexOf("Соня") < rows.indexOf("Тимур"));

        click(row(activity, "Красивая история").findViewById(R.id.username));
        Intent user = nextStarted(activity);
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(3, user.getIntExtra("user_id", 0));
        assertEquals("Соня", user.getStringExtra("user_name"));

        activity.onBackPressed();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ok", result.getStringExtra("reviews"));
        assertEquals(2, result.getIntExtra("count", 0));
    }

    @Test
    public void theSortOrderIsKeptAndReloadsTheReviews() {
        ReviewsActivity activity = reviews(1);
        click(row(activity, "Сначала по полезности").findViewById(R.id.container_sort_comments));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        waitUntil("the newest first", () -> rows(activity).contains("Сначала новые")
                && rows(activity).indexOf("Тимур") >= 0 && rows(activity).indexOf("Тимур") < rows(activity).indexOf("Соня"));
        assertEquals(2, App.prefs.getInt("sortreviews", 0));
    }

    @Test
    public void aSignedInUserWritesEditsAndDeletesOwnReview() {
        account();
        ReviewsActivity activity = reviews(3);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        write(activity, "Коротко", 4);
        assertEquals("Ваш отзыв слишком короткий", ShadowToast.getTextOfLatestToast());
        write(activity, "Неплохая история, но [s]концовка[/s] подкачала.", 4);
        waitUntil("the new review", () -> String.join("|", rows(activity)).contains("Неплохая история"));
        assertTrue(rows(activity).contains("Ваша рецензия"));

        menu(activity, "Неплохая история", R.id.edit);
        shadowOf(Looper.getMainLooper()).idle();
        write(activity, "Хорошая история, и концовка удалась.", 5);
        waitUntil("the edited review", () -> String.join("|", rows(activity)).contains("Хорошая история, и концовка удалась."));

        menu(activity, "Хорошая история", R.id.delete);
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the deletion", () -> !String.join("|", rows(activity)).contains("Хорошая история"));
        assertTrue(server.requests().contains("POST reviews/delete"));
    }

    @Test
    public void helpfulVotesNeedAnAccountAndCountOnce() throws IOException {
        String author = server.addUser("Автор", "author@example.com", "secret1", 1);
        review(author, 4, "Отличный сериал с живыми героями.");
        ReviewsActivity guest = reviews(4);
        click(row(guest, "Отличный сериал").findViewById(R.id.likes));
        assertEquals("Данная функция доступна только авторизованным пользователям", ShadowToast.getTextOfLatestToast());

        account();
        ReviewsActivity activity = reviews(4);
        View row = row(activity, "Отличный сериал");
        click(row.findViewById(R.id.likes));
        waitUntil("the vote", () -> ((TextView) row(activity, "Отличный сериал").findViewById(R.id.like_count)).getText().toString().equals("1"));
        click(row(activity, "Отличный сериал").findViewById(R.id.dislikes));
        waitUntil("the changed vote", () -> ((TextView) row(activity, "Отличный сериал").findViewById(R.id.dislike_count)).getText().toString().equals("1"));
        assertEquals("0", ((TextView) row(activity, "Отличный сериал").findViewById(R.id.like_count)).getText().toString());
    }

    @Test
    public void aReportNeedsAReasonAndHidesTheReview() {
        account();
        ReviewsActivity activity = reviews(1);
        menu(activity, "Середина затянута", R.id.report);
        ((EditText) shownDialog().findViewById(R.id.text)).setText("плохо");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(String.join("|", visibleTexts(shownDialog().getWindow().getDecorView())).contains("слишком короткая"));
        shownDialog().dismiss();

        assertFalse(rows(activity).contains("Отзыв скрыт"));
        menu(activity, "Середина затянута", R.id.report);
        ((EditText) shownDialog().findViewById(R.id.text)).setText("Сплошные спойлеры без тегов");
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("Жалоба отправлена");
        assertTrue(rows(activity).contains("Отзыв скрыт"));
    }

    @Test
    public void reviewCommentsOpenFromTheRowAndBringBackTheirCount() {
        account();
        ReviewsActivity activity = reviews(1);
        click(row(activity, "Красивая история").findViewById(R.id.comments));
        Intent comments = nextStarted(activity);
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("review", comments.getStringExtra("view"));
        assertEquals(1, comments.getIntExtra("review_id", 0));
        assertEquals(1, comments.getIntExtra("allow_comments", 0));

        shadowOf(activity).receiveResult(comments, Activity.RESULT_OK, new Intent().putExtra("count", 3));
        waitUntil("the new count", () -> ((TextView) row(activity, "Красивая история").findViewById(R.id.comment_count)).getText().toString().equals("3"));
    }
}
