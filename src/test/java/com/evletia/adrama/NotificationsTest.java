/*
 * A UI test of the notifications screen, reached through the bell action view of the home toolbar.
 * It opens a comment reply, checks the intent started for the replies screen, and waits for the
 * server to mark that entry viewed. It then uses the menu on the releases tab to delete viewed
 * entries and mark the rest. Server state is read back as "title:flag" strings from the store.
 */
package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.evletia.adrama.ui.activities.comments.CommentsActivity;
import com.evletia.adrama.ui.activities.MainActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.junit.Test;

/** The notifications screen, opened from the bell of the home toolbar. */
public class NotificationsTest extends BrowseScreens {
    @Test
    public void notificationsOpenWhatTheyTellOfAndAreMarkedAndDeletedByTab() {
        MainActivity activity = startAsSonya();
        // The bell is a custom action view, so the click goes to its container child rather than
        // to the MenuItem itself.
        MenuItem bell = ((Toolbar) screen(activity).findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_notif);
        click(bell.getActionView().findViewById(R.id.container));
        waitShown(activity, "Вышла 16 серия");
        // The tab labels carry counts ("Релизы • 1", "Комментарии • 1") next to the titles.
        assertTrue(shown(activity).containsAll(List.of("Уведомления", "Релизы • 1", "Комментарии • 1", "Лунный сад", "Второй шанс")));

        // A reply to the user's comment opens the replies, and is viewed from then on.
        ((TabLayout) screen(activity).findViewById(R.id.tabs)).getTabAt(1).select();
        waitShown(activity, "Тимур ответил на ваш комментарий");
        assertTrue(shown(activity).contains("Согласен, особенно финал."));
        click(row(screen(activity), "Тимур ответил на ваш комментарий"));
        // Opening the reply starts CommentsActivity for release 1 and parent comment 1 in the
        // "replies" view, while the notifications screen stays shown behind it.
        Intent replies = nextStarted(activity);
        assertEquals(CommentsActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals(1, replies.getIntExtra("release_id", 0));
        assertEquals(1, replies.getIntExtra("comment_parent_id", 0));
        assertEquals("replies", replies.getStringExtra("view"));
        assertTrue(shown(activity).contains("Комментарии"));
        // Each stored entry reads as text, a colon, then 0 or 1; the reply's entry ends in ":1"
        // once it has been opened.
        waitUntil("viewed on the server", () -> server.store().notifications("Соня").contains("Тимур ответил на ваш комментарий:1"));

        // The menu acts on the tab shown: its viewed ones deleted, then the rest marked viewed.
        ((TabLayout) screen(activity).findViewById(R.id.tabs)).getTabAt(0).select();
        waitShown(activity, "Второй шанс");
        menu(activity, R.id.delete_viewed);
        waitUntil("the viewed one gone", () -> !shown(activity).contains("Второй шанс") && shown(activity).contains("Лунный сад"));
        // The delete acted only on the releases tab: its ":1" entry went, while its ":0" entry and
        // the comments-tab entry stayed.
        assertEquals(List.of("Лунный сад:0", "Тимур ответил на ваш комментарий:1"), server.store().notifications("Соня"));
        menu(activity, R.id.mark_viewed);
        // Marking all viewed drops the count from the tab label, leaving plain "Релизы".
        assertTrue(shown(activity).contains("Релизы"));
        waitUntil("all viewed on the server", () -> server.store().notifications("Соня").contains("Лунный сад:1"));

        click(row(screen(activity), "Лунный сад"));
        waitShown(activity, "Лунный сад / Moon Garden");
        // Opening a notification's release replaces the notifications screen, so its title is no
        // longer among the shown texts.
        assertFalse(shown(activity).contains("Уведомления"));
    }
}
