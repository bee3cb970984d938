/*
 * Every method follows one order: build the command, hand it to viewCommands.beforeApply so that
 * its strategy can store it, stop there when no view is attached, otherwise call the same method
 * on each attached view and then afterApply. A call made with no view attached therefore reaches a
 * view only if its command's strategy kept it, once that view attaches.
 */
package tc;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;

import app.catalog.view.ReleasesViewCommand;
import app.catalog.view.ViewDispatchCommand;
import app.json.JsonUtils;

/**
 * Moxy view state of the linked-releases editor: each call is recorded as a command for views
 * that attach later, then forwarded to the attached views.
 */
public final class ConnectionEditViewState extends MvpViewState implements ConnectionEditView {
    @Override
    public final void showConnections(List items) {
        // The null cast to JsonUtils only makes Java pick that ViewDispatchCommand constructor; no
        // value is passed.
        ViewDispatchCommand command = new ViewDispatchCommand(items, (JsonUtils) null);
        this.viewCommands.beforeApply(command);
        // With no view attached, the command is left to whatever beforeApply did with it and
        // afterApply is not called, so the stored queue decides what a later view replays.
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((ConnectionEditView) iterator.next()).showConnections(items);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void setChangesSaved(boolean status) {
        // Stored under the tag "setChangesSaved", so only the latest state survives for a view
        // that attaches later: true then false replays just false.
        ConnectionEditCommand command = new ConnectionEditCommand(status);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((ConnectionEditView) iterator.next()).setChangesSaved(status);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showLoading() {
        // Show and hide carry different tags, so both can be stored; each new one moves to the
        // end, so the replay ends in the latest of the two states.
        ConnectionEditCommand command = new ConnectionEditCommand(1);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((ConnectionEditView) iterator.next()).showLoading();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void hideLoading() {
        ConnectionEditCommand command = new ConnectionEditCommand(2);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((ConnectionEditView) iterator.next()).hideLoading();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showError(String message) {
        // A SkipStrategy command: with no view attached, the error is lost rather than replayed
        // later.
        ConnectionEditCommand command = new ConnectionEditCommand(message, 3);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((ConnectionEditView) iterator.next()).showError(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showMessage(String message) {
        ConnectionEditCommand command = new ConnectionEditCommand(message, 4);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((ConnectionEditView) iterator.next()).showMessage(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void onItemRemoved(int position, List items) {
        ReleasesViewCommand command = new ReleasesViewCommand(position, items);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((ConnectionEditView) iterator.next()).onItemRemoved(position, items);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void onItemMoved(int from, int to) {
        // Like the messages, a move made while no view is attached is not kept for a later view.
        ConnectionEditCommand command = new ConnectionEditCommand(from, to);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((ConnectionEditView) iterator.next()).onItemMoved(from, to);
        }
        this.viewCommands.afterApply(command);
    }
}
