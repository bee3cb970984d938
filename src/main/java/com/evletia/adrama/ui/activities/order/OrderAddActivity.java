/*
 * Screen for ordering a new title. The user fills a name, a link and a video field, and
 * submitOrder checks them and sends them through presenter.api.addOrder on the io scheduler. The
 * result is handed to the main-thread scheduler, and four OrderAddCallback instances tied to the
 * presenter, with codes 4 to 7, are wired into the pipeline. The OrderView methods let the
 * presenter toggle the loading dialog and the add button, show errors as toasts, and return the
 * created Order to the calling screen.
 */
package com.evletia.adrama.ui.activities.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.player.ActionClickListener;
import app.player.SubmitClickListener;

import com.evletia.adrama.R;
import com.evletia.adrama.model.order.Order;
import com.evletia.adrama.presentation.order.OrderAddPresenter;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import moxy.MvpAppCompatActivity;
import moxy.presenter.InjectPresenter;

import order.view.OrderAddCallback;
import order.view.OrderView;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import util.map.AppSettings;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import errors.SubscribeErrors;

public class OrderAddActivity extends MvpAppCompatActivity implements OrderView {
    public static final int NO_ACTION = 0;

    /**
     * Moxy fills this field through the OrderPresenterField of kind 0 that
     * OrderAddActivity$$PresentersBinder supplies; submitOrder reads it directly.
     */
    @InjectPresenter
    OrderAddPresenter presenter;

    /**
     * Holds the latest dialog built by showLoading, which is the one hideLoading dismisses.
     */
    public Dialog loadingDialog;
    /**
     * Assigned in onCreate; setSubmitting dereferences it, so that method must not run before
     * onCreate.
     */
    public Button addButton;

    @Override
    public final void showError(String error) {
        Toast.makeText(OrderAddActivity.this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void hideLoading() {
        // The field is still null if hideLoading arrives before any showLoading.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void showLoading() {
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.show();
    }

    @Override
    public final void setSubmitting(boolean enable) {
        addButton.setEnabled(enable);
    }

    @Override
    public final void showOrder(Order order) {
        // Returns the order to the screen that started this one: it goes under the "data" extra
        // with RESULT_OK, and finish closes the screen so that result is delivered.
        Intent intent = new Intent();
        intent.putExtra("data", order);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_add);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new ActionClickListener(19, this));
        toolbar.setTitle("Добавление новой дорамы");

        // The labels are HTML so that AppSettings.fromHtml can draw the required-field asterisk in
        // red.
        TextView title1 = findViewById(R.id.title_name);
        title1.setText(AppSettings.fromHtml("Название на русском<font color='red'>*</font>"));
        TextView title2 = findViewById(R.id.title_link);
        title2.setText(AppSettings.fromHtml("Ссылка на страницу релиза на сайте MyDramaList.com<font color='red'>*</font>"));
        TextView title3 = findViewById(R.id.field);
        title3.setText(AppSettings.fromHtml("<font color='red'>*</font> - поля обязательные к заполнению."));

        EditText nameField = findViewById(R.id.name);
        EditText linkField = findViewById(R.id.link);
        EditText videoField = findViewById(R.id.video);
        addButton = findViewById(R.id.add);
        addButton.setOnClickListener(new SubmitClickListener(this, nameField, linkField, videoField, 1));
    }

    /**
     * Static and given the activity explicitly, so it reads the presenter through the
     * package-visible field. The name is checked first, then the link, and the video text is never
     * checked and is sent as typed, even when empty. Example: name "X" with an empty link skips
     * the request and shows the link prompt; an empty name shows the name prompt whatever the link
     * holds; both filled starts the request.
     */
    public static void submitOrder(OrderAddActivity activity, EditText nameField, EditText linkField, EditText videoField) {
        OrderAddPresenter presenter = activity.presenter;
        String nameText  = nameField.getText().toString();
        String linkText  = linkField.getText().toString();
        String videoText = videoField.getText().toString();
        OrderView viewState;
        String message;
        if (nameText.isEmpty()) {
            // Errors go through the presenter's view state rather than straight to this activity.
            viewState = presenter.getViewState();
            message = "Введите название на русском";
        } else {
            if (!linkText.isEmpty()) {
                // addOrder runs on the io scheduler; ScheduledObservable is given the main-thread
                // scheduler, and ActionObservable wraps that with the code-4 callback.
                Single request = presenter.api.addOrder(nameText, linkText, videoText).subscribeOn(Schedulers.io());
                Scheduler mainThread = AndroidSchedulers.mainThread();
                ScheduledObservable observed = new ScheduledObservable(request, mainThread, 0);
                OrderAddCallback startAction = new OrderAddCallback(presenter, 4);
                Single source = new ActionObservable(observed, startAction, 0);
                OrderAddCallback finishAction = new OrderAddCallback(presenter, 5);
                OrderAddCallback successAction = new OrderAddCallback(presenter, 6);
                OrderAddCallback errorAction = new OrderAddCallback(presenter, 7);
                // ConsumerSingleObserver sends the success value to the code-6 callback and any
                // error to the code-7 callback; CallbackObserver then pairs it with the code-5
                // callback.
                ConsumerSingleObserver observer = new ConsumerSingleObserver(successAction, errorAction);
                // A NullPointerException is rethrown unchanged. Any other throwable from subscribe
                // is rethrown as whatever SubscribeErrors.toNullPointer returns.
                try {
                    source.subscribe(new CallbackObserver(observer, finishAction));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
                }
                // Only the inner ConsumerSingleObserver is stored in presenter.disposables, not
                // the CallbackObserver wrapper.
                presenter.disposables.add(observer);
                // Returning here skips the shared showError below.
                return;
            }
            viewState = presenter.getViewState();
            message = "Введите ссылку на MyDramaList.com";
        }
        // Shared tail of both failed checks; message holds the text of whichever check failed
        // first.
        viewState.showError(message);
    }
}
