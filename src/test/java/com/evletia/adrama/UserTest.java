package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evletia.adrama.ui.activities.UserActivity;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Another user's page: opened from a comment, blocking and unblocking, reports. */
public class UserTest extends AppTest {
    private static int accounts;

    private static void account() {
        String login = "Наблюдатель" + (++accounts);
        String token = server.addUser(login, "u" + accounts + "@example.com", "secret1", 1);
        App.prefs.edit().putString("token", token).putString("login", login).putInt("role", 1).commit();
    }

    private static UserActivity userPage(Intent intent) {
        UserActivity activity = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        shadowOf(activity);
        return activity;
    }

    private static org.robolectric.shadows.ShadowActivity shadowOf(UserActivity activity) {
        return org.robolectric.Shadows.shadowOf(activity);
    }

    private static UserActivity timur() {
        return userPage(new Intent(App.instance, UserActivity.class).putExtra("user_id", 4).putExtra("user_name", "Тимур")
                .putExtra("user_avatar", server.url() + "img/avatar/default.jpg"));
    }

    private static MenuItem item(UserActivity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    private static void pick(UserActivity activity, int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(id, 0);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void press(int which) {
        click(((AlertDialog) shownDialog()).getButton(which));
    }

    private static void waitForToast(String text) {
        waitUntil("the message " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCommentAuthorsNameOpensTheirPage() {
        Intent intent = new Intent(App.instance, CommentsActivity.class).putExtra("view", "review").putExtra("review_id", 1)
                .putExtra("release_id", 1);
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        waitUntil("the comments", () -> visibleTexts(list).contains("Спасибо за рецензию!"));
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            row = visibleTexts(list.getChildAt(i)).contains("Спасибо за рецензию!") ? list.getChildAt(i) : row;
        }
        click(row.findViewById(R.id.username));
        Intent user = nextStarted(comments);
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(4, user.getIntExtra("user_id", 0));

        UserActivity page = userPage(user);
        assertEquals("Тимур", ((TextView) page.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void aUserIsBlockedAndUnblockedAndTheServerKeepsIt() {
        account();
        UserActivity activity = timur();
        waitUntil("the block state", () -> server.requests().contains("GET users/blocked"));
        assertEquals("Заблокировать", item(activity, R.id.block).getTitle().toString());
        pick(activity, R.id.block);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Заблокировать", item(activity, R.id.block).getTitle().toString());

        pick(activity, R.id.block);
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("Пользователь заблокирован");
        assertEquals("Разблокировать", item(activity, R.id.block).getTitle().toString());

        UserActivity again = timur();
        waitUntil("the stored block", () -> item(again, R.id.block).getTitle().toString().equals("Разблокировать"));
        pick(again, R.id.block);
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("Пользователь разблокирован");
        assertEquals("Заблокировать", item(again, R.id.block).getTitle().toString());
    }

    @Test
    public void aReportNeedsAReasonAndAGuestCannotBlock() {
        UserActivity guest = timur();
        pick(guest, R.id.block);
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("Необходимо авторизоваться");

        account();
        UserActivity activity = timur();
        pick(activity, R.id.report);
        EditText text = shownDialog().findViewById(R.id.text);
        text.setText("фу");
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("Опишите причину жалобы подробнее");

        pick(activity, R.id.report);
        ((RadioButton) shownDialog().findViewById(R.id.reason_spam)).performClick();
        ((EditText) shownDialog().findViewById(R.id.text)).setText("Рассылает рекламу в комментариях");
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("Жалоба отправлена");
    }
}
