/*
 * Records one argument-free call on the sign-up view so the view state can queue and replay it.
 * The stage picks the call: 0 authorized, 1 hideDialogLoading, 2 hideLoading, 3 showDialogLoading,
 * 4 showInvalidLogin and 5 showLoading.
 */
package app.signup.mvp;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public final class SignUpStateCommand extends ViewCommand {

    public final int stage;

    public SignUpStateCommand(int stage) {
        // Only stage 4 uses SkipStrategy, so an invalid-login notice is never replayed to a view
        // that attaches later. The loading and authorized states keep their latest command per
        // tag. Stages above 5 get the authorized tag but run showLoading.
        super(tagFor(stage), stage == 4 ? SkipStrategy.class : AddToEndSingleStrategy.class);
        this.stage = stage;
    }

    private static String tagFor(int stage) {
        switch (stage) {
            case 1:
                return "hideDialogLoading";
            case 2:
                return "hideLoading";
            case 3:
                return "showDialogLoading";
            case 4:
                return "showInvalidLogin";
            case 5:
                return "showLoading";
            default:
                return "authorized";
        }
    }

    @Override public void apply(MvpView mvpView) {
        // Every branch casts and calls callOn, so the view must implement SignUpView or the cast
        // throws ClassCastException.
        switch (stage) {
            case 0:
                callOn((SignUpView) mvpView);
                break;
            case 1:
                callOn((SignUpView) mvpView);
                break;
            case 2:
                callOn((SignUpView) mvpView);
                break;
            case 3:
                callOn((SignUpView) mvpView);
                break;
            case 4:
                callOn((SignUpView) mvpView);
                break;
            default:
                callOn((SignUpView) mvpView);
                break;
        }
    }

    public void callOn(SignUpView signUpView) {
        switch (stage) {
            case 0:
                signUpView.authorized();
                break;
            case 1:
                signUpView.hideDialogLoading();
                break;
            case 2:
                signUpView.hideLoading();
                break;
            case 3:
                signUpView.showDialogLoading();
                break;
            case 4:
                signUpView.showInvalidLogin();
                break;
            default:
                signUpView.showLoading();
                break;
        }
    }
}
