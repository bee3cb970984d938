/*
 * Click handler for OrderAddVideoActivity whose behavior is chosen by kind. It can close the
 * screen, open the release or translator search for a result, clear a picked release or
 * translator, or submit the form. Submitting reads the activity's picked ids and input fields,
 * checks them, and sends presenter.api.addVideo on the io scheduler. The result is handed to the
 * main-thread scheduler and to four OrderAddCallback instances tied to the presenter. Picker
 * results return through the activity's onActivityResult, which matches the request codes 1 and 2
 * used here.
 */
package com.evletia.adrama.ui.activities.order;

import android.content.Intent;
import android.view.View;

import com.evletia.adrama.presentation.order.OrderAddPresenter;
import com.evletia.adrama.ui.activities.ReleaseListSearchActivity;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import order.view.OrderAddCallback;
import order.view.OrderView;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import errors.SubscribeErrors;

public final class OrderVideoClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Values 0 to 4 select their own cases, and any other value, 5 in
     * onCreate, clears the translator.
     */
    public final int kind;
    public final OrderAddVideoActivity activity;

    public OrderVideoClickListener(OrderAddVideoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                break;
            case 1: {
                OrderAddVideoActivity activity = this.activity;
                Intent intent = new Intent(activity, ReleaseListSearchActivity.class);
                intent.putExtra("activity", "order_video");
                // Request code 1 must match the case in OrderAddVideoActivity.onActivityResult.
                // The "activity" extra passes "order_video" to ReleaseListSearchActivity.
                activity.startActivityFromChild(activity, intent, 1);
                break;
            }
            case 2:
                // Goes back to the same -1 used before any pick. INVISIBLE hides the icon but
                // keeps its space in the layout.
                activity.releaseId = -1;
                activity.releaseTitle.setText("");
                activity.releaseClear.setVisibility(View.INVISIBLE);
                break;
            case 3: {
                Intent intent = new Intent(activity, TranslatorSearchActivity.class);
                // Request code 2 is matched in onActivityResult, which reads translator_id and
                // translator_title.
                activity.startActivityFromChild(activity, intent, 2);
                break;
            }
            case 4: {
                OrderAddPresenter presenter = this.activity.presenter;
                int releaseId = this.activity.releaseId;
                int translatorId = activity.translatorId;
                // The episode, flag and texts are sent as read, including when the episode block
                // is hidden or the field is empty.
                String episode = activity.episodeInput.getText().toString();
                boolean spashl = activity.spashlCheck.isChecked();
                String url = activity.urlInput.getText().toString();
                String note = activity.noteInput.getText().toString();
                String comment = activity.commentInput.getText().toString();
                OrderView viewState;
                String message;
                // The URL is checked first, then translatorId must be above 0. Example: a filled
                // URL with the translator cleared to -1 gives the translator prompt, and an empty
                // URL gives the URL prompt whatever the translator.
                if (url.isEmpty()) {
                    viewState = presenter.getViewState();
                    message = "Введите ссылку на видео";
                } else {
                    if (translatorId > 0) {
                        // The chain matches OrderAddActivity.submitOrder except for the request
                        // and the callback codes, which run from 0 to 3 here instead of 4 to 7;
                        // ActionObservable wraps the code-0 callback.
                        Single request = presenter.api.addVideo(releaseId, translatorId, episode, spashl, url, note, comment).subscribeOn(Schedulers.io());
                        Scheduler mainThread = AndroidSchedulers.mainThread();
                        ScheduledObservable observed = new ScheduledObservable(request, mainThread, 0);
                        OrderAddCallback startAction = new OrderAddCallback(presenter, 0);
                        Single source = new ActionObservable(observed, startAction, 0);
                        OrderAddCallback finishAction = new OrderAddCallback(presenter, 1);
                        OrderAddCallback successAction = new OrderAddCallback(presenter, 2);
                        OrderAddCallback errorAction = new OrderAddCallback(presenter, 3);
                        // ConsumerSingleObserver sends the success value to the code-2 callback
                        // and errors to the code-3 callback; CallbackObserver pairs it with the
                        // code-1 callback.
                        ConsumerSingleObserver observer = new ConsumerSingleObserver(successAction, errorAction);
                        try {
                            // A NullPointerException passes through unchanged; any other throwable
                            // is rethrown via SubscribeErrors.toNullPointer. The observer is
                            // registered only if subscribe returns.
                            source.subscribe(new CallbackObserver(observer, finishAction));
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
                        }
                        presenter.disposables.add(observer);
                        // Returning here skips the shared showError below.
                        return;
                    }
                    viewState = presenter.getViewState();
                    message = "Укажите перевод";
                }
                viewState.showError(message);
                break;
            }
            default:
                // Mirrors case 2 for the translator. The reset to -1 makes the next submit fail
                // the translatorId check until a new translator is picked.
                activity.translatorId = -1;
                activity.translatorTitle.setText("");
                activity.translatorClear.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
