/*
 * Moxy view state for the release list, which presenters call as if it were the view. Each call is
 * wrapped in a command object and offered to the command queue with beforeApply. When at least one
 * view is attached, the call is forwarded to each attached view and then afterApply runs. When no
 * view is attached, the method returns right after beforeApply, and the queue's strategy decides
 * whether the command is replayed once a view attaches. Argument-free calls reuse ListViewCommand
 * with a kind; calls with arguments use command classes that carry them.
 */
package app.presentation.list;

import app.customlist.ReleaseActionCommand;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;

import app.catalog.view.FavoriteIconViewCommand;
import app.catalog.view.CustomListsViewCommand;
import app.catalog.view.InfoMessageTag;
import app.catalog.view.NetworkMessageViewCommand;
import app.catalog.view.ReleaseFeedTag;
import app.catalog.view.ReleasesViewCommand;
import app.catalog.view.ViewDispatchCommand;

import refresh.RefreshCommand;

import app.json.JsonUtils;

public final class ListViewState extends MvpViewState implements ListView2 {

    @Override
    public final void showError() {

        // Kind 4 maps to showError in ListViewCommand.invokeOn, so a replayed command calls this
        // same view method.
        ListViewCommand listViewCommand = new ListViewCommand(4);

        // The queue must see the command before the views do, so that a view attached later can
        // still receive it according to its strategy.
        this.viewCommands.beforeApply(listViewCommand);
        // With no view attached, afterApply is skipped as well.
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ListView2) it.next()).showError();
        }
        this.viewCommands.afterApply(listViewCommand);
    }

    @Override
    public final void updateFavorite(int i) {

        FavoriteIconViewCommand favoriteIconViewCommand = new FavoriteIconViewCommand(i, (Object) null);

        this.viewCommands.beforeApply(favoriteIconViewCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ListView2) it.next()).updateFavorite(i);
        }
        this.viewCommands.afterApply(favoriteIconViewCommand);
    }

    @Override
    public final void showItems(int i, List list, boolean z) {

        // The constructor takes list, flag, index, which differs from the view method's index,
        // list, flag order.
        CustomListsViewCommand customListsViewCommand = new CustomListsViewCommand(list, z, i, (JsonUtils) null);

        this.viewCommands.beforeApply(customListsViewCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ListView2) it.next()).showItems(i, list, z);
        }
        this.viewCommands.afterApply(customListsViewCommand);
    }

    @Override
    public final void showEmptyState() {

        ListViewCommand listViewCommand = new ListViewCommand(2);

        this.viewCommands.beforeApply(listViewCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ListView2) it.next()).showEmptyState();
        }
        this.viewCommands.afterApply(listViewCommand);
    }

    @Override
    public final void showMessage(String str) {

        // The typed null selects the ViewDispatchCommand constructor for a message;
        // showItems(List) picks the list constructor the same way with a different typed null.
        ViewDispatchCommand viewDispatchCommand = new ViewDispatchCommand(str, (InfoMessageTag) null);

        this.viewCommands.beforeApply(viewDispatchCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ListView2) it.next()).showMessage(str);
        }
        this.viewCommands.afterApply(viewDispatchCommand);
    }

    @Override
    public final void hideProgress() {

        ListViewCommand listViewCommand = new ListViewCommand(1);

        this.viewCommands.beforeApply(listViewCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ListView2) it.next()).hideProgress();
        }
        this.viewCommands.afterApply(listViewCommand);
    }

    @Override
    public final void showProgress() {

        ListViewCommand listViewCommand = new ListViewCommand(3);

        this.viewCommands.beforeApply(listViewCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ListView2) it.next()).showProgress();
        }
        this.viewCommands.afterApply(listViewCommand);
    }

    @Override
    public final void setLoading(boolean z) {

        // Both setLoading(true) and setLoading(false) go through this one command type, which
        // carries the flag.
        RefreshCommand refreshCommand = new RefreshCommand(z, (JsonUtils) null);

        this.viewCommands.beforeApply(refreshCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ListView2) it.next()).setLoading(z);
        }
        this.viewCommands.afterApply(refreshCommand);
    }

    @Override
    public final void showItems(List list) {

        ViewDispatchCommand viewDispatchCommand = new ViewDispatchCommand(list, (ReleaseFeedTag) null);

        this.viewCommands.beforeApply(viewDispatchCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ListView2) it.next()).showItems(list);
        }
        this.viewCommands.afterApply(viewDispatchCommand);
    }

    @Override
    public final void clearAdapter() {

        ListViewCommand listViewCommand = new ListViewCommand(0);

        this.viewCommands.beforeApply(listViewCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ListView2) it.next()).clearAdapter();
        }
        this.viewCommands.afterApply(listViewCommand);
    }

    @Override
    public final void addItems(int i, List list) {

        // ReleasesViewCommand receives the list before the offset, the reverse of addItems.
        ReleasesViewCommand releasesViewCommand = new ReleasesViewCommand(list, i, 0);

        this.viewCommands.beforeApply(releasesViewCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ListView2) it.next()).addItems(i, list);
        }
        this.viewCommands.afterApply(releasesViewCommand);
    }

    @Override
    public final void showNothingFoundMessage() {

        // Kind 5 reaches the default branch of invokeOn, which calls showNothingFoundMessage on
        // replay.
        ListViewCommand listViewCommand = new ListViewCommand(5);

        this.viewCommands.beforeApply(listViewCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ListView2) it.next()).showNothingFoundMessage();
        }
        this.viewCommands.afterApply(listViewCommand);
    }

    @Override
    public final void showError(String str, boolean z) {

        // The flag comes before the message here, the reverse of the view method's order.
        NetworkMessageViewCommand networkMessageViewCommand = new NetworkMessageViewCommand(z, str, 0);

        this.viewCommands.beforeApply(networkMessageViewCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ListView2) it.next()).showError(str, z);
        }
        this.viewCommands.afterApply(networkMessageViewCommand);
    }

    @Override
    public final void showDialog(String title, String message, boolean cancelable) {
        // Follows the same queue-then-dispatch steps as the other methods, written as a for-each
        // loop over the attached views.
        ReleaseActionCommand command = new ReleaseActionCommand(title, message, cancelable);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Object view : this.views) {
            ((ListView2) view).showDialog(title, message, cancelable);
        }
        this.viewCommands.afterApply(command);
    }
}
