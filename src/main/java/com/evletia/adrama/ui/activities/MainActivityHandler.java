/*
 * Serves MainActivity as the drawer item listener and as an activity-result callback, and can show
 * a restart snackbar for a loaded update. Results with kind 2 reload the avatar on OK or log out
 * on -2. Results of other kinds, on OK, reload the account and avatar and remove five tagged
 * fragments. Each drawer item shows a tagged fragment, opens a link, the share sheet or the
 * settings screen, or loads rules through MainPresenter, and the start drawer is closed afterwards
 * whichever branch ran.
 */
package com.evletia.adrama.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.drawerlayout.widget.DrawerLayoutAccess;

import app.main.MainPresenterCallback;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.evletia.adrama.R;
import com.evletia.adrama.presentation.main.MainPresenter;


import listeners.ActionClickListener;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import app.rx.operators.ScheduledObservable;
import app.rx.operators.ActionObservable;
import app.rx.operators.CallbackObserver;
import errors.SubscribeErrors;

public final class MainActivityHandler implements NavigationView.OnNavigationItemSelectedListener, ActivityResultCallback {

    public final int kind;
    public final MainActivity activity;

    public MainActivityHandler(MainActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        // kind picks how the result is read; both branches ignore the returned Intent and use only
        // the result code.
        switch (kind) {
            case 2:
                ActivityResult activityResult = (ActivityResult) obj;
                int resultCode = activityResult.getResultCode();
                // -1 is RESULT_OK. -2 is neither OK nor the platform's cancel code 0, so the
                // launched screen must set it itself to trigger logout. Any other code, including
                // the default cancel after a back press, does nothing.
                if (resultCode == -1) {
                    mainActivity.loadUserAvatar();
                    return;
                } else if (resultCode == -2) {
                    mainActivity.logout();
                    return;
                } else {
                    return;
                }
            default:
                ActivityResult result = (ActivityResult) obj;
                if (result.getResultCode() == -1) {
                    mainActivity.presenter.loadAccount();
                    mainActivity.loadUserAvatar();
                    // Only HOME, CATALOG, FAVORITES, HISTORY and ORDER are removed; the DOWNLOADS
                    // and WATCH_TOGETHER fragments stay as they are.
                    mainActivity.removeFragment("HOME");
                    mainActivity.removeFragment("CATALOG");
                    mainActivity.removeFragment("FAVORITES");
                    mainActivity.removeFragment("HISTORY");
                    mainActivity.removeFragment("ORDER");
                    return;
                }
                return;
        }
    }

    public final void showUpdateSnackbar() {
        AppCompatActivity appCompatActivity = this.activity;
        View view = appCompatActivity.findViewById(R.id.main_container);

        // Walk up to a CoordinatorLayout or the content frame, remembering the last FrameLayout as fallback.
        ViewGroup parentGroup = null;
        // Example: if main_container is a FrameLayout inside a DrawerLayout inside the content
        // frame, main_container is remembered first, the DrawerLayout is passed over, and the
        // content frame ends the walk and is chosen. With no CoordinatorLayout or content frame
        // above it, the walk stops at the root and keeps the last FrameLayout it passed.
        while (true) {
            if (view instanceof CoordinatorLayout) {
                parentGroup = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parentGroup = (ViewGroup) view;
                    break;
                }
                parentGroup = (ViewGroup) view;
            }
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent instanceof View) {
                    view = (View) parent;
                } else {
                    view = null;
                }
            }
            if (view == null) {
                break;
            }
        }
        // Reached when findViewById finds no main_container, or when no FrameLayout or
        // CoordinatorLayout lies on the way up.
        if (parentGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        // The bar shows "Обновление загружено." for 10000 ms unless accessibility lengthens it,
        // with a "ПЕРЕЗАПУСТИТЬ" action that runs restartListener and then dismisses the bar.
        ActionClickListener restartListener = new ActionClickListener(0);
        Snackbar snackbar = Snackbar.make(parentGroup, "Обновление загружено.", 10000);
        snackbar.setAction("ПЕРЕЗАПУСТИТЬ", restartListener);
        snackbar.show();
    }

    /**
     * The drawer's item listener: the item is handled below and shown as the selected one.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        a(menuItem);
        return true;
    }

    /**
     * Unknown ids fall to default and do nothing, but they still close the drawer below.
     */
    public final void a(MenuItem menuItem) {
        MainActivity mainActivity = this.activity;
        switch (menuItem.getItemId()) {
            case R.id.nav_catalog:
                mainActivity.showFragment("CATALOG");
                break;
            case R.id.nav_downloads:
                mainActivity.showFragment("DOWNLOADS");
                break;
            case R.id.nav_favorites:
                mainActivity.showFragment("FAVORITES");
                break;
            case R.id.nav_history:
                mainActivity.showFragment("HISTORY");
                break;
            case R.id.nav_home:
                mainActivity.showFragment("HOME");
                break;
            case R.id.nav_order:
                mainActivity.showFragment("ORDER");
                break;
            case R.id.nav_review:
                // openExternalLink gets a market: URI here and web URLs for the Telegram and VK
                // items.
                mainActivity.openExternalLink("market://details?id=com.example.videoapp");
                break;
            case R.id.nav_rules: {
                MainPresenter mainPresenter = mainActivity.presenter;
                // getRules is subscribed on the io scheduler, and its result is delivered on the
                // Android main thread through ScheduledObservable. MainPresenterCallback kinds 10
                // and 11 are the success and error consumers of ConsumerSingleObserver, kind 8
                // wraps the source in ActionObservable, and kind 9 is passed to CallbackObserver.
                Single subscribedOn = mainPresenter.repository.getRules().subscribeOn(Schedulers.io());
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                ScheduledObservable observedOn = new ScheduledObservable(subscribedOn, mainScheduler, 0);
                MainPresenterCallback subscribeCallback = new MainPresenterCallback(mainPresenter, 8);
                Single source = new ActionObservable(observedOn, subscribeCallback, 0);
                MainPresenterCallback finallyCallback = new MainPresenterCallback(mainPresenter, 9);
                MainPresenterCallback successCallback = new MainPresenterCallback(mainPresenter, 10);
                MainPresenterCallback errorCallback = new MainPresenterCallback(mainPresenter, 11);
                ConsumerSingleObserver observer = new ConsumerSingleObserver(successCallback, errorCallback);
                // A NullPointerException is rethrown unchanged. Any other throwable goes through
                // SubscribeErrors.toNullPointer with the "subscribeActual failed" message, and the result is thrown.
                try {
                    source.subscribe(new CallbackObserver(observer, finallyCallback));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
                }
                // The observer is added only once subscribe has returned, so a throw above skips
                // this registration.
                mainPresenter.disposables.add(observer);
                break;
            }
            case R.id.nav_settings:
                mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
                break;
            case R.id.nav_share:
                // Sends ACTION_SEND with a text/plain body. If no app can take it,
                // ActivityNotFoundException is caught and a short toast (duration 0, LENGTH_SHORT)
                // is shown instead of crashing.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", "Смотри дорамы с русской озвучкой и субтитрами в хорошем качестве!\n\nСкачать с сайта:\nhttps://app.example/apk/app.apk\nСкачать с Play Маркета:\nhttps://play.google.com/store/apps/details?id=com.example.videoapp");
                intent.setType("text/plain");
                try {
                    mainActivity.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(mainActivity, "Ничего не найдено", 0).show();
                }
                break;
            case R.id.nav_tg:
                mainActivity.openExternalLink("http://t.me/example_app");
                break;
            case R.id.nav_vk:
                mainActivity.openExternalLink("http://vk.com/example_app");
                break;
            case R.id.nav_watch_together:
                mainActivity.showFragment("WATCH_TOGETHER");
                break;
            default:
                break;
        }
        DrawerLayout drawerLayout = mainActivity.drawerLayout;
        // 8388611 is Gravity.START, so the drawer on the start edge is closed with animation after
        // every item.
        View d = DrawerLayoutAccess.findDrawerWithGravity(drawerLayout, 8388611);
        if (d != null) {
            drawerLayout.closeDrawer(d, true);
            return;
        }
        // Without a start-edge drawer in drawerLayout, every item selection ends in this exception
        // after its action has already run.
        throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayoutAccess.gravityToString(8388611));
    }
}
