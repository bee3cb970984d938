/*
 * Drives SettingsActivity and its preference screens under Robolectric. pref finds a preference by
 * its title: it scrolls the visible PreferenceFragmentCompat's list until that row exists, then
 * taps it. The tests answer the dialogs that open and check the effects in App.prefs, the server's
 * request log, toasts and the toolbar title. One test follows the chosen video quality into
 * InternalPlayerActivity.
 */
package com.evletia.adrama;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.SettingsActivity;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;
import com.evletia.adrama.ui.fragments.episodes.EpisodesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The settings screens: the main list, the sources, the proxy and the Rezka source. */
public class SettingsTest extends ShellScreens {

    @Test
    public void mainSettingsApplyTheThemeAndSendTheNotificationChoice() {
        signedInAs("Соня", 1);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Opens the theme list dialog.
        pref(settings, "Тема");
        // (light: a change of the night mode would re-create the activities other tests leave behind)
        pickFromList(shownDialog(), "Светлая");
        // Picking the light entry sets the app-wide night mode to MODE_NIGHT_NO.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        pref(settings, "Уведомления о новых сериях");
        // One tap on the notification preference sends exactly one settings request.
        waitUntil("the choice sent", () -> count("POST profile/settings") == 1);
        pref(settings, "Удалить загруженные видео");
        assertEquals("Функция недоступна", ShadowToast.getTextOfLatestToast());

        pref(settings, "Источники");
        // Each nested screen sets its own toolbar title.
        assertEquals("Настройки источников", title(settings));
        pref(settings, "Прокси");
        // Each back press pops one screen, so two presses return from the proxy screen to the main
        // list.
        settings.getOnBackPressedDispatcher().onBackPressed();
        settings.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Настройки", title(settings));
        // On the main list, back finishes the activity.
        settings.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void thePreferredQualityPickedInTheSettingsIsTheOneTheInternalPlayerOpens() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        pref(settings, "Предпочитаемое качество");
        pickFromList(shownDialog(), "720p");

        MainActivity activity = startMain();
        EpisodesFragment episodes = EpisodesTest.openEpisodes(activity, 1, "1 серия");
        tap(episodes.requireView(), "1 серия");
        tap(EpisodesTest.dialogWith("Субтитры Люмен").getWindow().getDecorView(), "Субтитры Люмен");
        click(EpisodesTest.dialogWith("Встроенный плеер").findViewById(R.id.internal));
        InternalPlayerActivity player = Robolectric.buildActivity(InternalPlayerActivity.class, nextStarted(activity)).setup().get();
        // (without the preference this episode opens at 360p)
        waitUntil("the 720p stream", () -> player.player.getCurrentMediaItem() != null
                && player.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("media/10011/720.mp4"));
    }

    @Test
    public void aProxyIsChosenAndItsSourcesPicked() {
        // Seeds one proxy in pxss, three sources, and proxy_sources "21". commit() writes
        // synchronously, so the screen opened next reads these values.
        App.prefs.edit().putString("pxss", "[{\"title\":\"Европа #1\",\"login\":\"u1\",\"passwd\":\"p1\",\"ip\":\"10.0.0.7\",\"port\":3128}]")
                .putString("sources", "[{\"id\":\"4\",\"title\":\"Плеер A\"},{\"id\":\"15\",\"title\":\"Плеер O\"},{\"id\":\"21\",\"title\":\"Плеер K\"}]")
                .putString("proxy_sources", "21").commit();
        SettingsActivity settings = open("proxy", "Прокси");
        pref(settings, "Прокси-сервер");
        tap(shownDialog(), "Европа #1");
        // Choosing a proxy stores its title in proxy_server and its port in pxpr.
        assertEquals("Европа #1", App.prefs.getString("proxy_server", ""));
        assertEquals(3128, App.prefs.getInt("pxpr", 0));

        pref(settings, "Проксировать источники");
        Dialog sources = shownDialog();
        // The dialog does not offer the source with id 15.
        assertTrue(find(sources, "Плеер O") == null);
        ((CompoundButton) find(sources, "Плеер A")).setChecked(true);
        ((CompoundButton) find(sources, "Плеер K")).setChecked(false);
        // The choice is applied when the dialog is dismissed, after settle.
        sources.dismiss();
        settle();
        // Checking id 4 and unchecking id 21 leaves "4".
        assertEquals("4", App.prefs.getString("proxy_sources", ""));

        // an own proxy whose port is no int is refused as invalid
        pref(settings, "Прокси-сервер");
        tap(shownDialog(), "Указать своё прокси");
        Dialog own = shownDialog();
        ((TextView) own.findViewById(R.id.login)).setText("u2");
        ((TextView) own.findViewById(R.id.password)).setText("p2");
        ((TextView) own.findViewById(R.id.ip)).setText("proxy.example");
        ((TextView) own.findViewById(R.id.port)).setText("99999999999");
        click(own.findViewById(R.id.save));
        assertEquals("Введите корректные данные", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rezkaMirrorAndAccountAreSetThroughTheirDialogs() {
        startMain();
        // Waits until startMain has filled rzsgiul.
        waitUntil("the app's parameters", () -> !App.prefs.getString("rzsgiul", "").isEmpty());
        // Seeds rzmrs with one mirror to pick from.
        App.prefs.edit().putString("rzmrs", "https://rezka.example").commit();
        SettingsActivity settings = open("source_rezka", "Rezka");
        pref(settings, "Зеркало сайта");
        tap(shownDialog(), "https://rezka.example");
        assertEquals("https://rezka.example", App.prefs.getString("rzmr", ""));
        mirror(settings, "not a site");
        assertEquals("Введите корректный адрес сайта", ShadowToast.getTextOfLatestToast());
        mirror(settings, "Mirror.Example/");
        assertEquals("http://mirror.example", App.prefs.getString("rzmr", ""));
        // The new mirror is shown on the screen.
        assertTrue(find(screen(settings), "http://mirror.example") != null);

        signIn(settings, "zritel", "wrong-password");
        waitUntil("the site's refusal", () -> message(shownDialog()).equals("Неверный логин или пароль"));
        // A refused sign-in leaves rzlgn empty.
        assertEquals("", App.prefs.getString("rzlgn", ""));
        // The result dialog is dismissed so that signIn finds the account dialog again.
        shownDialog().dismiss();
        signIn(settings, "zritel", "rezka123");
        waitUntil("the sign-in", () -> message(shownDialog()).equals("Вы вошли в аккаунт"));
        assertEquals("zritel", App.prefs.getString("rzlgn", ""));
    }

    private static SettingsActivity open(String screen, String title) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // showScreen commits a fragment change, so settle lets it run before the screen is used.
        settings.showScreen(screen, title);
        settle();
        return settings;
    }

    private static void mirror(SettingsActivity settings, String address) {
        pref(settings, "Зеркало сайта");
        // The custom-address entry opens a text dialog; button 1 confirms it.
        tap(shownDialog(), "Указать своё");
        ((EditText) shownDialog().findViewById(R.id.text)).setText(address);
        button(shownDialog(), 1);
    }

    private static void signIn(SettingsActivity settings, String login, String password) {
        pref(settings, "Аккаунт");
        // The account dialog's negative button is the one that leads to the login form.
        button(shownDialog(), 2);
        ((EditText) shownDialog().findViewById(R.id.text)).setText(login);
        ((EditText) shownDialog().findViewById(R.id.text_2)).setText(password);
        button(shownDialog(), 1);
    }

    private static PreferenceFragmentCompat shownScreen(SettingsActivity settings) {
        // Screens left on the back stack are not visible, so the first visible preference fragment
        // is the shown one; none throws.
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f instanceof PreferenceFragmentCompat) {
                return (PreferenceFragmentCompat) f;
            }
        }
        throw new AssertionError("no settings screen shown");
    }

    private static View screen(SettingsActivity settings) {
        return shownScreen(settings).requireView();
    }

    private static void pref(SettingsActivity settings, String title) {
        // Rows outside the list's viewport do not exist, so the title is scrolled into view before
        // the tap.
        scrollTo(shownScreen(settings).getListView(), title);
        tap(screen(settings), title);
    }

    /** Picks an entry of the ListPreference's dialog. */
    private static void pickFromList(Dialog dialog, String entry) {
        ListView list = ((AlertDialog) dialog).getListView();
        // Only rows that currently exist are searched; an entry that is not found fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), entry) != null) {
                // performItemClick passes the row, position and id as a touch would, which
                // triggers the dialog's item listener.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                settle();
                return;
            }
        }
        throw new AssertionError(entry + " not offered");
    }

    private static String title(SettingsActivity settings) {
        // Runs pending work first so the title reflects the last navigation.
        settle();
        return String.valueOf(((Toolbar) settings.findViewById(R.id.toolbar)).getTitle());
    }
}
