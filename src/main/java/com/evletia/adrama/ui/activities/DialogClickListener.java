/*
 * Runs the choice made in one of the profile screen's alert dialogs, with action fixed at
 * construction; the button index passed to onClick is not read. Action 0 starts Google sign-in
 * with a GoogleSignInOptions built from the defaults, and action 1 opens googleAuthUrl in a custom
 * tab. Action 2 starts the presenter's account deletion request, and action 3 launches
 * vkAuthLauncher with the email scope. Any other action launches AuthVkActivity through
 * imageLauncher.
 */
package com.evletia.adrama.ui.activities;

import android.accounts.Account;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import gms.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.evletia.adrama.R;
import com.evletia.adrama.presentation.profile.ProfilePresenter;
import com.evletia.adrama.ui.activities.auth.AuthVkActivity;


import androidx.core.content.ContextCompat;

import gms.GmsHelper;

import androidx.browser.customtabs.CustomTabsIntent;


import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import io.reactivex.rxjava3.schedulers.Schedulers;

import profile.ProfileCallback;

import vkauth.AuthScope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import errors.SubscribeErrors;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ProfileActivity activity;

    public DialogClickListener(ProfileActivity profileActivity, int i) {
        this.action = i;
        this.activity = profileActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.action;
        ProfileActivity profileActivity = this.activity;
        switch (i2) {
            case 0:
                profileActivity.getClass();
                // Copies the default sign-in options and requests an id token for the server client
                GoogleSignInOptions defaultOptions = GoogleSignInOptions.l;
                new HashSet<>();
                new HashMap<>();
                GmsHelper.checkNotNull(defaultOptions);
                // The default scope set is copied into a new HashSet, so the additions and removal
                // below do not change GoogleSignInOptions.l itself.
                Set scopes = new HashSet<>(defaultOptions.c);
                boolean firstOption = defaultOptions.f;
                boolean secondOption = defaultOptions.g;
                String existingClientId = defaultOptions.h;
                Account account = defaultOptions.d;
                String hostedDomain = defaultOptions.i;
                HashMap extensions = GoogleSignInOptions.d(defaultOptions.j);
                String sessionId = defaultOptions.k;
                // Both checks use the same id string: it must not be empty, and the copied options
                // may carry either no id or that same id.
                GmsHelper.checkNotEmpty("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com");
                GmsHelper.checkArgument("two different server client ids provided",
                        existingClientId == null
                        || existingClientId.equals("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"));
                scopes.add(GoogleSignInOptions.m);
                scopes.add(GoogleSignInOptions.n);
                // Scope o is removed only when p is also present, so a set holding m, n and o but
                // no p keeps o.
                if (scopes.contains(GoogleSignInOptions.p)) {
                    Scope scope = GoogleSignInOptions.o;
                    if (scopes.contains(scope)) {
                        scopes.remove(scope);
                    }
                }
                // The set is a HashSet and n was already added above, so this add leaves the scope
                // count unchanged.
                if (account == null || !scopes.isEmpty()) {
                    scopes.add(GoogleSignInOptions.n);
                }
                // Request code 660 identifies this sign-in when its result comes back to the
                // activity.
                profileActivity.startActivityFromChild(profileActivity,
                        GmsHelper.getSignInClient(profileActivity,
                        new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true, firstOption, secondOption,
                        "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com", hostedDomain, extensions, sessionId)).getSignInIntent(),
                        660);
                return;
            case 1:
                profileActivity.getClass();
                CustomTabsIntent.Builder tabBuilder = new CustomTabsIntent.Builder();
                // The OR with 0xff000000 forces the alpha byte to opaque, so a color value of
                // 0x00000000 becomes 0xff000000.
                Integer toolbarColor = ContextCompat.getColor(profileActivity, R.color.black) | 0xff000000;
                tabBuilder.setToolbarColor(toolbarColor);
                // The custom tabs SHOW_PAGE_TITLE setting (title visibility 1).
                tabBuilder.setShowTitle(true);
                tabBuilder.setInstantAppsEnabled(true);
                CustomTabsIntent launchRequest = tabBuilder.build();
                Uri parse = Uri.parse(profileActivity.googleAuthUrl);
                launchRequest.intent.setData(parse);
                profileActivity.startActivity(launchRequest.intent, launchRequest.startAnimationBundle);
                return;
            case 2:
                ProfilePresenter profilePresenter = profileActivity.presenter;
                // ProfileCallback kinds 13 to 16 fill the wrap, finally, success and error slots.
                // The observer is added to disposables only if subscribe did not throw.
                Single subscribeOn = profilePresenter.profileRepository.deleteAccount().subscribeOn(Schedulers.io());
                Scheduler mainThread = AndroidSchedulers.mainThread();
                ScheduledObservable observeOn = new ScheduledObservable(subscribeOn, mainThread, 0);
                ProfileCallback doOnCallback = new ProfileCallback(profilePresenter, 13);
                Single single = new ActionObservable(observeOn, doOnCallback, 0);
                ProfileCallback finallyCallback = new ProfileCallback(profilePresenter, 14);
                ProfileCallback successCallback = new ProfileCallback(profilePresenter, 15);
                ProfileCallback errorCallback = new ProfileCallback(profilePresenter, 16);
                ConsumerSingleObserver observer = new ConsumerSingleObserver(successCallback, errorCallback);
                try {
                    single.subscribe(new CallbackObserver(observer, finallyCallback));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
                }
                profilePresenter.disposables.add(observer);
                return;
            case 3:
                profileActivity.getClass();
                // Reached from the "№ 1" button of the VK choice dialog built in
                // ProfileClickListener.
                profileActivity.vkAuthLauncher.launch(Collections.singleton(AuthScope.EMAIL));
                return;
            default:
                profileActivity.getClass();
                // Reached from the "№ 2" button of that dialog. AuthVkActivity is started through
                // imageLauncher, so its result goes to whatever callback that launcher was
                // registered with.
                profileActivity.imageLauncher.launch(new Intent(profileActivity, AuthVkActivity.class));
                return;
        }
    }
}
