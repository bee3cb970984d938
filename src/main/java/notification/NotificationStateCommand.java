package notification;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * The progress bar and the loading dialog of the notifications screen. Kind 0 showProgress, 1
 * hideProgress, 2 showLoading, any other hideLoading. Each method keeps its own tag, so a view
 * that attaches later gets the last state of both.
 */
public final class NotificationStateCommand extends ViewCommand {
    public final int kind;

    public NotificationStateCommand(int kind) {
        super(kind == 0 ? "showProgress" : kind == 1 ? "hideProgress" : kind == 2 ? "showLoading" : "hideLoading",
                AddToEndSingleStrategy.class);
        this.kind = kind;
    }

    @Override
    public final void apply(MvpView view) {
        NotificationView notificationView = (NotificationView) view;
        switch (kind) {
            case 0:
                notificationView.showProgress();
                break;
            case 1:
                notificationView.hideProgress();
                break;
            case 2:
                notificationView.showLoading();
                break;
            default:
                notificationView.hideLoading();
                break;
        }
    }
}
