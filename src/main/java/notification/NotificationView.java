package notification;

import java.util.List;

import moxy.MvpView;

/**
 * The notifications screen. Tabs are added by the presenter; each tab's title may end in " • N",
 * the count of its unviewed notifications, which updateTabCounter changes.
 */
public interface NotificationView extends MvpView {
    void setRefreshing(boolean refreshing);

    void setNotifications(List notifications);

    void addTab(String title, String tag);

    void showMessage(String message);

    void updateItem(int position);

    /**
     * count -1 takes one from the tab's counter, 0 removes it, any other value replaces it.
     */
    void updateTabCounter(int count, String tag);

    void showProgress();

    void hideProgress();

    void showLoading();

    void hideLoading();
}
