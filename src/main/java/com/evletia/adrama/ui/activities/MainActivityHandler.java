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

import app.main.MainPresenterCallback;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import app.ui.dispatch.SnackbarManager;
import com.evletia.adrama.R;
import com.evletia.adrama.presentation.main.MainPresenter;

import dh.pa0;

import listeners.ActionClickListener;

/**
 * One class serves several MainActivity callbacks; kind picks the branch, and every kind other
 * than 2 gets the sign-in handling.
 */
public final class MainActivityHandler implements i9.c_2, ActivityResultCallback {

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
        switch (kind) {
            case 2:
                ActivityResult activityResult = (ActivityResult) obj;
                int resultCode = activityResult.b;
                // -1 is RESULT_OK and reloads the avatar; -2 logs out; any other code is ignored.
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
                // After a successful result, cached tabs tied to the account are removed.
                // DOWNLOADS and WATCH_TOGETHER are kept.
                if (result.b == -1) {
                    mainActivity.presenter.loadAccount();
                    mainActivity.loadUserAvatar();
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
        // Reached only when no FrameLayout or CoordinatorLayout sits at or above main_container.
        if (parentGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        Context context = parentGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The mtrl layout is used only when both theme attributes resolve; -1 means one is
        // missing.
        TypedArray array = context.obtainStyledAttributes(Snackbar.C);
        int resourceId = array.getResourceId(0, -1);
        int resourceId1 = array.getResourceId(1, -1);
        array.recycle();
        SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate(resourceId != -1 && resourceId1 != -1
                ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, parentGroup, false);
        Snackbar snackbar = new Snackbar(context, parentGroup, layout, layout);
        ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getMessageView().setText("Обновление загружено.");
        // Read back below as the duration, so the message shows for 10000 ms unless accessibility
        // changes it.
        snackbar.k = 10000;
        ActionClickListener restartListener = new ActionClickListener(0);
        Button actionView = ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getActionView();
        // The literal is non-empty, so the action branch always runs and the flag read below is
        // true.
        if (!TextUtils.isEmpty("ПЕРЕЗАПУСТИТЬ")) {
            snackbar.B = true;
            actionView.setVisibility(View.VISIBLE);
            actionView.setText("ПЕРЕЗАПУСТИТЬ");
            actionView.setOnClickListener(new q9.m_2(snackbar, 0, restartListener));
        } else {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
            snackbar.B = false;
        }

        SnackbarManager snackbarManager = SnackbarManager.b();
        int duration = snackbar.k;
        // -2 is Snackbar's indefinite length and is kept as is.
        int timeout = -2;
        if (duration != -2) {
            AccessibilityManager accessibilityManager = snackbar.A;
            if (Build.VERSION.SDK_INT >= 29) {
                // Flags 3 mark icons and text, with 4 added for controls when an action exists, so
                // the system may lengthen the timeout.
                timeout = accessibilityManager.getRecommendedTimeoutMillis(duration, (snackbar.B ? 4 : 0) | 3);
            } else {
                // Before API 29, a snackbar with an action never times out while touch exploration
                // is on.
                timeout = snackbar.B && accessibilityManager.isTouchExplorationEnabled() ? -2 : duration;
            }
        }
        SnackbarManager.Callback callback = snackbar.t;
        // When c(callback) holds, the timeout of the record in c is updated and restarted.
        // Otherwise the record in d is reused for this callback or replaced.
        synchronized (snackbarManager.a) {
            if (!snackbarManager.c(callback)) {
                SnackbarManager.SnackbarRecord next = snackbarManager.d;
                if (next != null && callback != null && next.a.get() == callback) {
                    snackbarManager.d.b = timeout;
                } else {
                    snackbarManager.d = new SnackbarManager.SnackbarRecord(timeout, callback);
                }
                SnackbarManager.SnackbarRecord current = snackbarManager.c;
                if (current == null || !snackbarManager.a(current, 4)) {
                    snackbarManager.c = null;
                    snackbarManager.g();
                }
            } else {
                SnackbarManager.SnackbarRecord current = snackbarManager.c;
                current.b = timeout;
                snackbarManager.b.removeCallbacksAndMessages(current);
                snackbarManager.f(snackbarManager.c);
            }
        }
        throw null;
    }

    /**
     * Drawer item handler. Every branch, including unknown ids, falls through to closing the start
     * drawer below.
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
                mainActivity.openExternalLink("market://details?id=com.example.videoapp");
                break;
            case R.id.nav_rules: {
                MainPresenter mainPresenter = mainActivity.presenter;
                // The rules request is wired to MainPresenterCallback kinds 8 to 11; their order
                // here fixes which role each one fills.
                wh.f_2 subscribedOn = mainPresenter.repository.getRules().c(zh.e_2.a);
                mh.g_2 mainScheduler = nh.c_2.a();
                wh.f_2 observedOn = new wh.f_2(subscribedOn, mainScheduler, 0);
                MainPresenterCallback subscribeCallback = new MainPresenterCallback(mainPresenter, 8);
                mh.h_2 source = new wh.c_2(observedOn, subscribeCallback, 0);
                MainPresenterCallback finallyCallback = new MainPresenterCallback(mainPresenter, 9);
                MainPresenterCallback successCallback = new MainPresenterCallback(mainPresenter, 10);
                MainPresenterCallback errorCallback = new MainPresenterCallback(mainPresenter, 11);
                th.a_2 observer = new th.a_2(successCallback, errorCallback);
                // A NullPointerException is rethrown unchanged. Any other throwable goes through
                // pa0.d with the "subscribeActual failed" message, and the result is thrown.
                try {
                    source.a(new wh.a_2(observer, finallyCallback));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw pa0.d(e, "subscribeActual failed", e);
                }
                // The observer is added to the presenter's disposables only after the subscription
                // succeeds.
                mainPresenter.disposables.a(observer);
                break;
            }
            case R.id.nav_settings:
                mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
                break;
            case R.id.nav_share:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", "Смотри дорамы с русской озвучкой и субтитрами в хорошем качестве!\n\nСкачать с сайта:\nhttps://app.example/apk/app.apk\nСкачать с Play Маркета:\nhttps://play.google.com/store/apps/details?id=com.example.videoapp");
                intent.setType("text/plain");
                // Thrown when no installed app accepts ACTION_SEND; a short toast is shown
                // instead.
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
        // 8388611 is Gravity.START; a layout without a start drawer makes this method throw.
        View d = drawerLayout.d(8388611);
        if (d != null) {
            drawerLayout.b(d, true);
            return;
        }
        throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.i(8388611));
    }
}
