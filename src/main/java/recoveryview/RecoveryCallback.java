/*
 * Turns the recovery request's events into calls on the presenter's view state. It shows progress
 * at the start, the form at the end, a toast or an error for the server's reply, and the error
 * text on failure. The kind fixed at construction picks the branch in accept; run ignores it.
 */
package recoveryview;

import com.evletia.adrama.presentation.auth.recovery.RecoveryPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonUtils;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Callbacks of the recovery request: kind 0 it starts, 1 (run) it ends, 2 the reply {"success",
 * "message"}, 3 the error.
 */
public final class RecoveryCallback implements Consumer, Action {
    public final int kind;
    public final RecoveryPresenter presenter;

    public RecoveryCallback(RecoveryPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void accept(Object result) throws JSONException {
        // Read on each call, so the event goes to the presenter's current view state.
        RecoveryView view = presenter.getViewState();
        switch (kind) {
            case 0:
                view.showProgress();
                return;
            case 2: {
                // getBoolean and getString throw JSONException when the key is missing or holds
                // another type, and accept passes that on.
                JSONObject response = new JSONObject(JsonUtils.asString(result));
                // Sent: the server mails the way to a new password.
                if (response.getBoolean("success")) {
                    view.showToast(response.getString("message"));
                } else {
                    view.showError(response.getString("message"));
                }
                return;
            }
            default:
                view.showError(((Throwable) result).getLocalizedMessage());
                return;
        }
    }

    @Override
    public final void run() {
        presenter.getViewState().showForm();
    }
}
