/*
 * Password recovery screen bound to a Moxy RecoveryPresenter. onCreate finds the views and wires
 * the recover and back buttons to listeners. submitRecovery checks the entered email, then calls
 * the presenter's api.recovery on the IO scheduler with results delivered on the main thread.
 * Subscribe, terminate, success and error go to RecoveryCallback indices 0 to 3 on that presenter.
 * The RecoveryView methods switch between the button and the progress bar, and show errors as
 * dialogs and messages as toasts.
 */
package com.evletia.adrama.ui.activities.auth;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evletia.adrama.R;
import com.evletia.adrama.presentation.auth.recovery.RecoveryPresenter;

import app.ui.dispatch.ActionClickListener;


import androidx.core.content.ContextCompat;

import app.dialogs.AlertDialogBuilder;

import recoveryview.RecoveryCallback;
import recoveryview.RecoveryView;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import moxy.MvpAppCompatActivity;
import moxy.presenter.InjectPresenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;

import io.reactivex.rxjava3.schedulers.Schedulers;
import errors.SubscribeErrors;

public class RecoveryActivity extends MvpAppCompatActivity implements RecoveryView {
    @InjectPresenter
    RecoveryPresenter presenter;

    /**
     * Assigned in onCreate, so showForm and showProgress depend on onCreate having run first.
     */
    public ProgressBar loadingProgressBar;
    public Button recoveryButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recovery);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));

        EditText loginEditText = findViewById(R.id.email);
        recoveryButton = findViewById(R.id.recovery);
        loadingProgressBar = findViewById(R.id.progressBar);
        ImageView back = findViewById(R.id.back);

        // The recover listener gets this activity, action code 4 and the email field; the back
        // button uses a different ActionClickListener class with code 16.
        recoveryButton.setOnClickListener(new ActionClickListener(this, 4, loginEditText));
        back.setOnClickListener(new app.player.ActionClickListener(16, this));
    }

    public static void submitRecovery(RecoveryActivity self, EditText loginEditText) {
        RecoveryPresenter presenter = self.presenter;
        String email = loginEditText.getText().toString();
        // Input is rejected only when it is both under 4 characters and without "@": "abc" shows
        // the error, while "abcd" or "a@" go on to the request.
        if (email.length() < 4 && !email.contains("@")) {
            presenter.getViewState().showError("Введите корректный Email");
        } else {
            // Request on the IO scheduler, deliver the result on the main thread
            Single subscribed = presenter.api.recovery(email).subscribeOn(Schedulers.io());
            Scheduler mainThread = AndroidSchedulers.mainThread();
            ScheduledObservable observed = new ScheduledObservable(subscribed, mainThread, 0);
            RecoveryCallback onSubscribe = new RecoveryCallback(presenter, 0);
            Single source = new ActionObservable(observed, onSubscribe, 0);
            RecoveryCallback onTerminate = new RecoveryCallback(presenter, 1);
            RecoveryCallback onSuccess = new RecoveryCallback(presenter, 2);
            RecoveryCallback onError = new RecoveryCallback(presenter, 3);
            ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
            // A NullPointerException from subscribing is rethrown unchanged; any other throwable
            // is wrapped by SubscribeErrors.toNullPointer.
            try {
                source.subscribe(new CallbackObserver(observer, onTerminate));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
            }
            // The observer is added to the presenter's disposables, so the presenter holds this
            // request alongside its other subscriptions.
            presenter.disposables.add(observer);
        }
    }

    @Override
    public void showForm() {
        recoveryButton.setVisibility(View.VISIBLE);

        loadingProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        recoveryButton.setVisibility(View.GONE);

        loadingProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String text) {
        // The text goes straight into the builder's params, and the single "Ok" button is given a
        // null listener.
        AlertDialogBuilder builder = new AlertDialogBuilder(this, R.style.AlertDialogCustom);
        builder.params.message = text;
        builder.setNegativeButton("Ok", null);
        builder.show();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
}
