/*
 * Carries one of three argument-free sign-in view calls, chosen by kind: 0 authorized, 1
 * hideLoading, 2 showLoading.
 */
package ui.signin;

import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public final class LoadingStateCommand extends ViewCommand<SignInView> {
  public final int kind;

  public LoadingStateCommand(int i) {
    super(getTag(i), AddToEndSingleStrategy.class);
    kind = i;
  }

  /**
   * It is static because it runs inside the super call, before the instance exists; it maps kind
   * to the command tag.
   */
  private static String getTag(int i) {
    if (i == 1) {
      return "hideLoading";
    }
    if (i == 2) {
      return "showLoading";
    }
    return "authorized";
  }

  @Override
  public final void apply(SignInView signInView) {
    int i = kind;
    if (i == 0) {
      signInView.authorized();
    } else if (i != 1) {
      signInView.showLoading();
    } else {
      signInView.hideLoading();
    }
  }
}
