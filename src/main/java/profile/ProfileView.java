/*
 * Moxy view contract for the profile screen, which ProfileViewState implements so that each call
 * can be queued and replayed as a command.
 */
package profile;

import moxy.MvpView;

public interface ProfileView extends MvpView {

    /**
     * Despite the parameter name, it receives the avatar string that the server returns.
     */
    void setAvatar(String message);
    void userInfoUpdated();
    void updateLinkedSocialTitle();
    /**
     * The MessageCommand for this call uses SkipStrategy, so a view that attaches later does not
     * see the message.
     */
    void showMessage(String message);
    void hideLoading();
    void showLoading();
    void failedHideAdult();
    void failedHideBL();
    void accountDeleted();
    void setUsername();
    void showInvalidLogin();
}
