package refresh;

import app.history.mvp.HistoryView;
import app.presentation.list.ListView2;
import app.presenter.PersonView;
import app.reviews.view.ReviewsView;
import app.staff.StaffView;

import home.HomeView;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import notification.NotificationView;

import order.view.OrderView;
import order.view.OrdersView;

import watchlistview.WatchListView;

/**
 * The refresh (or busy) state of a screen, shared by the view states of many screens. The second
 * constructor argument is only the overload tag those view states pass; the view that the command
 * is applied to decides which of its methods is called. The latest state is kept for views that
 * attach later.
 */
public final class RefreshCommand extends ViewCommand {
    public final boolean refreshing;

    public RefreshCommand(boolean refreshing, Object tag) {
        super("setRefreshing", AddToEndSingleStrategy.class);
        this.refreshing = refreshing;
    }

    @Override
    public final void apply(MvpView view) {
        if (view instanceof ListView2) {
            ((ListView2) view).setLoading(refreshing);
        } else if (view instanceof HistoryView) {
            ((HistoryView) view).setLoading(refreshing);
        } else if (view instanceof StaffView) {
            ((StaffView) view).setLoading(refreshing);
        } else if (view instanceof ReviewsView) {
            ((ReviewsView) view).setRefreshing(refreshing);
        } else if (view instanceof PersonView) {
            ((PersonView) view).setRefreshing(refreshing);
        } else if (view instanceof OrdersView) {
            ((OrdersView) view).setRefreshing(refreshing);
        } else if (view instanceof OrderView) {
            ((OrderView) view).setSubmitting(refreshing);
        } else if (view instanceof WatchListView) {
            ((WatchListView) view).showRefreshing(refreshing);
        } else if (view instanceof NotificationView) {
            ((NotificationView) view).setRefreshing(refreshing);
        } else {
            ((HomeView) view).setRefreshing(refreshing);
        }
    }
}
