/*
 * Loads a user profile from the profile repository and passes the result to the profile view
 * through numbered callback objects. Both load methods build the same pipeline. The repository
 * Single is subscribed on the io scheduler and wrapped in a ScheduledObservable with the main
 * thread scheduler. That is wrapped in an ActionObservable with the onStart callback, then
 * subscribed through a CallbackObserver with onFinish around a ConsumerSingleObserver with
 * onSuccess and onError. Every such observer goes into one CompositeDisposable, which onDestroy
 * disposes.
 */
package com.evletia.adrama.presentation.profile;

import com.evletia.adrama.App;


import profile.LoginCallback;
import profile.ProfileCallback;
import profile.ProfileView;

import repository.ProfileRepository;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import util.map.AppSettings;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import io.reactivex.rxjava3.schedulers.Schedulers;
import errors.SubscribeErrors;

@InjectViewState
public class ProfilePresenter extends MvpPresenter<ProfileView> {

    public final ProfileRepository profileRepository;
    public final CompositeDisposable disposables;

    public ProfilePresenter() {
        // The repository is taken from the application component when Moxy builds the presenter,
        // so App.component must already be set up by then.
        profileRepository = (ProfileRepository) App.component.commands().profileProvider.get();
        disposables = new CompositeDisposable();
    }

    public final void loadProfile(String profileUrl, String userName) {
        // Empty, "0" and "-1" values are appended to the user name as they are
        String absoluteUrl;
        // profileUrl must be non-null, since isEmpty is called on it first. For profileUrl "-1"
        // and userName "abc" the else branch yields "abc-1"; any other profileUrl goes through
        // AppSettings.buildUrl.
        if (!profileUrl.isEmpty() && !profileUrl.equals("0") && !profileUrl.equals("-1")) {
            absoluteUrl = AppSettings.buildUrl(profileUrl, userName);
        } else {
            absoluteUrl = userName.concat(profileUrl);
        }

        Single subscribed = profileRepository.fetchProfileByUrl(absoluteUrl).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ScheduledObservable observed = new ScheduledObservable(subscribed, mainThread, 0);
        ProfileCallback onStart = new ProfileCallback(this, 0);
        Single source = new ActionObservable(observed, onStart, 0);
        ProfileCallback onFinish = new ProfileCallback(this, 1);
        LoginCallback onSuccess = new LoginCallback(this, userName, 0);
        ProfileCallback onError = new ProfileCallback(this, 2);
        // This one instance is both subscribed, inside the CallbackObserver, and added to
        // disposables, so disposing the composite disposes this request.
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        try {
            source.subscribe(new CallbackObserver(observer, onFinish));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            // A NullPointerException passes through unchanged; any other throwable from subscribe
            // is converted by SubscribeErrors.toNullPointer, and that result is thrown.
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        disposables.add(observer);
    }

    /**
     * Same pipeline as loadProfile, but the repository gets the raw userId and isV2 flag with no
     * URL building, and both success and error go to LoginCallback objects that carry userId.
     */
    public final void loadProfileFlagged(String userId, boolean isV2) {
        Single subscribed = profileRepository.fetchProfile(userId, isV2).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ScheduledObservable observed = new ScheduledObservable(subscribed, mainThread, 0);
        ProfileCallback onStart = new ProfileCallback(this, 3);
        Single source = new ActionObservable(observed, onStart, 0);
        ProfileCallback onFinish = new ProfileCallback(this, 4);
        LoginCallback onSuccess = new LoginCallback(this, userId, 1);
        LoginCallback onError = new LoginCallback(this, userId, 2);
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        try {
            source.subscribe(new CallbackObserver(observer, onFinish));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        disposables.add(observer);
    }

    @Override
    public final void onDestroy() {
        // Disposes every observer added by the two load methods; under CompositeDisposable's
        // contract, an observer added after this point is disposed at once.
        disposables.dispose();
        super.onDestroy();
    }
}
