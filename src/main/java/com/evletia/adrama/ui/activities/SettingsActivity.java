/*
 * Hosts settings as preference fragments in one container, each tagged by screen name, with
 * currentScreen tracking the tag last requested. showScreen reuses a fragment already added under
 * that tag or creates one, and hides whichever fragment is visible, so hidden screens stay added.
 * navigateBack moves from a source screen or proxy to "sources" and from "sources" to "main", and
 * finishes from anywhere else.
 */
package com.evletia.adrama.ui.activities;

import android.os.Bundle;

import androidx.activity.j0_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evletia.adrama.App;
import com.evletia.adrama.R;

import app.ui.settings.BaseSettingsFragment;
import app.ui.settings.ProxySettingsFragment;
import app.ui.settings.RezkaSettingsFragment;
import app.ui.settings.SettingsFragment;

import app.api.ApiClient;

public class SettingsActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public String currentScreen;
    public ApiClient preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        preferences = App.component.providers().preferencesProvider.get();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        showScreen("main", "Настройки");

        getOnBackPressedDispatcher().addCallback(this, new j0_2(2, this, true));
    }

    public final void navigateBack() {
        if (currentScreen != null) {
            if (currentScreen.equals("sources")) {
                showScreen("main", "Настройки");
                return;
            } else if (currentScreen.contains("source_") || currentScreen.equals("proxy")) {
                showScreen("sources", "Настройки источников");
                return;
            }
        }

        finish();
    }

    public final void showScreen(String screen, String title) {
        this.currentScreen = screen;

        toolbar.setTitle(title);

        FragmentManager fm = getSupportFragmentManager();

        Fragment current = null;
        // The first fragment that is not hidden counts as current, in getFragments order.
        for (Fragment f : fm.getFragments()) {
            if (!f.isHidden()) {
                current = f;
                break;
            }
        }

        Fragment target = fm.findFragmentByTag(screen);
        // Requesting the visible screen again commits nothing, though currentScreen and the title
        // were already updated.
        if (target != null && current == target) return;

        FragmentTransaction transaction = fm.beginTransaction();

        if (target == null) {
            // Any unknown tag, "main" included, gets the main preferences with flag 0.
            BaseSettingsFragment fragment = switch (screen) {
                case "sources" -> new SettingsFragment(R.xml.preferences_sources, preferences, 1);
                case "source_rezka" -> new RezkaSettingsFragment(R.xml.preferences_source_rezka, preferences);
                case "proxy" -> new ProxySettingsFragment(R.xml.preferences_proxy, preferences);
                default -> new SettingsFragment(R.xml.preferences, preferences, 0);
            };

            transaction.add(R.id.settings, fragment, screen);
        }

        // Example: from main, showScreen("sources") adds sources and hides main. Back then finds
        // main by tag, hides sources and shows main, which leaves sources added but hidden.
        if (current != null) {
            transaction.hide(current);
        }

        if (target != null) {
            transaction.show(target);
        }

        transaction.commit();
    }
}
