/*
 * Stands between the sign-up presenter and its attached views, turning each SignUpView call into a
 * command that the view-state queue can keep and replay. Every method follows the same order. It
 * builds the command and lets beforeApply record it according to its strategy. It stops if no view
 * is attached, and otherwise calls every attached view directly, then finishes with afterApply.
 * Calls with a String argument use SignUpMessageCommand and the others use SignUpStateCommand.
 */
package app.signup.mvp;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;

public final class SignUpViewState extends MvpViewState implements SignUpView {

    @Override public void showMessage(String message) {
        SignUpMessageCommand signUpMessageCommand = new SignUpMessageCommand(message, 2);
        // beforeApply has to run before the attached check. That way a message sent while no view
        // is attached is still queued by AddToEndSingleStrategy and reaches the view once it
        // attaches.
        viewCommands.beforeApply(signUpMessageCommand);
        if (hasNotView()) {
            return;
        }
        // Attached views are called directly rather than through the command, so the command's
        // apply is used only for replay.
        for (Iterator iterator = views.iterator(); iterator.hasNext(); ) {
            SignUpView signUpView = (SignUpView) iterator.next();
            signUpView.showMessage(message);
        }
        // afterApply is skipped on the early return. It runs only after the views have actually
        // received the call.
        viewCommands.afterApply(signUpMessageCommand);
    }

    @Override public void hideLoading() {
        // Stage 2 carries the hideLoading tag. AddToEndSingleStrategy replaces only an earlier
        // command with that same tag, so a queued showLoading stays and is replayed before this
        // one.
        SignUpStateCommand signUpStateCommand = new SignUpStateCommand(2);
        viewCommands.beforeApply(signUpStateCommand);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext(); ) {
            SignUpView signUpView = (SignUpView) iterator.next();
            signUpView.hideLoading();
        }
        viewCommands.afterApply(signUpStateCommand);
    }

    @Override public void showLoading() {
        SignUpStateCommand signUpStateCommand = new SignUpStateCommand(5);
        viewCommands.beforeApply(signUpStateCommand);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext(); ) {
            SignUpView signUpView = (SignUpView) iterator.next();
            signUpView.showLoading();
        }
        viewCommands.afterApply(signUpStateCommand);
    }

    @Override public void showDialogLoading() {
        SignUpStateCommand signUpStateCommand = new SignUpStateCommand(3);
        viewCommands.beforeApply(signUpStateCommand);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext(); ) {
            SignUpView signUpView = (SignUpView) iterator.next();
            signUpView.showDialogLoading();
        }
        viewCommands.afterApply(signUpStateCommand);
    }

    @Override public void hideDialogLoading() {
        SignUpStateCommand signUpStateCommand = new SignUpStateCommand(1);
        viewCommands.beforeApply(signUpStateCommand);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext(); ) {
            SignUpView signUpView = (SignUpView) iterator.next();
            signUpView.hideDialogLoading();
        }
        viewCommands.afterApply(signUpStateCommand);
    }

    @Override public void showError(String error) {
        SignUpMessageCommand signUpMessageCommand = new SignUpMessageCommand(error, 1);
        viewCommands.beforeApply(signUpMessageCommand);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext(); ) {
            SignUpView signUpView = (SignUpView) iterator.next();
            signUpView.showError(error);
        }
        viewCommands.afterApply(signUpMessageCommand);
    }

    @Override public void showCommRules(String message) {
        // Kind 0 carries SkipStrategy, so community rules sent while no view is attached are
        // dropped rather than queued.
        SignUpMessageCommand signUpMessageCommand = new SignUpMessageCommand(message, 0);
        viewCommands.beforeApply(signUpMessageCommand);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext(); ) {
            SignUpView signUpView = (SignUpView) iterator.next();
            signUpView.showCommRules(message);
        }
        viewCommands.afterApply(signUpMessageCommand);
    }

    @Override public void authorized() {
        // Stage 0 maps to the authorized tag, so it stays queued and is replayed to any view that
        // attaches later.
        SignUpStateCommand signUpStateCommand = new SignUpStateCommand(0);
        viewCommands.beforeApply(signUpStateCommand);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext(); ) {
            SignUpView signUpView = (SignUpView) iterator.next();
            signUpView.authorized();
        }
        viewCommands.afterApply(signUpStateCommand);
    }

    @Override public void showInvalidLogin() {
        // Stage 4 is the only state command with SkipStrategy, so an invalid-login notice reaches
        // only the views attached at this moment.
        SignUpStateCommand signUpStateCommand = new SignUpStateCommand(4);
        viewCommands.beforeApply(signUpStateCommand);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext(); ) {
            SignUpView signUpView = (SignUpView) iterator.next();
            signUpView.showInvalidLogin();
        }
        viewCommands.afterApply(signUpStateCommand);
    }
}
