package com.evletia.adrama;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evletia.adrama.ui.activities.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.robolectric.shadows.ShadowToast;

/** Helpers of the catalogue, list and library screens' tests (rows found by their texts, sheets, menus). */
abstract class BrowseScreens extends AppTest {
    /** MainActivity with the home feed, signed in as the seeded user Соня (her lists, history, notifications). */
    static MainActivity startAsSonya() {
        signedInAs("Соня", 1);
        return startMain();
    }

    /** The screen shown in the current tab. */
    static View screen(MainActivity activity) {
        return currentTab(activity).getView();
    }

    static List<String> shown(MainActivity activity) {
        return visibleTexts(screen(activity));
    }

    static void waitShown(MainActivity activity, String text) {
        waitUntil("\"" + text + "\" on the screen", () -> shown(activity).contains(text));
    }

    /** The list row (its R.id.container) that shows this text. */
    static View row(View root, String text) {
        View view = find(root, text);
        while (view.getId() != R.id.container) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void longPress(View view) {
        view.performLongClick();
        idle();
    }

    /** Pulls the screen's list down to refresh it, as the swipe gesture ends. */
    static void pull(MainActivity activity) {
        SwipeRefreshLayout refresh = screen(activity).findViewById(R.id.refresh);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Taps the toolbar's navigation (back) arrow. */
    static void tapUp(MainActivity activity) {
        Toolbar toolbar = screen(activity).findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no navigation button");
    }

    static void menu(MainActivity activity, int itemId) {
        ((Toolbar) screen(activity).findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Types into the screen's query field and lets the typing pause pass. */
    static void type(MainActivity activity, String query) {
        ((EditText) screen(activity).findViewById(R.id.edit_query)).setText(query);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static List<String> dialogTexts(Dialog dialog) {
        return visibleTexts(dialog.getWindow().getDecorView());
    }

    static void clickIn(Dialog dialog, int id) {
        click(dialog.getWindow().getDecorView().findViewById(id));
    }

    /** Clicks the view of the shown dialog that has this text (a button, a row). */
    static void clickIn(Dialog dialog, String label) {
        click(find(dialog.getWindow().getDecorView(), label));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static long count(String request) {
        return server.requests().stream().filter(request::equals).count();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
