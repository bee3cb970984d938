/*
 * Lists the calls the sign-up presenter makes on its screen. SignUpViewState records each one as a
 * command.
 */
package app.signup.mvp;

import moxy.MvpView;

public interface SignUpView extends MvpView {

    void showMessage(String message);

    void hideLoading();

    void showLoading();

    void showDialogLoading();

    void hideDialogLoading();

    void showError(String error);

    void showCommRules(String message);

    void authorized();

    void showInvalidLogin();
}
