package com.evletia.adrama.ui.activities.auth;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evletia.adrama.presentation.auth.signup.SignUpPresenter;

import dh.pa0;

import mh.Scheduler;
import mh.h_2;

import nh.AndroidSchedulers;

import app.signup.mvp.SignUpPresenterAction;

import th.a_2;

import wh.c_2;
import wh.f_2;

import zh.e_2;

/**
 * Clickable part of the sign-up text: the community-rules phrase loads the rules through the
 * presenter, and any other text opens the agreement page.
 */
public final class RulesLinkSpan extends ClickableSpan {

    public final String link;
    public final SignUpActivity activity;


    public RulesLinkSpan(SignUpActivity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        // Exact comparison, so the span's text has to match this phrase character for character.
        if (link.equals("правилами сообщества")) {
            SignUpPresenter presenter = activity.presenter;
            f_2 rulesRequest = presenter.rulesRepository.getRules().c(e_2.a);
            Scheduler mainThread = AndroidSchedulers.mainThread();
            f_2 observedRequest = new f_2(rulesRequest, mainThread, 0);
            SignUpPresenterAction onStart = new SignUpPresenterAction(presenter, 8);
            h_2 startedRequest = new c_2(observedRequest, onStart, 0);
            SignUpPresenterAction onFinish = new SignUpPresenterAction(presenter, 9);
            SignUpPresenterAction onSuccess = new SignUpPresenterAction(presenter, 10);
            SignUpPresenterAction onError = new SignUpPresenterAction(presenter, 11);
            a_2 observer = new a_2(onSuccess, onError);
            try {
                // The finish action wraps the observer here, so it is passed at subscription
                // instead of being added to the chain as in the sign-up flows.
                startedRequest.a(new wh.a_2(observer, onFinish));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw pa0.d(e, "subscribeActual failed", e);
            }
            // Added after subscribing, so a failed subscription never reaches the presenter's
            // disposables.
            presenter.disposables.a(observer);
        } else {
            // ACTION_VIEW lets the system choose an app, usually a browser, to open the agreement
            // page.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://files.example/agreement/")));
        }
    }
}
