/*
 * Implements StaffView as a Moxy view state: each method wraps its call in a command, records it
 * in viewCommands, and forwards the call to every attached view. showMessage and setLoading use
 * command classes from other packages rather than StaffViewCommand.
 */
package app.staff;

import app.catalog.view.ViewDispatchCommand;
import app.catalog.view.WarningMessageTag;

import java.util.ArrayList;
import java.util.Iterator;

import moxy.viewstate.MvpViewState;

import refresh.RefreshCommand;
import refresh.RefreshTag;

public final class StaffViewState extends MvpViewState implements StaffView {
    @Override
    public final void showMessage(String str) {
        ViewDispatchCommand command = new ViewDispatchCommand(str, (WarningMessageTag) null);
        // beforeApply runs before the view check, so the command is recorded under its strategy
        // even with no view attached and can be replayed to a view that attaches later.
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((StaffView) it.next()).showMessage(str);
            }
            // afterApply runs only when at least one view received the call.
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showStaff(ArrayList arrayList) {
        StaffViewCommand command = new StaffViewCommand(arrayList);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((StaffView) it.next()).showStaff(arrayList);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void setLoading(boolean loading) {
        RefreshCommand command = new RefreshCommand(loading, (RefreshTag) null);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((StaffView) it.next()).setLoading(loading);
            }
            this.viewCommands.afterApply(command);
        }
    }
}
