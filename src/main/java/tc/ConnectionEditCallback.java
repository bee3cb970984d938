/*
 * Maps the steps of the connections save request onto ConnectionEditView: accept shows the loading
 * state, reads the reply or reports an error, and run hides the loading state when the request
 * ends.
 */
package tc;

import com.evletia.adrama.presentation.connection.ConnectionEditPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonUtils;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Callbacks of saving the connections: kind 0 the request starts, 1 it ends, 2 the reply
 * {"success", "message"}, 3 it failed.
 */
public final class ConnectionEditCallback implements Consumer, Action {
    public final int kind;
    public final ConnectionEditPresenter presenter;

    public ConnectionEditCallback(ConnectionEditPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void accept(Object result) throws JSONException {
        ConnectionEditView view = presenter.getViewState();
        switch (kind) {
            case 0:
                view.showLoading();
                return;
            case 2: {
                // A reply missing "success" or "message" makes the getter throw JSONException out
                // of accept.
                JSONObject response = new JSONObject(JsonUtils.asString(result));
                // Saved: nothing is left to save.
                if (response.getBoolean("success")) {
                    view.setChangesSaved(false);
                }
                // The server's message is shown whether or not the save succeeded, so a refusal
                // leaves the edits marked as waiting to be saved.
                view.showMessage(response.getString("message"));
                return;
            }
            default:
                view.showMessage(((Throwable) result).getLocalizedMessage());
                return;
        }
    }

    @Override
    public final void run() {
        presenter.getViewState().hideLoading();
    }
}
