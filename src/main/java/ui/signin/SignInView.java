/*
 * Declares the sign-in screen calls a presenter issues; SignInViewState implements each one as a
 * queued command.
 */
package ui.signin;

import moxy.MvpView;

public interface SignInView extends MvpView {

  void showRecoverAccount(String str, String str2);

  void showMessage(String str);

  void hideLoading();

  void showLoading();

  void showError(String str);

  void authorized();

  void signUpSocial(String str);
}
