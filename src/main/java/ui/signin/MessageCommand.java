/*
 * Carries a single string to one of three sign-in view calls chosen by kind: 0 showError, 1
 * showMessage, 2 signUpSocial.
 */
package ui.signin;

import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public final class MessageCommand extends ViewCommand<SignInView> {
  public final String message;
  public final int kind;

  public MessageCommand(String str, int i) {
    super(getTag(i), AddToEndSingleStrategy.class);
    kind = i;
    message = str;
  }

  /**
   * It is static so it can supply the tag inside the super call; any kind other than 1 or 2 gets
   * the tag showError.
   */
  private static String getTag(int i) {
    if (i == 1) {
      return "showMessage";
    }
    if (i == 2) {
      return "signUpSocial";
    }
    return "showError";
  }

  @Override
  public final void apply(SignInView signInView) {
    int i = kind;
    if (i == 0) {
      signInView.showError(message);
    } else if (i != 1) {
      signInView.signUpSocial(message);
    } else {
      signInView.showMessage(message);
    }
  }
}
