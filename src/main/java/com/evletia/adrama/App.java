package com.evletia.adrama;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import app.download.SystemApiCompat;
import app.storage.EpisodeDatabase;
import commands.AppComponent;
import data.DownloadUtil;
import di.AppComponentProvider;
import di.AppGraph;
import util.map.AppSettings;

/**
 * The application: keeps the instance and its context, the preference store (the default shared
 * preferences, which the settings screens write; the nine names below are that one store, as the
 * code writes a key under one name and reads it under another), and the app's dependency graph with
 * the views of it that callers use. At start it also creates the notification channel of the
 * download service, and applies the theme chosen in the settings.
 */
public class App extends Application {
    public static App instance;
    public static Context context;

    public static SharedPreferences prefs;
    public static SharedPreferences preferences;
    public static SharedPreferences settings;
    public static SharedPreferences userPrefs;
    public static SharedPreferences accountPrefs;
    public static SharedPreferences filterPrefs;
    public static SharedPreferences playerPrefs;
    public static SharedPreferences adPrefs;
    public static SharedPreferences e;

    /** The graph, under the names callers reach it by. */
    public static AppGraph component;
    public static AppGraph injector;
    public static AppGraph database;
    public static AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();

        AppSettings.init(this);
        SharedPreferences store = AppSettings.getPreferences(this);
        prefs = store;
        preferences = store;
        settings = store;
        userPrefs = store;
        accountPrefs = store;
        filterPrefs = store;
        playerPrefs = store;
        adPrefs = store;
        e = store;

        AppGraph graph = new AppGraph(this);
        component = graph;
        injector = graph;
        database = graph;
        appComponent = graph.appComponent;

        applyTheme(store.getString("theme", "0"));

        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(SystemApiCompat.createAppChannel(DownloadUtil.DOWNLOAD_NOTIFICATION_CHANNEL_ID));
        }
    }

    /** Applies the theme of the settings: "1" light, "2" dark, anything else the system's. */
    public static void applyTheme(String theme) {
        AppCompatDelegate.setDefaultNightMode(theme.equals("1") ? AppCompatDelegate.MODE_NIGHT_NO
                : theme.equals("2") ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** The graph; MainActivity takes its router (holderProvider) from it. */
    public AppGraph getComponent() {
        return component;
    }

    public AppComponentProvider getComponents() {
        return component.components;
    }

    public AppComponent getAppComponent() {
        return component.appComponent;
    }

    public EpisodeDatabase getDatabase() {
        return component.getDatabase();
    }
}
