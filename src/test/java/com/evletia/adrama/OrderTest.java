/*
 * Robolectric tests of the order screens: the drama request form, the video form with its release
 * and translator pickers, and the orders list. Each activity is built on its own from the intent
 * the previous screen started. Its result code and intent are then handed back with receiveResult,
 * which chains the screens by hand. Outcomes are read from the latest toast, from the server's
 * request log, and from the first visible row of the list inside OrderFragment. The helpers find
 * that fragment in the fragment tree and read the first row.
 */
package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.ReleaseListSearchActivity;
import com.evletia.adrama.ui.activities.order.OrderAddActivity;
import com.evletia.adrama.ui.activities.order.OrderAddVideoActivity;
import com.evletia.adrama.ui.activities.order.TranslatorSearchActivity;
import com.evletia.adrama.ui.fragments.tabs.OrderFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Orders: asking for a new drama, sending a translation video, and the translator search it uses. */
public class OrderTest extends AppTest {
    @Test
    public void aRequestedDramaReachesTheServerAndTopsTheOrderList() {
        // This account's role lets the orders toolbar offer add_release; menuItem fails unless
        // that item is visible.
        MainActivity main = openOrders("moder@example.com", 2);
        Intent add = menuItem(main, R.id.add_release);
        assertEquals(OrderAddActivity.class.getName(), add.getComponent().getClassName());

        // setup() takes the form through create, start and resume, so its views exist before the
        // fields are filled.
        OrderAddActivity form = Robolectric.buildActivity(OrderAddActivity.class, add).setup().get();
        type(form, R.id.name, "Весенний ветер");
        type(form, R.id.link, "https://mdl.example/777");
        click(form.findViewById(R.id.add));
        // The form finishes itself on a successful reply, so finishing marks that the order was
        // accepted.
        waitUntil("the order reply", form::isFinishing);

        assertEquals("Заказ добавлен", ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(form).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(server.requests().contains("POST orders/add"));

        // Separately built Robolectric activities do not pass results to each other, so the form's
        // result is handed to the main activity directly.
        shadowOf(main).receiveResult(add, Activity.RESULT_OK, result);
        // The list keeps its place; the user scrolls up to the new order.
        ((RecyclerView) orders(main).getView().findViewById(R.id.recyclerView)).scrollToPosition(0);
        // The first row's texts are joined with " | ", so the new order's name and link appear as
        // one prefix.
        waitUntil("the new order at the top", () -> firstOrder(main).startsWith("Весенний ветер | https://mdl.example/777"));
    }

    @Test
    public void aDramaRequestNeedsNameAndLinkAndShowsTheServersRefusal() {
        signedInAs("sonya@example.com", 1);
        OrderAddActivity form = Robolectric.buildActivity(OrderAddActivity.class).setup().get();
        click(form.findViewById(R.id.add));
        // With both fields empty, the name is checked first; only once a name is typed does the
        // link message appear.
        assertEquals("Введите название на русском", ShadowToast.getTextOfLatestToast());
        type(form, R.id.name, "Лунный сад");
        click(form.findViewById(R.id.add));
        assertEquals("Введите ссылку на MyDramaList.com", ShadowToast.getTextOfLatestToast());
        // Neither failed check reached the server.
        assertFalse(server.requests().contains("POST orders/add"));

        type(form, R.id.link, "https://mdl.example/1");
        click(form.findViewById(R.id.add));
        // The server's refusal is shown as a toast, the form stays open and its button is enabled
        // again, so the user can edit and resend.
        waitUntil("the refusal", () -> "Этот релиз уже есть в каталоге".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertTrue(form.findViewById(R.id.add).isEnabled());
    }

    @Test
    public void aTranslationVideoIsSentWithThePickedReleaseAndTranslator() {
        MainActivity main = openOrders("sonya@example.com", 1);
        Intent open = menuItem(main, R.id.add_video);
        OrderAddVideoActivity form = Robolectric.buildActivity(OrderAddVideoActivity.class, open).setup().get();

        click(form.findViewById(R.id.release));
        Intent pickRelease = nextStarted(form);
        // The release picker is told through the "activity" extra which screen it is picking for.
        assertEquals("order_video", pickRelease.getStringExtra("activity"));
        ReleaseListSearchActivity releases = Robolectric.buildActivity(ReleaseListSearchActivity.class, pickRelease).setup().get();
        type(releases, R.id.edit_query, "Лунный");
        waitUntil("the releases found", () -> visibleTexts(releases.findViewById(R.id.recyclerView)).contains("Лунный сад"));
        // Tapping the first found row sets the picker's result, which is then delivered to the
        // form like the form's own result earlier.
        click(((RecyclerView) releases.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.container));
        shadowOf(form).receiveResult(pickRelease, shadowOf(releases).getResultCode(), shadowOf(releases).getResultIntent());
        assertEquals("Лунный сад", ((TextView) form.findViewById(R.id.release)).getText().toString());
        // Once a release is picked, the episode row is shown.
        assertTrue(form.findViewById(R.id.eps).isShown());

        click(form.findViewById(R.id.translator));
        Intent pickTranslator = nextStarted(form);
        TranslatorSearchActivity translators = Robolectric.buildActivity(TranslatorSearchActivity.class, pickTranslator).setup().get();
        type(translators, R.id.edit_query, "мираж");
        waitUntil("the translators found", () -> visibleTexts(translators.findViewById(R.id.recyclerView)).contains("Озвучка Мираж"));
        click(((RecyclerView) translators.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.container));
        shadowOf(form).receiveResult(pickTranslator, shadowOf(translators).getResultCode(), shadowOf(translators).getResultIntent());
        assertEquals("Озвучка Мираж", ((TextView) form.findViewById(R.id.translator)).getText().toString());

        type(form, R.id.episode, "7");
        type(form, R.id.url, "https://vk.example/video7");
        ((CheckBox) form.findViewById(R.id.next)).setChecked(true);
        click(form.findViewById(R.id.add));
        waitUntil("the reply", () -> "Видео отправлено на проверку".equals(ShadowToast.getTextOfLatestToast()));
        // With "next" checked, a successful send clears the URL and moves the episode from 7 to 8,
        // and the form stays open for the following episode.
        assertEquals("", text(form, R.id.url));
        assertEquals("8", text(form, R.id.episode));
        assertFalse(form.isFinishing());

        TabLayout tabs = orders(main).getView().findViewById(R.id.tabs);
        // The last tab lists the user's own orders, where the sent video is expected first.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        waitUntil("the video among my orders", () -> firstOrder(main).startsWith("Лунный сад | Озвучка Мираж, серия 7"));
    }

    @Test
    public void theVideoFormChecksUrlAndTranslatorAndKeepsTheUrlOnRefusal() {
        signedInAs("sonya@example.com", 1);
        OrderAddVideoActivity form = Robolectric.buildActivity(OrderAddVideoActivity.class).setup().get();
        // Checks run in order: URL first, then translator; each is reported by toast before
        // anything is sent.
        click(form.findViewById(R.id.add));
        assertEquals("Введите ссылку на видео", ShadowToast.getTextOfLatestToast());
        type(form, R.id.url, "vk.example/video");
        click(form.findViewById(R.id.add));
        assertEquals("Укажите перевод", ShadowToast.getTextOfLatestToast());

        // the pickers hand back a series and a translator
        click(form.findViewById(R.id.release));
        // Instead of running the pickers, results with the extras they return are passed directly;
        // cat_movie false marks the release as a series.
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK,
                new Intent().putExtra("release_id", 2).putExtra("release_title", "Город огней").putExtra("cat_movie", false));
        click(form.findViewById(R.id.translator));
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK,
                new Intent().putExtra("translator_id", 5).putExtra("translator_title", "Субтитры Ореол"));
        click(form.findViewById(R.id.add));
        // No episode was typed, so the server refuses with "Укажите номер серии", and the typed
        // URL stays in the field.
        waitUntil("the refusal", () -> "Укажите номер серии".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("vk.example/video", text(form, R.id.url));
    }

    @Test
    public void theTranslatorSearchWaitsForThreeLettersAndSaysWhenNothingIsFound() {
        TranslatorSearchActivity search = Robolectric.buildActivity(TranslatorSearchActivity.class).setup().get();
        long before = searches();
        // Two letters start no search; the seven-letter query starts one, so the counter rises by
        // exactly one.
        type(search, R.id.edit_query, "оз");
        type(search, R.id.edit_query, "озвучка");
        waitUntil("the translators", () -> visibleTexts(search.findViewById(R.id.recyclerView))
                .containsAll(List.of("Озвучка Вектор", "Озвучка Мираж", "Озвучка Эхо")));
        assertEquals(before + 1, searches());
        type(search, R.id.edit_query, "нет такого");
        // A query with no match shows "Ничего не найдено" and empties the list.
        waitUntil("the message", () -> "Ничего не найдено".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(visibleTexts(search.findViewById(R.id.recyclerView)).isEmpty());
    }

    @Test
    public void aGuestSeesAllOrdersButIsAskedToSignInForTheirOwn() {
        MainActivity main = startMain();
        pickDrawerItem(main, R.id.nav_order);
        waitUntil("the orders", () -> !firstOrder(main).isEmpty());
        TabLayout tabs = orders(main).getView().findViewById(R.id.tabs);
        // A guest gets two tabs and an empty toolbar menu. The second tab, the user's own orders,
        // answers with a sign-in toast and shows no rows.
        assertEquals(2, tabs.getTabCount());
        assertFalse(((Toolbar) orders(main).getView().findViewById(R.id.toolbar)).getMenu().hasVisibleItems());
        tabs.getTabAt(1).select();
        waitUntil("the refusal", () -> "Необходимо авторизоваться".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", firstOrder(main));
    }

    // ---- helpers ----

    private static MainActivity openOrders(String login, int role) {
        // The orders screen is opened only after the add_new_order preference turns true, since
        // menuItem asserts the menu items are visible.
        signedInAs(login, role);
        MainActivity main = startMain();
        waitUntil("the account's flags", () -> App.prefs.getBoolean("add_new_order", false));
        pickDrawerItem(main, R.id.nav_order);
        // The fragment is added asynchronously, so both it and its view are awaited before any
        // view lookup.
        waitUntil("the orders", () -> orders(main) != null && orders(main).getView() != null);
        return main;
    }

    private static OrderFragment orders(MainActivity main) {
        return find(main.getSupportFragmentManager());
    }

    /**
     * Searches depth-first, through every fragment's child manager as well, and returns the first
     * OrderFragment found, or null when the tree holds none.
     */
    private static OrderFragment find(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            OrderFragment found = f instanceof OrderFragment ? (OrderFragment) f : find(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks an item of the orders toolbar menu and returns the intent of the screen it opens. */
    private static Intent menuItem(MainActivity main, int id) {
        Toolbar toolbar = orders(main).getView().findViewById(R.id.toolbar);
        // The item must be visible, and performIdentifierAction must report it handled, before the
        // started intent is taken.
        assertTrue(toolbar.getMenu().findItem(id).isVisible());
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
        Intent intent = nextStarted(main);
        assertTrue(intent != null);
        return intent;
    }

    private static long searches() {
        // Counts only exact "GET translators/search" entries of the server's request log, so other
        // requests do not change the count.
        return server.requests().stream().filter(r -> r.equals("GET translators/search")).count();
    }

    /** The texts of the first row of the orders list. */
    private static String firstOrder(MainActivity main) {
        RecyclerView list = orders(main).getView().findViewById(R.id.recyclerView);
        // Returns "" for an empty list, so waits can test for emptiness or compare prefixes
        // without a null check.
        return list.getChildCount() == 0 ? "" : String.join(" | ", visibleTexts(list.getChildAt(0)));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Idling the main looper lets text watchers and posted work run before the next step reads
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
