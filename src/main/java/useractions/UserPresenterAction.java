package useractions;

import com.evletia.adrama.presentation.user.UserPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonUtils;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import message.MessageView;

/**
 * Subscription callbacks of a user's page; kind picks the request and the step. The block state:
 * 0 start, 1 end, 2 reply {"success", "blocked", "message"}, 3 error. A report: 4 start, 5 end, 6
 * reply {"message"}, 7 error. Blocking or unblocking: 8 start, 9 end, 10 reply {"success",
 * "blocked", "message"}, 11 error.
 */
public final class UserPresenterAction implements Consumer, Action {
    public final int kind;
    public final UserPresenter presenter;

    public UserPresenterAction(UserPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void accept(Object result) throws JSONException {
        UserPresenter presenter = this.presenter;
        MessageView view = presenter.getViewState();
        switch (kind) {
            case 0:
            case 4:
            case 8:
                view.showLoading();
                return;
            case 2:
            case 10: {
                JSONObject response = new JSONObject(JsonUtils.asString(result));
                if (response.getBoolean("success")) {
                    presenter.blocked = response.getBoolean("blocked");
                    view.setBlocked(presenter.blocked);
                }
                // The state read on opening the page says nothing unless it failed.
                if (kind == 10 || !response.getBoolean("success")) {
                    view.showMessage(response.getString("message"));
                }
                return;
            }
            case 6: {
                JSONObject response = new JSONObject(JsonUtils.asString(result));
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
