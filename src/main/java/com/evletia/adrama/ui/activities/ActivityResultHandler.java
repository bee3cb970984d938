/*
 * Receives activity results for the profile screen, with kind picking how the result object is
 * cast and used. Kind 0 takes a crop result and uploads the cropped image as a multipart avatar
 * through the presenter. Kind 1 takes a VK AuthResult, and any other kind reads a plain
 * ActivityResult. Both login paths end in presenter.loadProfile with provider "vk", and failures
 * are reported through showMessage.
 */
package com.evletia.adrama.ui.activities;

import android.content.Intent;

import com.canhub.cropper.CropImageView;

import com.evletia.adrama.presentation.profile.ProfilePresenter;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;


import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import io.reactivex.rxjava3.schedulers.Schedulers;

import profile.ProfileCallback;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import vkauth.AuthFailure;
import vkauth.AuthResult;
import vkauth.AuthSuccess;

import java.io.File;
import errors.SubscribeErrors;

public final class ActivityResultHandler implements ActivityResultCallback {
    /**
     * 0 expects a CropResult and 1 an AuthResult; any other value expects an ActivityResult.
     */
    public final int kind;
    public final ProfileActivity activity;

    public ActivityResultHandler(ProfileActivity profileActivity, int i) {
        this.kind = i;
        this.activity = profileActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (kind) {
            case 0:
                CropImageView.CropResult cropResult = (CropImageView.CropResult) obj;
                ProfileActivity profileActivity = activity;
                profileActivity.getClass();
                Throwable th = cropResult.getError();
                // A crop error skips the upload entirely and shows the error's localized message
                // instead.
                if (th == null) {
                    ProfilePresenter profilePresenter = profileActivity.presenter;
                    String path = cropResult.getUriFilePath(profileActivity, false);
                    profilePresenter.getClass();
                    File file = new File(path);
                    // The file name is used both as the form field name and as the part's
                    // filename, so a crop saved as a.jpg is sent as field a.jpg with filename
                    // a.jpg.
                    MediaType contentType = MediaType.parse("multipart/form-data");
                    RequestBody requestBody = RequestBody.create(file, contentType);
                    MultipartBody.Part part = MultipartBody.Part.createFormData(file.getName(), file.getName(), requestBody);
                    // ProfileCallback kinds 5 to 8 fill the wrap, finally, success and error slots
                    // of the upload chain.
                    Single subscribeOn = profilePresenter.profileRepository.uploadAvatar(part).subscribeOn(Schedulers.io());
                    Scheduler mainThread = AndroidSchedulers.mainThread();
                    ScheduledObservable observeOn = new ScheduledObservable(subscribeOn, mainThread, 0);
                    ProfileCallback doOnCallback = new ProfileCallback(profilePresenter, 5);
                    Single single = new ActionObservable(observeOn, doOnCallback, 0);
                    ProfileCallback finallyCallback = new ProfileCallback(profilePresenter, 6);
                    ProfileCallback successCallback = new ProfileCallback(profilePresenter, 7);
                    ProfileCallback errorCallback = new ProfileCallback(profilePresenter, 8);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver(successCallback, errorCallback);
                    // A NullPointerException passes through unchanged. Any other throwable from
                    // subscribing is rethrown as what SubscribeErrors.toNullPointer returns.
                    try {
                        single.subscribe(new CallbackObserver(observer, finallyCallback));
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
                    }
                    // Only reached when subscribe did not throw.
                    profilePresenter.disposables.add(observer);
                    return;
                }
                profileActivity.showMessage(th.getLocalizedMessage());
                return;
            case 1:
                AuthResult authResult = (AuthResult) obj;
                ProfileActivity profileActivity2 = activity;
                profileActivity2.getClass();
                // An AuthSuccess loads the profile with its numeric user id turned into a string,
                // so 12345 becomes "12345". An AuthFailure shows its reason, and any other
                // AuthResult is ignored.
                if (authResult instanceof AuthSuccess) {
                    profileActivity2.showMessage("Успешная авторизация");
                    profileActivity2.presenter.loadProfile(String.valueOf(((AuthSuccess) authResult).token.userId), "vk");
                    return;
                } else if (!(authResult instanceof AuthFailure)) {
                    return;
                } else {
                    profileActivity2.showMessage("Не удалось авторизироваться " + ((AuthFailure) authResult).error.reason);
                    return;
                }
            default:
                ActivityResult activityResult = (ActivityResult) obj;
                ProfileActivity profileActivity3 = activity;
                profileActivity3.getClass();
                Intent intent = activityResult.getData();
                if (intent != null) {
                    // -1 is Activity.RESULT_OK. Success loads the profile from the "uid" extra,
                    // and any other code shows the "message" extra. A result with no data intent
                    // is ignored whatever its code.
                    if (activityResult.getResultCode() == -1) {
                        profileActivity3.presenter.loadProfile(intent.getStringExtra("uid"), "vk");
                        return;
                    } else {
                        profileActivity3.showMessage(intent.getStringExtra("message"));
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
