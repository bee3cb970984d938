package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;

import com.evletia.adrama.ui.activities.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The settings screens: the main list, the sources, the proxy and the Rezka source. */
public class SettingsTest extends ShellScreens {

    @Test
    public void theMainSettingsApplyTheThemeSendTheNotificationChoiceAndLeadToTheSources() {
        signedInAs("Соня", 1);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        pref(settings, "Тема");
        pickFromList(shownDialog(), "Тёмная");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("2", App.prefs.getString("theme", ""));

        pref(settings, "Уведомления о новых сериях");
        waitUntil("the choice sent", () -> server.requests().contains("POST profile/settings"));
        assertFalse(App.prefs.getBoolean("notif_updates", true));

        pref(settings, "Удалить загруженные видео");
        assertEquals("Функция недоступна", ShadowToast.getTextOfLatestToast());

        pref(settings, "Источники");
        assertEquals("Настройки источников", title(settings));
        pref(settings, "Прокси");
        assertEquals("Прокси", title(settings));
        settings.getOnBackPressedDispatcher().onBackPressed();
        settings.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Настройки", title(settings));
        assertTrue(find(screen(settings), "Источники") != null);
        settings.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aProxyIsChosenFromTheLocationsAndItsSourcesPicked() {
        App.prefs.edit().putString("pxss", "[{\"title\":\"Европа #1\",\"login\":\"u1\",\"passwd\":\"p1\",\"ip\":\"10.0.0.7\",\"port\":3128}]")
                .putString("sources", "[{\"id\":\"4\",\"title\":\"Плеер A\"},{\"id\":\"15\",\"title\":\"Плеер O\"},{\"id\":\"21\",\"title\":\"Плеер K\"}]")
                .putString("proxy_sources", "21").commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.showScreen("proxy", "Прокси");
        settle();

        pref(settings, "Прокси-сервер");
        tap(shownDialog().getWindow().getDecorView(), "Европа #1");
        assertEquals("Европа #1", App.prefs.getString("proxy_server", ""));
        assertEquals("10.0.0.7", App.prefs.getString("pxip", ""));
        assertEquals(3128, App.prefs.getInt("pxpr", 0));
        pref(settings, "Прокси-сервер");
        tap(shownDialog().getWindow().getDecorView(), "Автоматически");
        assertEquals("server", App.prefs.getString("proxy_server", ""));
        assertTrue(find(screen(settings), "Автоматически") != null);

        pref(settings, "Прокси-сервер");
        tap(shownDialog().getWindow().getDecorView(), "Указать своё прокси");
        Dialog own = shownDialog();
        ((EditText) own.findViewById(R.id.login)).setText("me");
        tap(own.getWindow().getDecorView(), "Сохранить");
        assertEquals("Заполните все поля", ShadowToast.getTextOfLatestToast());
        ((EditText) own.findViewById(R.id.password)).setText("pw");
        ((EditText) own.findViewById(R.id.ip)).setText("127.0.0.1");
        ((EditText) own.findViewById(R.id.port)).setText("99999");
        tap(own.getWindow().getDecorView(), "Сохранить");
        assertEquals("Введите корректные данные", ShadowToast.getTextOfLatestToast());

        pref(settings, "Проксировать источники");
        Dialog sources = shownDialog();
        assertTrue(find(sources.getWindow().getDecorView(), "Плеер O") == null);
        ((CompoundButton) find(sources.getWindow().getDecorView(), "Плеер A")).setChecked(true);
        ((CompoundButton) find(sources.getWindow().getDecorView(), "Плеер K")).setChecked(false);
        sources.dismiss();
        settle();
        assertEquals("4", App.prefs.getString("proxy_sources", ""));
    }

    @Test
    public void theRezkaMirrorAndAccountAreSetThroughTheirDialogs() {
        App.prefs.edit().putString("rzmrs", "https://rezka.example").putString("rzsgiul", server.url() + "rezka/ajax/login/").commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.showScreen("source_rezka", "Rezka");
        settle();

        pref(settings, "Зеркало сайта");
        tap(shownDialog().getWindow().getDecorView(), "https://rezka.example");
        assertEquals("https://rezka.example", App.prefs.getString("rzmr", ""));
        pref(settings, "Зеркало сайта");
        tap(shownDialog().getWindow().getDecorView(), "Указать своё");
        Dialog input = shownDialog();
        ((EditText) input.findViewById(R.id.text)).setText("not a site");
        click(input.findViewById(android.R.id.button1));
        assertEquals("Введите корректный адрес сайта", ShadowToast.getTextOfLatestToast());
        pref(settings, "Зеркало сайта");
        tap(shownDialog().getWindow().getDecorView(), "Указать своё");
        input = shownDialog();
        ((EditText) input.findViewById(R.id.text)).setText("Mirror.Example/");
        click(input.findViewById(android.R.id.button1));
        assertEquals("http://mirror.example", App.prefs.getString("rzmr", ""));
        assertTrue(find(screen(settings), "http://mirror.example") != null);

        pref(settings, "Аккаунт");
        click(shownDialog().findViewById(android.R.id.button1));
        ClipboardManager clipboard = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("mirror@hdrezka.org", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        pref(settings, "Аккаунт");
        click(shownDialog().findViewById(android.R.id.button2));
        Dialog login = shownDialog();
        click(login.findViewById(android.R.id.button1));
        assertEquals("Введите логин и пароль от аккаунта на сайте Rezka", message(shownDialog()));
        pref(settings, "Аккаунт");
        click(shownDialog().findViewById(android.R.id.button2));
        login = shownDialog();
        ((EditText) login.findViewById(R.id.text)).setText("viewer");
        ((EditText) login.findViewById(R.id.text_2)).setText("secret");
        click(login.findViewById(android.R.id.button1));
        // the site's refusal is shown as it came (here the replacement server, which knows no such page)
        waitUntil("the site's answer", () -> shownDialog() != null && message(shownDialog()).contains("rezka/ajax/login"));
        assertTrue(server.requests().contains("POST rezka/ajax/login/"));
        assertEquals("", App.prefs.getString("rzlgn", ""));
    }

    private static View screen(SettingsActivity settings) {
        return shownScreen(settings).requireView();
    }

    private static PreferenceFragmentCompat shownScreen(SettingsActivity settings) {
        for (androidx.fragment.app.Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f instanceof PreferenceFragmentCompat) {
                return (PreferenceFragmentCompat) f;
            }
        }
        throw new AssertionError("no settings screen shown");
    }

    /** Taps the preference with this title, scrolling to it first. */
    private static void pref(SettingsActivity settings, String title) {
        scrollTo(shownScreen(settings).getListView(), title);
        tap(screen(settings), title);
    }

    private static String message(Dialog dialog) {
        View message = dialog.findViewById(android.R.id.message);
        return message == null ? "" : ((TextView) message).getText().toString();
    }

    /** Picks an entry of a list dialog (as the ListPreference shows its entries). */
    private static void pickFromList(Dialog dialog, String entry) {
        ListView list = ((AlertDialog) dialog).getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), entry) != null) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                settle();
                return;
            }
        }
        throw new AssertionError(entry + " not offered");
    }

    private static String title(SettingsActivity settings) {
        settle();
        return String.valueOf(((Toolbar) settings.findViewById(R.id.toolbar)).getTitle());
    }
}
