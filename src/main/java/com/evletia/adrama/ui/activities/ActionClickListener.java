/*
 * Handles button clicks for three unrelated screens, chosen by the integer passed last to the
 * constructor and kept in kind. The five Object slots are untyped, and each branch of onClick
 * casts them to its own types, so callers must fill them in the order that branch expects. Kind 0
 * validates a password-change dialog and starts the presenter's change request. Kind 1 hands off
 * to EpisodesFragment, and every other kind runs a menu action and then a follow-up
 * ClickDispatcher.
 */
package com.evletia.adrama.ui.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.evletia.adrama.presentation.profile.ProfilePresenter;
import com.evletia.adrama.ui.fragments.episodes.EpisodesFragment;

import common.ActionData;

import divmenu.MenuActionBinder;

import divview.FocusContext;

import overflow.OverflowMenuHolder;

import viewutil.ViewUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import io.reactivex.rxjava3.schedulers.Schedulers;

import profile.ProfileCallback;
import errors.SubscribeErrors;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 selects the password dialog and 1 the episodes handoff; any other value falls to the
     * default branch.
     */
    public final int kind;
    /**
     * For kind 0 the slots are the activity, the current, new and repeated password fields, and
     * the dialog. For kind 1 they are the fragment, two strings, a string array and a dialog.
     * Otherwise they are a FocusContext, MenuActionBinder, target view, ActionData and
     * OverflowMenuHolder.
     */
    public final java.lang.Object owner;
    public final java.lang.Object first;
    public final java.lang.Object second;
    public final java.lang.Object third;
    public final java.lang.Object dialog;

    public ActionClickListener(java.lang.Object owner, java.lang.Object first, java.lang.Object second, java.lang.Object third, java.lang.Object dialog, int i) {
        this.kind = i;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        java.lang.Object dialog = this.dialog;
        java.lang.Object third = this.third;
        java.lang.Object second = this.second;
        java.lang.Object first = this.first;
        java.lang.Object owner = this.owner;
        switch (i) {
            case 0:
                ProfileActivity profileActivity = (ProfileActivity) owner;
                TextView textView = (TextView) first;
                TextView textView2 = (TextView) second;
                TextView textView3 = (TextView) third;
                Dialog dialog2 = (Dialog) dialog;
                ProfilePresenter profilePresenter = profileActivity.presenter;
                String charSequence = textView.getText().toString();
                String charSequence2 = textView2.getText().toString();
                String charSequence3 = textView3.getText().toString();
                // A getClass() call whose result is unused only makes the JVM throw
                // NullPointerException here if the reference is null.
                profilePresenter.getClass();
                // The checks run in order, and the first one that fails shows its message: all
                // fields filled, new differs from current, new equals repeat, then new length at
                // least 6.
                if (!charSequence.isEmpty() && !charSequence2.isEmpty() && !charSequence3.isEmpty()) {
                    if (charSequence.equals(charSequence2)) {
                        profilePresenter.getViewState().showMessage("Новый пароль не отличается от старого.");
                    } else if (!charSequence2.equals(charSequence3)) {
                        profilePresenter.getViewState().showMessage("Пароли не совпадают.");
                    } else if (charSequence2.length() >= 6) {
                        // The repository call is subscribed on the io scheduler and wrapped with
                        // the main-thread scheduler. ProfileCallback kind 9 wraps it through
                        // ActionObservable, kind 10 goes to CallbackObserver, and kinds 11 and 12
                        // are the success and error consumers.
                        Single subscribeOn = profilePresenter.profileRepository.changePassword(charSequence, charSequence2).subscribeOn(Schedulers.io());
                        Scheduler mainThread = AndroidSchedulers.mainThread();
                        ScheduledObservable observeOn = new ScheduledObservable(subscribeOn, mainThread, 0);
                        ProfileCallback doOnCallback = new ProfileCallback(profilePresenter, 9);
                        Single single = new ActionObservable(observeOn, doOnCallback, 0);
                        ProfileCallback finallyCallback = new ProfileCallback(profilePresenter, 10);
                        ProfileCallback successCallback = new ProfileCallback(profilePresenter, 11);
                        ProfileCallback errorCallback = new ProfileCallback(profilePresenter, 12);
                        // ConsumerSingleObserver is itself a Disposable, which is why it, rather
                        // than the Single, is added to the presenter's disposables below.
                        ConsumerSingleObserver observer = new ConsumerSingleObserver(successCallback, errorCallback);
                        // If subscribe throws, the exception leaves onClick, so the observer is
                        // never added to disposables and the dialog is not dismissed.
                        try {
                            single.subscribe(new CallbackObserver(observer, finallyCallback));
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
                        }
                        profilePresenter.disposables.add(observer);
                    } else {
                        profilePresenter.getViewState().showMessage("Минимальная длина пароля 6 символов.");
                    }
                } else {
                    profilePresenter.getViewState().showMessage("Заполните все поля.");
                }
                // Reached after every validation message as well as after starting the request, so
                // the dialog closes in each normal exit of case 0.
                dialog2.dismiss();
                return;
            case 1:
                // The casts follow the constructor slot order; a wrong type in any slot throws
                // ClassCastException here.
                EpisodesFragment.handlePlaybackOrDownload((EpisodesFragment) owner, (String) first, (String) second, (String[]) third, (Dialog) dialog);
                return;
            default:
                FocusContext context2 = (FocusContext) owner;
                MenuActionBinder menuBinder = (MenuActionBinder) first;
                View view2 = (View) second;
                ActionData actionData = (ActionData) third;
                OverflowMenuHolder overflowMenuHolder = (OverflowMenuHolder) dialog;
                // The clicked view, not the second view, gets the div view's input focus tracker
                // and is asked for focus before the action runs.
                ViewUtils.attachFocusTracker(view, context2.divView.getInputFocusTracker$div_release());
                view.requestFocus();
                menuBinder.logger.getClass();
                // The action is resolved with the context's resolver; the second view is used only
                // by the ClickDispatcher call that follows.
                menuBinder.actionHandler.handleAction(actionData, context2.resolver);
                // After the action, ClickDispatcher action 15 runs with the overflow holder
                // against the second view.
                new com.evletia.adrama.ui.fragments.list.ClickDispatcher(15, overflowMenuHolder).onClick(view2);
                return;
        }
    }
}
