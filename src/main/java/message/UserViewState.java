/*
 * Each method builds a command, passes it to viewCommands.beforeApply, stops if hasNotView reports
 * no attached view, and otherwise calls the same method on every attached MessageView before
 * calling afterApply. Stopping before afterApply leaves the command queued, so a view that
 * attaches later has it replayed. UserStateCommand carries the block state and the loading dialog,
 * and StaffViewCommand carries messages.
 */
package message;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;

import app.staff.StaffViewCommand;

/**
 * Moxy view state of a user's page: each call is recorded as a command for views that attach
 * later, then forwarded to the attached views.
 */
public final class UserViewState extends MvpViewState implements MessageView {
    @Override
    public final void setBlocked(boolean blocked) {
        UserStateCommand command = new UserStateCommand(blocked);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((MessageView) iterator.next()).setBlocked(blocked);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showMessage(String message) {
        // StaffViewCommand holds the message text so that the message can be replayed.
        StaffViewCommand command = new StaffViewCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((MessageView) iterator.next()).showMessage(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showLoading() {
        UserStateCommand command = new UserStateCommand(1);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((MessageView) iterator.next()).showLoading();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void hideLoading() {
        // Kind 2 gives the command the hideLoading tag, and any kind other than 0 or 1 applies
        // hideLoading on replay, so passing 1 here would replay showLoading instead.
        UserStateCommand command = new UserStateCommand(2);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((MessageView) iterator.next()).hideLoading();
        }
        this.viewCommands.afterApply(command);
    }
}
