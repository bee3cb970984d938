/*
 * Stands between the presenter and its watch-list views. Every method builds a command object
 * carrying its arguments and hands it to viewCommands.beforeApply. Only when at least one view is
 * attached does it then call the same method on each view, followed by viewCommands.afterApply.
 * The strategy class each command sets in its constructor decides whether it stays in viewCommands
 * for views that attach later. Only WatchListErrorCommand comes from this package; the other
 * commands are imported from other packages.
 */
package watchlistview;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;

import app.catalog.view.CustomListsViewCommand;
import app.catalog.view.EpisodeViewCommand;
import app.catalog.view.FavoriteIconViewCommand;
import app.catalog.view.ReleasesViewCommand;
import app.catalog.view.StreamInfoHolder;
import app.catalog.view.ViewFilter;
import app.customlist.ReleaseActionCommand;
import app.staff.StaffViewCommand;
import refresh.RefreshCommand;
import refresh.RefreshTag;

/**
 * Moxy view state of one watch list: each call is recorded as a command for views that attach
 * later, then forwarded to the attached views.
 */
public final class WatchListViewState extends MvpViewState implements WatchListView {
    @Override
    public final void showReleases(List items) {
        // The command is built and recorded before the view check, so the call is kept even while
        // no view is attached.
        StaffViewCommand command = new StaffViewCommand(items);
        this.viewCommands.beforeApply(command);
        // With no view attached the method returns before afterApply, so the strategy sees only
        // beforeApply for this command.
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((WatchListView) iterator.next()).showReleases(items);
        }
        // afterApply runs only after every attached view got the call, letting the strategy drop
        // or keep the command once it has been delivered.
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void onReleaseInserted(int position, List items) {
        // The command receives the start position along with the whole list; its filter argument
        // is null for this screen.
        ReleasesViewCommand command = new ReleasesViewCommand(items, position, (ViewFilter) null);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((WatchListView) iterator.next()).onReleaseInserted(position, items);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showRefreshing(boolean loading) {
        // The tag argument is null here, so the loading flag is the only state the command is
        // given.
        RefreshCommand command = new RefreshCommand(loading, (RefreshTag) null);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((WatchListView) iterator.next()).showRefreshing(loading);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showError(String msg) {
        // WatchListErrorCommand carries SkipStrategy, so no copy of this error is kept for views
        // that attach later.
        WatchListErrorCommand command = new WatchListErrorCommand(msg);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((WatchListView) iterator.next()).showError(msg);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showError() {
        // The no-argument showError is a different command from showError(String):
        // ReleaseActionCommand built with 0, where showEmptyState, showProgress and hideProgress
        // use 1, 3 and 4.
        ReleaseActionCommand command = new ReleaseActionCommand(0);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((WatchListView) iterator.next()).showError();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void updateFavorite(int isFavorite) {
        // The episode argument is left null; only the favourite flag is passed.
        FavoriteIconViewCommand command = new FavoriteIconViewCommand(isFavorite, (EpisodeViewCommand) null);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((WatchListView) iterator.next()).updateFavorite(isFavorite);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showItems(int sortOrder, List items, boolean onlyPrivate) {
        // The constructor takes the arguments in a different order than the method: items,
        // onlyPrivate, sortOrder, then a null holder.
        CustomListsViewCommand command = new CustomListsViewCommand(items, onlyPrivate, sortOrder, (StreamInfoHolder) null);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((WatchListView) iterator.next()).showItems(sortOrder, items, onlyPrivate);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showEmptyState() {
        ReleaseActionCommand command = new ReleaseActionCommand(1);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((WatchListView) iterator.next()).showEmptyState();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showMessage(String message) {
        // A message builds ReleaseActionCommand through its String constructor rather than an int.
        ReleaseActionCommand command = new ReleaseActionCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((WatchListView) iterator.next()).showMessage(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showProgress() {
        ReleaseActionCommand command = new ReleaseActionCommand(3);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((WatchListView) iterator.next()).showProgress();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void hideProgress() {
        ReleaseActionCommand command = new ReleaseActionCommand(4);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((WatchListView) iterator.next()).hideProgress();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showDialog(String title, String message, boolean cancelable) {
        // The dialog's title, message and cancelable flag go to ReleaseActionCommand's
        // three-argument constructor, and each view gets them in the same order.
        ReleaseActionCommand command = new ReleaseActionCommand(title, message, cancelable);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((WatchListView) iterator.next()).showDialog(title, message, cancelable);
        }
        this.viewCommands.afterApply(command);
    }
}
