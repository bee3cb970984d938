/*
 * Tests that start UserActivity for user 4 with a name and avatar, run toolbar actions through
 * pick and answer dialogs with press. One test blocks and unblocks the user, checking the menu
 * title and that a fresh activity reads the block back from the server. The other checks that a
 * guest is refused and that a report's text is validated before it is sent.
 */
package com.evletia.adrama;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.evletia.adrama.ui.activities.UserActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UserTest extends AccountTest {
    private static UserActivity timur() {
        return start(UserActivity.class, new Intent(App.instance, UserActivity.class).putExtra("user_id", 4)
                .putExtra("user_name", "Тимур").putExtra("user_avatar", server.url() + "img/avatar/default.jpg"));
    }

    private static String blockTitle(UserActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.block).getTitle().toString();
    }

    /**
     * performIdentifierAction runs the item as a tap would. idle lets the resulting dialog appear
     * before press is called.
     */
    private static void pick(UserActivity activity, int item) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    @Test
    public void aUserIsBlockedAndUnblockedAndTheServerKeepsIt() {
        account("Наблюдатель", 1);
        UserActivity activity = timur();
        // The block state counts as known once GET users/blocked was made and the latest dialog is
        // no longer showing.
        waitUntil("the block state", () -> server.requests().contains("GET users/blocked") && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Заблокировать", blockTitle(activity));
        pick(activity, R.id.block);
        // The negative answer must change nothing. Only the confirmed second pick blocks.
        press(BUTTON_NEGATIVE);
        pick(activity, R.id.block);
        press(BUTTON_POSITIVE);
        waitForToast("Пользователь заблокирован");
        assertEquals("Разблокировать", blockTitle(activity));

        // A second activity for the same user must show the block stored on the server, not the
        // first activity's state.
        UserActivity again = timur();
        waitUntil("the stored block", () -> blockTitle(again).equals("Разблокировать"));
        pick(again, R.id.block);
        press(BUTTON_POSITIVE);
        waitForToast("Пользователь разблокирован");
        assertEquals("Заблокировать", blockTitle(again));
    }

    @Test
    public void aReportNeedsAReasonAndAGuestCannotBlock() {
        UserActivity guest = timur();
        pick(guest, R.id.block);
        press(BUTTON_POSITIVE);
        waitForToast("Необходимо авторизоваться");

        account("Наблюдатель", 1);
        UserActivity activity = timur();
        pick(activity, R.id.report);
        // Two letters of text are rejected with a request for more detail. The second report picks
        // the spam reason, which the store records as reason 1 for user 4.
        type(shownDialog(), R.id.text, "фу");
        press(BUTTON_POSITIVE);
        waitForToast("Опишите причину жалобы подробнее");

        pick(activity, R.id.report);
        shownDialog().findViewById(R.id.reason_spam).performClick();
        type(shownDialog(), R.id.text, "Рассылает рекламу в комментариях");
        press(BUTTON_POSITIVE);
        waitForToast("Жалоба отправлена");
        Map<String, Object> report = server.store().reports("user").get(0);
        assertEquals(List.of(4, 1, "Рассылает рекламу в комментариях"), List.of(report.get("userId"), report.get("reason"), report.get("text")));
    }
}
