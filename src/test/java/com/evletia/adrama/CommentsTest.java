/*
 * Tests the comment screens of releases, reviews and episodes against the test server: threads and
 * their replies, paging, sort order, posting, the author's and the moderator's actions, and
 * reports. Some tests seed comments straight through the server's HTTP API with a new user's token
 * before opening a screen. Others sign in through account with a role, 1 for a plain user and 2
 * for a moderator, as the tests use them. Rows are read as the visible texts of the RecyclerView.
 * Actions go through the sheet that a tap opens, found by its fragment tag.
 */
package com.evletia.adrama;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CalendarView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evletia.adrama.ui.activities.comments.CommentsActivity;
import com.evletia.adrama.ui.activities.comments.EpisodeCommentsActivity;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

/** A tall screen, so that the rows a test reads are laid out. */
@Config(qualifiers = "h1600dp")
public class CommentsTest extends AccountTest {
    /**
     * The text a spoiler shows in place of its body until the spoiler is tapped.
     */
    private static final String SPOILER = "Спойлер. Нажмите, чтобы прочитать";

    /**
     * Posts through the server's API without the app. parent_id 0 makes a top-level comment.
     * Returns the server's reply body, which holds the new comment's id.
     */
    private static String comment(String token, int releaseId, int parentId, String text) throws IOException {
        return post("comments/add", "token", token, "release_id", "" + releaseId, "parent_id", "" + parentId, "text", text);
    }

    /** The comments of a release, opened as the release page opens them (the one-time notice closed). */
    private static CommentsActivity releaseComments(int releaseId) {
        // The header row contains "КОММЕНТАРИЕВ" once the first page has loaded.
        CommentsActivity screen = open(new Intent(App.instance, CommentsActivity.class).putExtra("release_id", releaseId)
                .putExtra("release_title", "Релиз").putExtra("view", "comments").putExtra("category", "ds"), "КОММЕНТАРИЕВ");
        // The notice appears only on the first visit, as the first test checks, so it is closed
        // only when it is showing.
        if (dialogText().contains("ВНИМАНИЕ!")) {
            shownDialog().dismiss();
        }
        return screen;
    }

    private static CommentsActivity open(Intent intent, String shown) {
        CommentsActivity screen = start(CommentsActivity.class, intent);
        // Rows are joined with "|" so one contains() can look across all of them.
        waitUntil("the comments", () -> String.join("|", rows(screen)).contains(shown));
        return screen;
    }

    private static List<String> rows(CommentsActivity screen) {
        return visibleTexts(screen.recyclerView);
    }

    /** Taps a comment: whether the sheet that opens offers the action, which is picked or the sheet closed. */
    static boolean action(CommentsActivity screen, String comment, int action, boolean pick) {
        tap(screen.recyclerView, comment, R.id.container);
        // The sheet is null when the tap opened nothing, and then no action counts as offered.
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("comments");
        boolean offered = sheet != null && sheet.requireView().findViewById(action).getVisibility() == View.VISIBLE;
        if (pick) {
            assertTrue("offered", offered);
            click(sheet.requireView().findViewById(action));
        } else if (sheet != null) {
            sheet.dismiss();
            idle();
        }
        return offered;
    }

    static void send(CommentsActivity screen, String text) {
        screen.commentEditText.setText(text);
        click(screen.findViewById(R.id.send));
    }

    private static void showAll(CommentsActivity screen) {
        click(row(screen.recyclerView, "Показать все ответы"));
    }

    @Test
    public void releaseCommentsShowThreadsRepliesAndAuthorsAndTakeReports() {
        account("Комментатор", 1);
        CommentsActivity screen = open(new Intent(App.instance, CommentsActivity.class).putExtra("release_id", 1)
                .putExtra("view", "comments").putExtra("category", "ds"), "КОММЕНТАРИЕВ");
        assertTrue(dialogText().contains("ВНИМАНИЕ!"));
        shownDialog().dismiss();
        List<String> rows = rows(screen);
        // The header shows the count and the sort order, then the newest thread's author and text.
        assertEquals(List.of("4 КОММЕНТАРИЕВ", "Сначала новые", "Соня", "Лучшая дорама сезона!"), rows.subList(0, 4));
        assertTrue(rows.contains("Согласен, особенно финал."));
        assertTrue(rows.contains(SPOILER));
        // A reply beyond the ones shown inline stays hidden until "Показать все ответы" is tapped.
        assertFalse("behind the show-all row", rows.contains("Ждём второй сезон."));
        assertFalse("in its episode", rows.contains("Во второй серии всё только начинается."));

        // Menu item 0 of the release's comments opens the episode discussion.
        menu(screen, 0);
        assertEquals(EpisodeCommentsActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        tap(screen.recyclerView, "Лучшая дорама сезона!", R.id.username);
        // Tapping the author's name opens the profile of user 3.
        assertEquals(3, nextStarted(screen).getIntExtra("user_id", 0));
        showAll(screen);
        waitUntil("all three replies", () -> rows(screen).contains("Ждём второй сезон."));

        // Edit and delete are not offered on another user's comment.
        assertFalse(action(screen, "Лучшая дорама сезона!", R.id.container_edit, false));
        assertFalse(action(screen, "Лучшая дорама сезона!", R.id.container_delete, false));
        action(screen, "Лучшая дорама сезона!", R.id.container_report, true);
        // "спам" is refused as too short, so the report is sent again with a longer text.
        type(shownDialog(), R.id.text, "спам");
        press(BUTTON_POSITIVE);
        assertTrue(dialogText().contains("Жалоба слишком короткая."));
        shownDialog().dismiss();
        action(screen, "Лучшая дорама сезона!", R.id.container_report, true);
        type(shownDialog(), R.id.text, "Оскорбление участников");
        press(BUTTON_POSITIVE);
        waitForToast("Жалоба отправлена");
        // The server stored the report against comment id 1.
        assertEquals(1, server.store().reports("comment").get(0).get("commentId"));

        // On a second visit the notice does not come back.
        releaseComments(1);
        assertFalse(dialogText().contains("ВНИМАНИЕ!"));
    }

    @Test
    public void pagesLoadWhileScrollingAndStopAtTheLast() throws IOException {
        String token = server.addUser("Болтун", "chatty@example.com", "secret1", 1);
        // Twenty-five comments on release 4 are more than one page.
        for (int i = 1; i <= 25; i++) {
            comment(token, 4, 0, "Комментарий номер " + i);
        }
        long before = count("GET comments");
        CommentsActivity screen = releaseComments(4);
        screen.recyclerView.scrollBy(0, 100000);
        // The second page brings the adapter to 26 items. A further scroll asks nothing more, so
        // there are two requests in all.
        waitUntil("the second page", () -> screen.adapter.getItemCount() == 26);
        screen.recyclerView.scrollBy(0, 100000);
        idle();
        assertEquals(26, screen.adapter.getItemCount());
        assertEquals(2, count("GET comments") - before);
    }

    @Test
    public void theSortOrderIsKeptAndReloadsTheList() throws IOException {
        String token = server.addUser("Сортировщик", "sorter@example.com", "secret1", 1);
        // Posted in this order, the newer comment is listed first under the default "Сначала
        // новые".
        comment(token, 5, 0, "Старый комментарий");
        comment(token, 5, 0, "Новый комментарий");
        CommentsActivity screen = releaseComments(5);
        assertTrue(rows(screen).indexOf("Новый комментарий") < rows(screen).indexOf("Старый комментарий"));

        tap(screen.recyclerView, "Сначала новые", R.id.container_sort_comments);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Item 1 of the popup is "Сначала старые". The choice reloads the list and is stored as 2
        // under sortcomments.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        waitUntil("the old ones first", () -> rows(screen).contains("Сначала старые")
                && rows(screen).indexOf("Старый комментарий") < rows(screen).indexOf("Новый комментарий"));
        assertEquals(2, App.prefs.getInt("sortcomments", 0));
    }

    @Test
    public void aSignedInUserPostsACommentAndASpoilerReply() {
        CommentsActivity guest = releaseComments(6);
        // Blank text is refused with a toast. A guest's real text is refused as well, with the
        // sign-in notice.
        send(guest, "   ");
        assertEquals("Напишите комментарий", toast());
        send(guest, "Можно мне тоже?");
        waitForToast("Комментарии доступны только авторизованным пользователям");

        account("Комментатор", 1);
        CommentsActivity screen = releaseComments(6);
        send(screen, "Первый!");
        waitUntil("the new comment", () -> rows(screen).contains("Первый!"));
        // The header count follows the new comment.
        assertTrue(rows(screen).contains("1 КОММЕНТАРИЕВ"));

        tap(screen.recyclerView, "Первый!", R.id.reply);
        // Replying prefills the field with "@" and the author's login.
        assertEquals("@" + login(), screen.replyForView.getText().toString());
        screen.spoilerSwitch.setChecked(true);
        send(screen, "Ответ с тайной");
        waitUntil("the reply", () -> rows(screen).contains(SPOILER));
        // The reply is listed after its parent and hidden behind the spoiler text until that text
        // is tapped.
        assertTrue(rows(screen).indexOf(SPOILER) > rows(screen).indexOf("Первый!"));
        assertFalse(screen.replyForView.isShown());
        tap(screen.recyclerView, SPOILER, R.id.spoiler);
        assertTrue(rows(screen).contains("Ответ с тайной"));
        // still there on the next visit
        assertTrue(rows(releaseComments(6)).contains("Первый!"));
    }

    @Test
    public void longThreadsOpenOnTheirOwnScreen() throws IOException {
        String token = server.addUser("Спорщик", "arguer@example.com", "secret1", 1);
        String parent = comment(token, 7, 0, "Корень");
        // Takes the new comment's id from the JSON reply with a regex.
        int parentId = Integer.parseInt(parent.replaceAll(".*?\"id\":(\\d+).*", "$1"));
        // Nine replies are more than the thread shows inline, so show-all opens a separate screen
        // instead of expanding the thread.
        for (int i = 1; i <= 9; i++) {
            comment(token, 7, parentId, "Ответ " + i);
        }
        CommentsActivity thread = releaseComments(7);
        showAll(thread);
        Intent replies = nextStarted(thread);
        // The reply screen receives the parent comment's id.
        assertEquals(parentId, replies.getIntExtra("comment_parent_id", 0));

        account("Комментатор", 1);
        CommentsActivity replyScreen = open(replies, "Ответ 1");
        send(replyScreen, "Десятый ответ");
        // The new reply brings the count to 11 items.
        waitUntil("the new reply", () -> replyScreen.adapter.getItemCount() == 11);
        assertTrue(rows(replyScreen).contains("Десятый ответ"));
        replyScreen.onBackPressed();
        // On back, the result reports one new reply under "count".
        assertEquals(1, shadowOf(replyScreen).getResultIntent().getIntExtra("count", 0));
    }

    @Test
    public void theAuthorCopiesEditsAndDeletesOwnComment() {
        account("Комментатор", 1);
        CommentsActivity screen = releaseComments(8);
        send(screen, "Черновик мысли");
        waitUntil("the new comment", () -> rows(screen).contains("Черновик мысли"));

        action(screen, "Черновик мысли", R.id.container_copy, true);
        // Copy puts the comment's text on the clipboard as the first item of the primary clip.
        assertEquals("Черновик мысли", ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        action(screen, "Черновик мысли", R.id.container_edit, true);
        type(shownDialog(), R.id.text, "Готовая мысль");
        press(BUTTON_POSITIVE);
        waitUntil("the edited text", () -> rows(screen).contains("Готовая мысль"));

        // A deleted comment stays in the list as a mark. Edit is no longer offered on it.
        action(screen, "Готовая мысль", R.id.container_delete, true);
        press(BUTTON_POSITIVE);
        waitUntil("the deleted mark", () -> rows(screen).contains("Комментарий удалён"));
        assertFalse(action(screen, "Комментарий удалён", R.id.container_edit, false));
    }

    @Test
    public void aModeratorReadsDeletedTextAndPunishesTheAuthor() throws IOException {
        String author = server.addUser("Нарушитель", "bad@example.com", "secret1", 1);
        comment(author, 9, 0, "Грубость");
        comment(author, 9, 0, "Спам-ссылка");
        account("Модератор", 2);
        CommentsActivity screen = releaseComments(9);
        action(screen, "Грубость", R.id.container_delete, true);
        press(BUTTON_POSITIVE);
        waitUntil("the deleted mark", () -> rows(screen).contains("Комментарий удалён"));
        // A moderator is offered the deleted comment's original text.
        action(screen, "Комментарий удалён", R.id.container_show, true);
        waitUntil("the original text", () -> rows(screen).contains("Грубость"));

        // The reasons come with the remote settings that the start loads.
        App.prefs.edit().putString("reasons", "Спам,Оскорбления").commit();
        action(screen, "Спам-ссылка", R.id.container_ban, true);
        View sheet = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("punishment")).requireView();
        // Punishing without a reason is refused with a toast.
        click(sheet.findViewById(R.id.add));
        assertEquals("Требуется выбрать причину", toast());
        click(sheet.findViewById(R.id.reason_container));
        AlertDialog reasons = (AlertDialog) shownDialog();
        // Picks the first reason, Спам, then closes the list. The chosen reason stays on the
        // sheet.
        reasons.getListView().performItemClick(reasons.getListView().getChildAt(0), 0, 0);
        reasons.cancel();
        idle();
        assertEquals("Спам", text(sheet.findViewById(R.id.tv_reason)));
        CalendarView calendar = sheet.findViewById(R.id.calendarView);
        // Moves the date three days ahead: 3 × 24 × 3,600,000 ms = 259,200,000 ms.
        calendar.setDate(calendar.getDate() + 3 * 24 * 3600_000L);
        click(sheet.findViewById(R.id.add));
        waitUntil("the punishment", () -> toast().startsWith("Пользователь Нарушитель не сможет писать до"));
        // The server stored one punishment, with the chosen reason.
        assertEquals(1, server.store().reports("punishment").size());
        assertEquals("Спам", server.store().reports("punishment").get(0).get("reason"));
    }

    @Test
    public void reviewCommentsShowTheReviewWithoutSpoilerTags() {
        // A review's comments open with the review id and allow_comments set to 1.
        CommentsActivity screen = open(new Intent(App.instance, CommentsActivity.class).putExtra("view", "review")
                .putExtra("review_id", 1).putExtra("release_id", 1).putExtra("allow_comments", 1), "Спасибо за рецензию!");
        assertEquals("Комментарии к отзыву", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        // Menu item 0 shows the review. Its spoiler tags are removed from the text.
        menu(screen, 0);
        waitForDialog("свадьба в финале");
        assertFalse(dialogText().contains("[s]"));
    }

    @Test
    public void theEpisodeDiscussionListsEpisodesAndOpensTheirComments() {
        EpisodeCommentsActivity screen = start(EpisodeCommentsActivity.class,
                new Intent(App.instance, EpisodeCommentsActivity.class).putExtra("release_id", 1).putExtra("release_title", "Лунный сад"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil("the episodes", () -> visibleTexts(list).contains("2 серия"));
        View second = row(list, "2 серия");
        // The row of the second episode shows one comment.
        assertEquals("1", text(second.findViewById(R.id.comments_count)));
        click(second.findViewById(R.id.container));
        Intent episode = nextStarted(screen);
        // Tapping the episode opens its comments with episode id 1002.
        assertEquals(1002, episode.getIntExtra("episode_id", 0));
        CommentsActivity comments = open(episode, "Во второй серии всё только начинается.");
        assertEquals("2 серия", ((Toolbar) comments.findViewById(R.id.toolbar)).getSubtitle().toString());
        // The episode's comments open without the notice.
        assertFalse(dialogText().contains("ВНИМАНИЕ!"));
    }
}
