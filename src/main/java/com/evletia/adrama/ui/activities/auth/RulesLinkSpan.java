/*
 * Makes a clickable span in the sign-up text act on its label. When the label equals one fixed
 * phrase, the span asks the presenter's rules repository for the rules and passes the result to
 * presenter actions. For any other label, it opens a fixed agreement page with an ACTION_VIEW
 * intent. The SignUpActivity and the label are fixed at construction.
 */
package com.evletia.adrama.ui.activities.auth;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evletia.adrama.presentation.auth.signup.SignUpPresenter;


import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.signup.mvp.SignUpPresenterAction;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;

import io.reactivex.rxjava3.schedulers.Schedulers;
import app.rx.operators.CallbackObserver;
import errors.SubscribeErrors;

public final class RulesLinkSpan extends ClickableSpan {

    public final String link;
    public final SignUpActivity activity;


    public RulesLinkSpan(SignUpActivity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        // The comparison is exact and case-sensitive, so any other label, including one that
        // differs only in case, opens the page instead.
        if (link.equals("правилами сообщества")) {
            SignUpPresenter presenter = activity.presenter;
            Single rulesRequest = presenter.rulesRepository.getRules().subscribeOn(Schedulers.io());
            Scheduler mainThread = AndroidSchedulers.mainThread();
            ScheduledObservable observedRequest = new ScheduledObservable(rulesRequest, mainThread, 0);
            SignUpPresenterAction onStart = new SignUpPresenterAction(presenter, 8);
            Single startedRequest = new ActionObservable(observedRequest, onStart, 0);
            SignUpPresenterAction onFinish = new SignUpPresenterAction(presenter, 9);
            SignUpPresenterAction onSuccess = new SignUpPresenterAction(presenter, 10);
            SignUpPresenterAction onError = new SignUpPresenterAction(presenter, 11);
            ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
            try {
                // The finish action, code 9, is attached here by wrapping the observer in
                // CallbackObserver rather than by wrapping the source; a NullPointerException
                // propagates unchanged, and any other Throwable is passed to
                // SubscribeErrors.toNullPointer and the result is thrown.
                startedRequest.subscribe(new CallbackObserver(observer, onFinish));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
            }
            presenter.disposables.add(observer);
        } else {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://files.example/agreement/")));
        }
    }
}
