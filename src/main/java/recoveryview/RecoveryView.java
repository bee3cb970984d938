package recoveryview;

import moxy.MvpView;

/**
 * The password recovery screen: the form, or the progress while the request runs.
 */
public interface RecoveryView extends MvpView {
    void showForm();

    void showProgress();

    void showError(String text);

    void showToast(String text);
}
