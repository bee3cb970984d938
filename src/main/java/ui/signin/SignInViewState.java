/*
 * Stands between the presenter and the attached sign-in views. Each method wraps its call in a
 * command, hands it to viewCommands, then calls every attached view directly and reports the
 * command as applied. The command kind must match the method, because a later replay runs apply
 * rather than this loop.
 */
package ui.signin;

import moxy.viewstate.MvpViewState;

public final class SignInViewState extends MvpViewState<SignInView> implements SignInView {

  @Override
  public void showRecoverAccount(String str, String str2) {
    // The two-String constructor gives kind 0, whose apply casts to SignInView and calls
    // showRecoverAccount.
    DisplayCommand displayCommand = new DisplayCommand(str, str2);
    // The command is registered before the view check, so with no view attached it still reaches
    // the queue for a later replay; the early return then skips afterApply.
    viewCommands.beforeApply(displayCommand);
    if (hasNotView()) {
      return;
    }
    for (SignInView signInView : views) {
      signInView.showRecoverAccount(str, str2);
    }
    viewCommands.afterApply(displayCommand);
  }

  @Override
  public void showMessage(String str) {
    // Kind 1 is the MessageCommand value whose apply calls showMessage; showError below uses 0 and
    // signUpSocial uses 2.
    MessageCommand messageCommand = new MessageCommand(str, 1);
    viewCommands.beforeApply(messageCommand);
    if (hasNotView()) {
      return;
    }
    for (SignInView signInView : views) {
      signInView.showMessage(str);
    }
    viewCommands.afterApply(messageCommand);
  }

  @Override
  public void hideLoading() {
    // LoadingStateCommand kinds used here are 1 for hideLoading, 2 for showLoading and 0 for
    // authorized.
    LoadingStateCommand loadingStateCommand = new LoadingStateCommand(1);
    viewCommands.beforeApply(loadingStateCommand);
    if (hasNotView()) {
      return;
    }
    for (SignInView signInView : views) {
      signInView.hideLoading();
    }
    viewCommands.afterApply(loadingStateCommand);
  }

  @Override
  public void showLoading() {
    LoadingStateCommand loadingStateCommand = new LoadingStateCommand(2);
    viewCommands.beforeApply(loadingStateCommand);
    if (hasNotView()) {
      return;
    }
    for (SignInView signInView : views) {
      signInView.showLoading();
    }
    viewCommands.afterApply(loadingStateCommand);
  }

  @Override
  public void showError(String str) {
    MessageCommand messageCommand = new MessageCommand(str, 0);
    viewCommands.beforeApply(messageCommand);
    if (hasNotView()) {
      return;
    }
    for (SignInView signInView : views) {
      signInView.showError(str);
    }
    viewCommands.afterApply(messageCommand);
  }

  @Override
  public void authorized() {
    LoadingStateCommand loadingStateCommand = new LoadingStateCommand(0);
    viewCommands.beforeApply(loadingStateCommand);
    if (hasNotView()) {
      return;
    }
    for (SignInView signInView : views) {
      signInView.authorized();
    }
    viewCommands.afterApply(loadingStateCommand);
  }

  @Override
  public void signUpSocial(String str) {
    MessageCommand messageCommand = new MessageCommand(str, 2);
    viewCommands.beforeApply(messageCommand);
    if (hasNotView()) {
      return;
    }
    for (SignInView signInView : views) {
      signInView.signUpSocial(str);
    }
    viewCommands.afterApply(messageCommand);
  }
}
