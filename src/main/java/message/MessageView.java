package message;

import moxy.MvpView;

/**
 * Another user's page: the block state of the user and the results of blocking and reporting.
 */
public interface MessageView extends MvpView {
    /**
     * true: the current user has blocked this one.
     */
    void setBlocked(boolean blocked);

    void showMessage(String message);

    void showLoading();

    void hideLoading();
}
