/*
 * Base class for the shell tests. Before each test it marks the announcement as seen. It also
 * provides helpers to reach a tab's top fragment, find and tap views by their text, press dialog
 * buttons, scroll lists, run toolbar menu items, pull to refresh, and count server requests. Most
 * helpers run or advance the main looper so that the tests can check what the action posted.
 */
package com.evletia.adrama;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evletia.adrama.ui.activities.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;

import consent.ConsentFragment;

/** Helpers of the shell's tests: the screen on top of a tab, views by their text, taps, menus, pulls. */
abstract class ShellScreens extends AppTest {
    /** The seed's announcement counts as seen (its dialog stays out of the way). */
    @Before
    public void announcementSeen() {
        // With announcementtoken set to "a2", the announcement dialog stays closed.
        App.prefs.edit().putString("announcementtoken", "a2").commit();
    }

    static Fragment tab(MainActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static Fragment top(MainActivity activity, String tag) {
        // A tab's current screen is the child fragment in ConsentFragment.CONTAINER_ID.
        return tab(activity, tag).getChildFragmentManager().findFragmentById(ConsentFragment.CONTAINER_ID);
    }

    static void settle() {
        // Advances the main looper's clock by 50 ms, so short delayed posts also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static View find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    static void tap(Dialog dialog, String text) {
        tap(dialog.getWindow().getDecorView(), text);
    }

    static void longTap(View root, String text) {
        View view = find(root, text);
        // The matched view is often a text inside a row, so this climbs to the first
        // long-clickable ancestor.
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 1 positive, 2 negative. */
    static void button(Dialog dialog, int which) {
        // Any value other than 1 presses the negative button.
        click(dialog.findViewById(which == 1 ? android.R.id.button1 : android.R.id.button2));
    }

    static String message(Dialog dialog) {
        // Returns "" when there is no dialog or no message view, so it can be polled while dialogs
        // come and go.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    static void scrollTo(RecyclerView list, String text) {
        // Scrolls one position at a time from the top until the text is bound or the adapter runs
        // out.
        for (int i = 0; i < list.getAdapter().getItemCount() && find(list, text) == null; i++) {
            list.scrollToPosition(i);
            settle();
        }
        assertNotNull(text, find(list, text));
    }

    static void menu(Fragment screen, int item) {
        // performIdentifierAction returns false when no handler takes the item, which fails the
        // assertion.
        assertTrue(((Toolbar) screen.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pull: the layout's refresh listener, as the gesture calls it. */
    static void pull(SwipeRefreshLayout layout) {
        try {
            // The refresh listener is private, so it is read by reflection.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // setRefreshing does not call the listener, so the spinner is set first and the
            // listener is then called by hand.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static long count(String request) {
        // Counts entries that equal the string exactly, e.g. "POST history/delete".
        return server.requests().stream().filter(request::equals).count();
    }
}
