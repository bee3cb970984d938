/*
 * Presenter for the main screen. On first view attach it starts four MainRepository requests, for
 * account, filters, params and settings. Each runs on the io scheduler and delivers to its own
 * MainPresenterCallback success/error pair (6/7, 0/1, 2/3, 4/5) on the main thread. handleResponse
 * converts a response to JSON and acts on the first top-level key it finds: it stores filter
 * values, saves decrypted settings, or shows an announcement or update dialog. parseConfig
 * rebuilds three stored strings from one nested config object. Every observer goes into
 * disposables, which onDestroy disposes.
 */
package com.evletia.adrama.presentation.main;

import app.main.MainPresenterCallback;
import app.main.MainView;

import android.util.Base64;

import util.map.AppSettings;

import com.google.gson.Gson;
import com.evletia.adrama.App;

import config.ConfigStore;

import data.MainRepository;

import commands.CommandSet;

import io.reactivex.rxjava3.disposables.CompositeDisposable;


import java.util.Iterator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import operators.ObserverWithScheduler;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;
import errors.SubscribeErrors;

@InjectViewState
public class MainPresenter extends MvpPresenter<MainView> {
    public final MainRepository repository;
    public final CompositeDisposable disposables;

    public MainPresenter() {
        CommandSet commandset = App.injector.getCommandSet();
        repository = (MainRepository) commandset.command3.get();
        ConfigStore configStore = (ConfigStore) commandset.command2.get();
        disposables = new CompositeDisposable();
    }

    /**
     * Walks the keys in config.keys() order and decrypts each value. It skips values that decrypt
     * to null without advancing i, and reverses the rest. The first four kept strings go to
     * part0..part3, and later ones are appended to sb in order. A key that throws JSONException is
     * printed and skipped, and any part not reached stays empty.
     */
    public static void parseConfig(JSONObject config) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> keys = config.keys();
        String part0 = "";
        String part1 = "";
        String part2 = "";
        String part3 = "";
        int i = 0;
        while (keys.hasNext()) {
            String next = keys.next();
            try {
                if (AppSettings.decrypt(config.getString(next)) != null) {
                    String string = new StringBuilder(AppSettings.decrypt(config.getString(next))).reverse().toString();
                    if (i == 0) {
                        part0 = string;
                    } else if (i == 1) {
                        part1 = string;
                    } else if (i == 2) {
                        part2 = string;
                    } else if (i == 3) {
                        part3 = string;
                    } else {
                        sb.append(string);
                    }
                    i++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // part0 and part1 go after the extras, so kept strings "abc", "def", "ghi", "jkl", "mno"
        // give "mnoabcdef" for the first entry, "ghi" for the third and "jkl" for the second.
        sb.append(part0);
        sb.append(part1);
        // Flag 0 is Base64.DEFAULT. Only JSONException is caught above, so an
        // IllegalArgumentException from malformed Base64 reaches the caller.
        AppSettings.putString("bdjs", new String(Base64.decode(sb.toString(), 0)));
        AppSettings.putString("btd", new String(Base64.decode(part3, 0)));
        AppSettings.putString("bpjs", new String(Base64.decode(part2, 0)));
    }

    /**
     * Only the exact lowercase strings "true" and "false" are stored as booleans; "TRUE" or "1" is
     * stored as a string. A null value would throw on equals, so callers here skip nulls before
     * calling.
     */
    public static void saveSetting(String key, String value) {
        if (!value.equals("true") && !value.equals("false")) {
            AppSettings.putString(key, value);
        } else {
            AppSettings.putBoolean(key, Boolean.parseBoolean(value));
        }
    }

    /**
     * Success goes to MainPresenterCallback 6 and errors to 7; ObserverWithScheduler moves both to
     * the main thread.
     */
    public final void loadAccount() {
        Single source = this.repository.getAccount().subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        MainPresenterCallback onSuccess = new MainPresenterCallback(this, 6);
        MainPresenterCallback onError = new MainPresenterCallback(this, 7);
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        // Inlined subscribe: NPEs pass through, other failures are wrapped
        try {
            source.subscribe(new ObserverWithScheduler(observer, mainThread));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        disposables.add(observer);
    }

    /**
     * Round-trips the response through Gson so any object can be read by key. The else-if chain
     * handles only the first key present, in the order filters, prt, pv, announcement, update; a
     * response holding both "prt" and "update" only saves prt settings. A JSONException, including
     * a missing field or a non-object response, stops processing, but entries already saved stay
     * saved.
     */
    public final void handleResponse(Object response) {
        try {
            JSONObject jsonObject = new JSONObject(new Gson().toJson(response));
            if (jsonObject.has("filters") && !jsonObject.isNull("filters")) {
                JSONObject filtersObject = jsonObject.getJSONObject("filters");
                Iterator<String> keys = filtersObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!filtersObject.isNull(key)) {
                        // getString turns non-string values, such as numbers, into their text
                        // before they are saved.
                        String keyName = filtersObject.getString(key);
                        // apply() writes asynchronously; onFirstViewAttach later reads "genres",
                        // "tags", "years" and "countries" from these same prefs.
                        App.filterPrefs.edit().putString(key, keyName).apply();
                    }
                }
            } else if (jsonObject.has("prt") && !jsonObject.isNull("prt")) {
                JSONObject prtObject = jsonObject.getJSONObject("prt");
                Iterator<String> prtKeys = prtObject.keys();
                while (prtKeys.hasNext()) {
                    String key = prtKeys.next();
                    String value = AppSettings.decrypt(prtObject.getString(key));
                    if (value == null) {
                        continue;
                    }
                    saveSetting(key, value);
                }
                // Called after the loop, so the view sees every prt setting already saved.
                getViewState().initMenuVisibility();
            } else if (jsonObject.has("pv") && !jsonObject.isNull("pv")) {
                JSONObject pvObject = jsonObject.getJSONObject("pv");
                Iterator<String> pvKeys = pvObject.keys();
                while (pvKeys.hasNext()) {
                    String key = pvKeys.next();
                    // "th" and "upv" are scalar values saved under their own key. The "th" stored
                    // here is what onFirstViewAttach passes to getParams.
                    if (key.equals("th") || key.equals("upv")) {
                        String value = AppSettings.decrypt(pvObject.getString(key));
                        if (value == null) {
                            continue;
                        }
                        saveSetting(key, value);
                    } else {
                        // Every other key must hold an object, otherwise getJSONObject throws and
                        // the rest of the response is dropped.
                        JSONObject subObject = pvObject.getJSONObject(key);
                        Iterator<String> subKeys = subObject.keys();
                        while (subKeys.hasNext()) {
                            String subKey = subKeys.next();
                            if (subKey.equals("jcs")) {
                                JSONObject jcsObject = subObject.getJSONObject("jcs");
                                parseConfig(jcsObject);
                            } else {
                                String value = AppSettings.decrypt(subObject.getString(subKey));
                                if (value == null) {
                                    continue;
                                }
                                // Saved under the two keys joined, so key "x" with subKey "y" is
                                // stored as "xy".
                                saveSetting(key + subKey, value);
                            }
                        }
                    }
                }
            } else if (jsonObject.has("announcement") && !jsonObject.isNull("announcement")) {
                JSONObject ann = jsonObject.getJSONObject("announcement");
                // The dialog shows only when the token differs from the stored
                // "announcementtoken", so the same token is not shown twice once that preference
                // holds it.
                if (!ann.getString("token").equals(App.prefs.getString("announcementtoken", ""))) {
                    getViewState().showRatingDialog(ann.getString("title"), ann.getString("message"), ann.getString("token"));
                }
            } else if (jsonObject.has("update") && !jsonObject.isNull("update")) {
                JSONObject update = jsonObject.getJSONObject("update");
                // getBoolean throws when "forced_update" is missing or not boolean-like, which
                // skips the dialog.
                boolean force = update.getBoolean("forced_update");
                this.getViewState().showDownloadDialog(update.getString("changelog"), update.getString("url"), force);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes account, filters, params and settings in that order. Each runs on its own io
     * subscription, so results may arrive in any order.
     */
    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Counts comma-separated entries per stored filter: "1,5,9" gives 3 and the default "0"
        // gives 1. The four counts are passed to ReleaseListRepo.
        int length = App.filterPrefs.getString("genres", "0").split(",").length;
        int length2 = App.filterPrefs.getString("tags", "0").split(",").length;
        int length3 = App.filterPrefs.getString("years", "0").split(",").length;
        int length4 = App.filterPrefs.getString("countries", "0").split(",").length;
        loadAccount();
        Single<Object> filtersSource = repository.ReleaseListRepo(length, length2, length3, length4);
        Scheduler background = Schedulers.io();
        Single filtersRequest = filtersSource.subscribeOn(background);
        Scheduler filtersScheduler = AndroidSchedulers.mainThread();
        MainPresenterCallback filtersSuccess = new MainPresenterCallback(this, 0);
        MainPresenterCallback filtersError = new MainPresenterCallback(this, 1);
        ConsumerSingleObserver filtersObserver = new ConsumerSingleObserver(filtersSuccess, filtersError);
        try {
            filtersRequest.subscribe(new ObserverWithScheduler(filtersObserver, filtersScheduler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        CompositeDisposable disposables = this.disposables;
        disposables.add(filtersObserver);
        // Uses the "th" value that an earlier pv response saved through saveSetting.
        Single paramsRequest = repository.getParams(AppSettings.getString("th")).subscribeOn(background);
        Scheduler paramsScheduler = AndroidSchedulers.mainThread();
        MainPresenterCallback paramsSuccess = new MainPresenterCallback(this, 2);
        MainPresenterCallback paramsError = new MainPresenterCallback(this, 3);
        ConsumerSingleObserver paramsObserver = new ConsumerSingleObserver(paramsSuccess, paramsError);
        try {
            paramsRequest.subscribe(new ObserverWithScheduler(paramsObserver, paramsScheduler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        disposables.add(paramsObserver);
        Single settingsRequest = repository.getSettings().subscribeOn(background);
        Scheduler settingsScheduler = AndroidSchedulers.mainThread();
        MainPresenterCallback settingsSuccess = new MainPresenterCallback(this, 4);
        MainPresenterCallback settingsError = new MainPresenterCallback(this, 5);
        ConsumerSingleObserver settingsObserver = new ConsumerSingleObserver(settingsSuccess, settingsError);
        try {
            settingsRequest.subscribe(new ObserverWithScheduler(settingsObserver, settingsScheduler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        disposables.add(settingsObserver);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposes every observer added above, cancelling requests that are still pending.
        disposables.dispose();
    }
}
