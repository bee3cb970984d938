package mvp;

import com.evletia.adrama.presentation.notifications.NotificationsPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonUtils;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import notification.NotificationView;

/**
 * Subscription callbacks of the notifications presenter; kind picks the request and the step.
 * Loading a page: 0 start, 1 end, 2 reply, 3 error. Marking the tab viewed: 4 start, 5 end, 6
 * reply, 7 error. Deleting notifications: 8 start, 9 end, 10 reply, 11 error.
 */
public final class NotificationsConsumer implements Consumer, Action {
    public final int kind;
    public final NotificationsPresenter presenter;

    public NotificationsConsumer(NotificationsPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void accept(Object result) throws JSONException {
        NotificationsPresenter presenter = this.presenter;
        NotificationView view = presenter.getViewState();
        switch (kind) {
            case 0:
                presenter.isLoading = true;
                // A next page shows no progress bar; the list stays as it is while it loads.
                if (!presenter.isLoadingMore) {
                    view.showProgress();
                }
                return;
            case 2:
                presenter.onNotificationsLoaded(result);
                return;
            case 4:
            case 8:
                view.showLoading();
                return;
            case 6: {
                // The tab was marked viewed locally already; only a refusal is reported.
                JSONObject response = new JSONObject(JsonUtils.asString(result));
                if (!response.getBoolean("success")) {
                    view.showMessage(response.getString("message"));
                }
                return;
            }
            case 10: {
                JSONObject response = new JSONObject(JsonUtils.asString(result));
                view.showMessage(response.getString("message"));
                if (response.getBoolean("success")) {
                    presenter.reloadCurrentTab();
                }
                return;
            }
            // 3, 7, 11 and any other kind: the request failed.
            default:
                view.showMessage(((Throwable) result).getLocalizedMessage());
                return;
        }
    }

    @Override
    public final void run() {
        NotificationsPresenter presenter = this.presenter;
        NotificationView view = presenter.getViewState();
        if (kind == 1) {
            presenter.isLoading = false;
            presenter.isLoadingMore = false;
            view.hideProgress();
            view.setRefreshing(false);
        } else {
            view.hideLoading();
        }
    }
}
