/*
 * Moxy view state for HomeView. Each method wraps its call in a command, records it with
 * beforeApply, forwards the call to every attached view and then calls afterApply. With no view
 * attached it returns right after beforeApply, so only commands whose strategy stores them can
 * reach a view that attaches later; SkipStrategy commands are dropped. The int passed to each
 * command class picks the view method used on replay.
 */
package home;

import app.customlist.ReleaseActionCommand;
import app.catalog.view.CustomListsViewCommand;
import app.catalog.view.ViewDispatchCommand;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;

import refresh.RefreshCommand;

public final class HomeViewState extends MvpViewState implements HomeView {
    @Override
    public final void hideNotificationsBadge() {
        // Code 1 uses SkipStrategy, so a hide issued while no view is attached is not replayed.
        HomeStateCommand command = new HomeStateCommand(1);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            HomeView view = (HomeView) iterator.next();
            view.hideNotificationsBadge();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showError() {
        // Code 5 is tagged "showMessageFailedToAddWatchlist", but replay calls showError.
        HomeStateCommand command = new HomeStateCommand(5);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            HomeView view = (HomeView) iterator.next();
            view.showError();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showRestartAppMessage() {
        // Code 7 falls to the default branch of dispatch, which calls showRestartAppMessage.
        HomeStateCommand command = new HomeStateCommand(7);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            HomeView view = (HomeView) iterator.next();
            view.showRestartAppMessage();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void updateFavorite(final int n) {
        // Mode 1 makes CountViewCommand call updateFavorite and tag itself "updateFavoriteIcon".
        CountViewCommand command = new CountViewCommand(n, 1);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            HomeView view = (HomeView) iterator.next();
            view.updateFavorite(n);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showItems(final int n, final List list, final boolean b) {
        // The arguments go to CustomListsViewCommand reordered as list, flag and int, followed by
        // a null.
        CustomListsViewCommand command = new CustomListsViewCommand(list, b, n, (Object) null);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            HomeView view = (HomeView) iterator.next();
            view.showItems(n, list, b);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showEmptyState() {
        // Code 3 is tagged "showAuthenticationRequiredDialog" and replays as showEmptyState.
        HomeStateCommand command = new HomeStateCommand(3);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            HomeView view = (HomeView) iterator.next();
            view.showEmptyState();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showTabItems(final ArrayList list, final int n) {
        // Mode 1 makes ItemsViewCommand call showTabItems; AddToEndSingleStrategy keeps only the
        // latest such command queued for views that attach later.
        ItemsViewCommand command = new ItemsViewCommand(list, n, 1);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            HomeView view = (HomeView) iterator.next();
            view.showTabItems(list, n);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showNotificationsBadge(final int n) {
        // Mode 0 selects the badge branch of CountViewCommand.
        CountViewCommand command = new CountViewCommand(n, 0);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            HomeView view = (HomeView) iterator.next();
            view.showNotificationsBadge(n);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showMessage(final String s) {
        // Mode 0 routes to showMessage; under SkipStrategy the message is lost when no view is
        // attached.
        MessageViewCommand command = new MessageViewCommand(s, 0);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            HomeView view = (HomeView) iterator.next();
            view.showMessage(s);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void hideProgress() {
        // Code 0, tagged "hideLoading", calls hideProgress.
        HomeStateCommand command = new HomeStateCommand(0);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            HomeView view = (HomeView) iterator.next();
            view.hideProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgress() {
        // Code 4, tagged "showLoading", calls showProgress.
        HomeStateCommand command = new HomeStateCommand(4);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            HomeView view = (HomeView) iterator.next();
            view.showProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showCategories(final ArrayList list) {
        // handleCategories calls this with presenter.releases after every category row has been
        // appended.
        ViewDispatchCommand command = new ViewDispatchCommand(list);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            HomeView view = (HomeView) iterator.next();
            view.showCategories(list);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showNetworkErrorMessage(final String s) {
        // Mode 1 routes to showNetworkErrorMessage; s may be null, which HomeResponseHandler sends
        // for "Unable" errors.
        MessageViewCommand command = new MessageViewCommand(s, 1);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            HomeView view = (HomeView) iterator.next();
            view.showNetworkErrorMessage(s);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void hideProgressBar() {
        // Codes 2 and 6 are the only HomeStateCommand codes kept for replay, so progress-bar
        // changes are replayed in order to a reattached view.
        HomeStateCommand command = new HomeStateCommand(2);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            HomeView view = (HomeView) iterator.next();
            view.hideProgressBar();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgressBar() {
        HomeStateCommand command = new HomeStateCommand(6);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            HomeView view = (HomeView) iterator.next();
            view.showProgressBar();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showMoreItems(final ArrayList m, final int n) {
        // Mode 0 routes to showMoreItems; n is the index where the appended rows start.
        ItemsViewCommand command = new ItemsViewCommand(m, n, 0);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            HomeView view = (HomeView) iterator.next();
            view.showMoreItems(m, n);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void setRefreshing(final boolean b) {
        // HomeResponseHandler passes true for kind 3 and false in run, and ApiSwitchCallback
        // passes false when its flag is set.
        RefreshCommand command = new RefreshCommand(b, (Object) null);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            HomeView view = (HomeView) iterator.next();
            view.setRefreshing(b);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showDialog(String title, String message, boolean cancelable) {
        // Title, message and cancelable flag go in the same order to ReleaseActionCommand and to
        // each view.
        ReleaseActionCommand command = new ReleaseActionCommand(title, message, cancelable);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Object view : this.views) {
            ((HomeView) view).showDialog(title, message, cancelable);
        }
        this.viewCommands.afterApply(command);
    }
}
