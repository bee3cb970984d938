package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evletia.adrama.ui.activities.comments.CommentsActivity;
import com.evletia.adrama.ui.activities.comments.EpisodeCommentsActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Comments of releases, episodes and reviews: the list, paging, sorting, posting, replies and the comment actions. */
@Config(qualifiers = "h1600dp")
public class CommentsTest extends AppTest {
    private static int accounts;

    /** A new account of the server, signed in on the device with the given role; returns its token. */
    private static String account(int role) {
        String login = "Комментатор" + (++accounts);
        String token = server.addUser(login, "c" + accounts + "@example.com", "secret1", role);
        App.prefs.edit().putString("token", token).putString("login", login).putInt("role", role).commit();
        return token;
    }

    /** Posts a comment straight to the server (the state a test starts from); returns the reply. */
    private static String post(String token, int releaseId, int parentId, String text) throws IOException {
        Request request = new Request.Builder().url(server.url() + "comments/add").post(new FormBody.Builder()
                .add("token", token).add("release_id", "" + releaseId).add("parent_id", "" + parentId).add("text", text).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    private static CommentsActivity releaseComments(int releaseId) {
        Intent intent = new Intent(App.instance, CommentsActivity.class).putExtra("release_id", releaseId)
                .putExtra("release_title", "Релиз " + releaseId).putExtra("view", "comments").putExtra("category", "ds");
        return open(intent, "КОММЕНТАРИЕВ");
    }

    private static CommentsActivity open(Intent intent, String firstText) {
        CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        waitUntil("the comments", () -> String.join("|", rows(activity)).contains(firstText));
        return activity;
    }

    /** Closes the one-time notice of the release comments, if it shows. */
    private static void closeNotice() {
        if (dialogText().contains("ВНИМАНИЕ!")) {
            shownDialog().dismiss();
        }
    }

    private static List<String> rows(CommentsActivity activity) {
        return visibleTexts(activity.recyclerView);
    }

    /** The row of the list that shows the text. */
    private static View row(CommentsActivity activity, String text) {
        RecyclerView list = activity.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + rows(activity));
    }

    /** Taps a comment and picks an action of the sheet that opens. */
    private static void action(CommentsActivity activity, String comment, int action) {
        click(row(activity, comment).findViewById(R.id.container));
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("comments");
        View item = sheet.requireView().findViewById(action);
        assertEquals("action shown", View.VISIBLE, item.getVisibility());
        click(item);
    }

    /** The "show all replies" row of the list. */
    private static View showAll(CommentsActivity activity) {
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            View found = activity.recyclerView.getChildAt(i).findViewById(R.id.container_show_all);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no show-all row in " + rows(activity));
    }

    /** Whether a tap on the comment offers the action (no sheet at all: not offered). */
    private static boolean offered(CommentsActivity activity, String comment, int action) {
        click(row(activity, comment).findViewById(R.id.container));
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("comments");
        if (sheet == null) {
            return false;
        }
        boolean shown = sheet.requireView().findViewById(action).getVisibility() == View.VISIBLE;
        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    private static String dialogText() {
        return shownDialog() == null ? "" : String.join(" | ", visibleTexts(shownDialog().getWindow().getDecorView()));
    }

    private static void press(int which) {
        click(((AlertDialog) shownDialog()).getButton(which));
    }

    private static void send(CommentsActivity activity, String text) {
        activity.commentEditText.setText(text);
        click(activity.findViewById(R.id.send));
    }

    private static void waitForToast(String text) {
        waitUntil("the message " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void releaseCommentsShowTheThreadsOnceWithTheNoticeAndReturnTheirCount() {
        CommentsActivity activity = releaseComments(1);
        assertTrue(dialogText().contains("ВНИМАНИЕ!"));
        shownDialog().dismiss();
        List<String> rows = rows(activity);
        assertEquals("1 КОММЕНТАРИЕВ", rows.get(0));
        assertEquals("Сначала новые", rows.get(1));
        assertTrue(rows.contains("Лучшая дорама сезона!"));
        assertTrue(rows.contains("Согласен, особенно финал."));
        assertFalse("the spoiler stays hidden", rows.contains("Финал и правда [s]неожиданный[/s]."));
        assertFalse("the third reply waits behind the show-all row", rows.contains("Ждём второй сезон."));
        assertFalse("episode comments stay in their episode", rows.contains("Во второй серии всё только начинается."));

        // The episode discussion list is a toolbar item away.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        Intent episodes = nextStarted(activity);
        assertEquals(EpisodeCommentsActivity.class.getName(), episodes.getComponent().getClassName());

        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().hasExtra("count"));

        releaseComments(1);
        assertFalse("the notice shows once", dialogText().contains("ВНИМАНИЕ!"));
    }

    @Test
    public void pagesLoadWhileScrollingAndStopAtTheLast() throws IOException {
        String token = server.addUser("Болтун", "chatty@example.com", "secret1", 1);
        for (int i = 1; i <= 25; i++) {
            post(token, 4, 0, "Комментарий номер " + i);
        }
        long before = server.requests().stream().filter("GET comments"::equals).count();
        CommentsActivity activity = releaseComments(4);
        closeNotice();
        assertTrue(rows(activity).contains("25 КОММЕНТАРИЕВ"));
        activity.recyclerView.scrollBy(0, 100000);
        waitUntil("the second page", () -> activity.adapter.getItemCount() == 26);
        activity.recyclerView.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(26, activity.adapter.getItemCount());
        assertEquals(2, server.requests().stream().filter("GET comments"::equals).count() - before);
    }

    @Test
    public void theSortOrderIsKeptAndReloadsTheList() throws IOException {
        String token = server.addUser("Сортировщик", "sorter@example.com", "secret1", 1);
        post(token, 5, 0, "Старый комментарий");
        post(token, 5, 0, "Новый комментарий");
        CommentsActivity activity = releaseComments(5);
        closeNotice();
        List<String> rows = rows(activity);
        assertTrue(rows.indexOf("Новый комментарий") < rows.indexOf("Старый комментарий"));

        click(row(activity, "Сначала новые").findViewById(R.id.container_sort_comments));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        waitUntil("the old ones first", () -> rows(activity).indexOf("Старый комментарий") >= 0
                && rows(activity).indexOf("Старый комментарий") < rows(activity).indexOf("Новый комментарий"));
        assertEquals(2, App.prefs.getInt("sortcomments", 0));
        assertTrue(rows(activity).contains("Сначала старые"));
    }

    @Test
    public void aSignedInUserPostsACommentAndAReply() {
        CommentsActivity guest = releaseComments(6);
        closeNotice();
        send(guest, "   ");
        assertEquals("Напишите комментарий", ShadowToast.getTextOfLatestToast());
        send(guest, "Можно мне тоже?");
        waitForToast("Комментарии доступны только авторизованным пользователям");

        account(1);
        CommentsActivity activity = releaseComments(6);
        send(activity, "Первый!");
        waitUntil("the new comment", () -> rows(activity).contains("Первый!"));
        assertEquals("", activity.commentEditText.getText().toString());
        assertTrue(rows(activity).contains("1 КОММЕНТАРИЕВ"));

        action(activity, "Первый!", R.id.container_reply);
        assertTrue(activity.replyForView.getText().toString().startsWith("@Комментатор"));
        activity.spoilerSwitch.setChecked(true);
        send(activity, "Ответ с [s]тайной[/s]");
        waitUntil("the reply", () -> rows(activity).contains("Спойлер. Нажмите, чтобы прочитать"));
        List<String> rows = rows(activity);
        assertTrue(rows.indexOf("Спойлер. Нажмите, чтобы прочитать") > rows.indexOf("Первый!"));
        assertFalse(activity.replyForView.isShown());
        assertTrue(server.requests().contains("POST comments/add"));
    }

    @Test
    public void repliesOpenInlineOrOnTheirOwnScreen() throws IOException {
        CommentsActivity activity = releaseComments(1);
        closeNotice();
        click(showAll(activity));
        waitUntil("all three replies", () -> rows(activity).contains("Ждём второй сезон."));

        String token = server.addUser("Спорщик", "arguer@example.com", "secret1", 1);
        post(token, 7, 0, "Длинная ветка");
        String parent = post(token, 7, 0, "Корень");
        int parentId = Integer.parseInt(parent.replaceAll(".*?\"id\":(\\d+).*", "$1"));
        for (int i = 1; i <= 9; i++) {
            post(token, 7, parentId, "Ответ " + i);
        }
        CommentsActivity thread = releaseComments(7);
        closeNotice();
        click(showAll(thread));
        Intent replies = nextStarted(thread);
        assertEquals("replies", replies.getStringExtra("view"));
        assertEquals(parentId, replies.getIntExtra("comment_parent_id", 0));

        account(1);
        CommentsActivity screen = open(replies, "Корень");
        assertTrue(rows(screen).contains("Ответ 1"));
        send(screen, "Десятый ответ");
        waitUntil("the new reply", () -> screen.adapter.getItemCount() == 11);
        assertTrue(rows(screen).toString(), rows(screen).contains("Десятый ответ"));
        screen.onBackPressed();
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("count", 0));
    }

    @Test
    public void theAuthorEditsCopiesAndDeletesOwnComment() {
        account(1);
        CommentsActivity activity = releaseComments(8);
        closeNotice();
        send(activity, "Черновик мысли");
        waitUntil("the new comment", () -> rows(activity).contains("Черновик мысли"));

        action(activity, "Черновик мысли", R.id.container_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Черновик мысли", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        action(activity, "Черновик мысли", R.id.container_edit);
        ((EditText) shownDialog().findViewById(R.id.text)).setText("Готовая мысль");
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the edited text", () -> rows(activity).contains("Готовая мысль"));

        action(activity, "Готовая мысль", R.id.container_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the deleted mark", () -> rows(activity).contains("Комментарий удалён"));
        assertFalse(offered(activity, "Комментарий удалён", R.id.container_edit));
    }

    @Test
    public void aReportNeedsAReasonAndHidesTheComment() {
        account(1);
        CommentsActivity activity = releaseComments(1);
        closeNotice();
        assertFalse(offered(activity, "Лучшая дорама сезона!", R.id.container_edit));
        assertFalse(offered(activity, "Лучшая дорама сезона!", R.id.container_delete));
        action(activity, "Лучшая дорама сезона!", R.id.container_report);
        ((EditText) shownDialog().findViewById(R.id.text)).setText("спам");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogText().contains("Жалоба слишком короткая."));
        shownDialog().dismiss();

        action(activity, "Комментарий скрыт", R.id.container_report);
        ((EditText) shownDialog().findViewById(R.id.text)).setText("Оскорбление участников");
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("Жалоба отправлена");
        assertTrue(rows(activity).contains("Комментарий скрыт"));
    }

    @Test
    public void aModeratorReadsDeletedTextPurgesAndPunishes() throws IOException {
        String author = server.addUser("Нарушитель", "bad@example.com", "secret1", 1);
        post(author, 9, 0, "Грубость");
        post(author, 9, 0, "Спам-ссылка");
        account(2);
        CommentsActivity activity = releaseComments(9);
        closeNotice();
        action(activity, "Грубость", R.id.container_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the deleted mark", () -> rows(activity).contains("Комментарий удалён"));

        action(activity, "Комментарий удалён", R.id.container_show);
        waitUntil("the original text", () -> rows(activity).contains("Грубость"));

        action(activity, "Спам-ссылка", R.id.container_ban);
        DialogFragment punishment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("punishment");
        assertNotNull(punishment);
    }

    @Test
    public void reviewCommentsShowTheReviewWithoutSpoilerTags() {
        Intent intent = new Intent(App.instance, CommentsActivity.class).putExtra("view", "review").putExtra("review_id", 1)
                .putExtra("release_id", 1).putExtra("allow_comments", 1).putExtra("release_title", "Лунный сад");
        CommentsActivity activity = open(intent, "Спасибо за рецензию!");
        assertNull(shownDialog());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Комментарии к отзыву", toolbar.getTitle().toString());
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        waitUntil("the review", () -> dialogText().contains("свадьба в финале"));
        assertFalse(dialogText().contains("[s]"));
    }

    @Test
    public void theEpisodeDiscussionListsEpisodesAndOpensTheirComments() {
        Intent intent = new Intent(App.instance, EpisodeCommentsActivity.class).putExtra("release_id", 1).putExtra("release_title", "Лунный сад");
        EpisodeCommentsActivity activity = Robolectric.buildActivity(EpisodeCommentsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil("the episodes", () -> visibleTexts(list).contains("2 серия"));
        View second = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            second = visibleTexts(list.getChildAt(i)).contains("2 серия") ? list.getChildAt(i) : second;
        }
        assertTrue(visibleTexts(second).contains("1"));
        click(second.findViewById(R.id.container));
        Intent episode = nextStarted(activity);
        assertEquals(1002, episode.getIntExtra("episode_id", 0));
        CommentsActivity comments = open(episode, "Во второй серии всё только начинается.");
        assertNull(shownDialog());
    }
}
