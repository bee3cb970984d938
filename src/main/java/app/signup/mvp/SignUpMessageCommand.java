/*
 * Records one text-carrying call on the sign-up view so the view state can queue and replay it.
 * The kind picks the call, its tag and its strategy: 0 is showCommRules with SkipStrategy, 1 is
 * showError and 2 is showMessage, both with AddToEndSingleStrategy. SignUpViewState creates these
 * commands, and Moxy calls apply when replaying them to an attaching view.
 */
package app.signup.mvp;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public final class SignUpMessageCommand extends ViewCommand {

    public final int kind;
    public final String message;

    public SignUpMessageCommand(String message, int kind) {
        // AddToEndSingleStrategy keeps only the latest command with the same tag for replay, so a
        // reattached view sees just the last error or message. SkipStrategy stores nothing. Kinds
        // above 2 also get the showCommRules tag and SkipStrategy.
        super(tagFor(kind), kind == 1 || kind == 2 ? AddToEndSingleStrategy.class : SkipStrategy.class);
        this.kind = kind;
        this.message = message;
    }

    private static String tagFor(int kind) {
        if (kind == 1) {
            return "showError";
        } else if (kind == 2) {
            return "showMessage";
        } else {
            return "showCommRules";
        }
    }

    @Override public void apply(MvpView mvpView) {
        final String message = this.message;
        final int kind = this.kind;
        // Every outer branch runs the same inner dispatch, so the result depends only on kind: 0
        // calls showCommRules, 1 calls showError, and any other value calls showMessage.
        switch (kind) {
            case 0:
                final SignUpView signUpView = (SignUpView) mvpView;
                switch (kind) {
                    case 0:
                        signUpView.showCommRules(message);
                        break;
                    case 1:
                        signUpView.showError(message);
                        break;
                    default:
                        signUpView.showMessage(message);
                        break;
                }
                break;
            case 1:
                final SignUpView signUpView1 = (SignUpView) mvpView;
                switch (kind) {
                    case 0:
                        signUpView1.showCommRules(message);
                        break;
                    case 1:
                        signUpView1.showError(message);
                        break;
                    default:
                        signUpView1.showMessage(message);
                        break;
                }
                break;
            default:
                final SignUpView signUpView2 = (SignUpView) mvpView;
                switch (kind) {
                    case 0:
                        signUpView2.showCommRules(message);
                        break;
                    case 1:
                        signUpView2.showError(message);
                        break;
                    default:
                        signUpView2.showMessage(message);
                        break;
                }
                break;
        }
    }
}
