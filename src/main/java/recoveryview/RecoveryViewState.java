/*
 * Records each recovery screen call as a RecoveryCommand and forwards it to the attached views.
 * Every method builds the command, hands it to beforeApply, stops if no view is attached, calls
 * each attached view, then calls afterApply.
 */
package recoveryview;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;


/**
 * Moxy view state of the password recovery screen: each call is recorded as a command for views
 * that attach later, then forwarded to the attached views.
 */
public final class RecoveryViewState extends MvpViewState implements RecoveryView {
    @Override
    public final void showForm() {
        RecoveryCommand command = new RecoveryCommand(0);
        this.viewCommands.beforeApply(command);
        // With no view attached the method stops after beforeApply, so only what the command's
        // strategy kept reaches a view attached later.
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((RecoveryView) iterator.next()).showForm();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showProgress() {
        // Kind 1 uses the same "showForm" tag and AddToEndSingleStrategy as showForm, so of the
        // two only the last one is replayed.
        RecoveryCommand command = new RecoveryCommand(1);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((RecoveryView) iterator.next()).showProgress();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showError(String text) {
        // Errors and toasts use SkipStrategy and are not kept, so a view attached later never sees
        // them.
        RecoveryCommand command = new RecoveryCommand(text, 2);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((RecoveryView) iterator.next()).showError(text);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showToast(String text) {
        RecoveryCommand command = new RecoveryCommand(text, 3);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((RecoveryView) iterator.next()).showToast(text);
        }
        this.viewCommands.afterApply(command);
    }
}
