/*
 * Moxy view state for the catalog screen. Each CatalogView call is wrapped in a ViewCommand,
 * passed to viewCommands.beforeApply, forwarded to every attached view, and then passed to
 * afterApply. beforeApply lets the command's strategy decide whether it is kept for views attached
 * later. afterApply runs only when at least one view is attached, so with no view a command is
 * kept only if its strategy stored it. The command class and kind number picked in each method
 * must match the branches in that command's apply method.
 */
package app.catalog.view;

import app.customlist.ReleaseActionCommand;
import java.util.List;

import moxy.viewstate.MvpViewState;

public final class CatalogViewState extends MvpViewState<CatalogView> implements CatalogView {
    @Override
    public final void updateFilterIcon(boolean visible) {
        // Kind 1 selects both the updateFilterIcon tag and the updateFilterIcon branch; passing 0
        // would tag the command refresh and call refresh on replay.
        BooleanViewCommand booleanViewCommand = new BooleanViewCommand(visible, 1);
        this.viewCommands.beforeApply(booleanViewCommand);
        // hasNotView is true when no view is attached; the loop and afterApply are then skipped,
        // and only what beforeApply stored survives for a later attach.
        if (!hasNotView()) {
            for (CatalogView catalogView : this.views) {
                catalogView.updateFilterIcon(visible);
            }
            this.viewCommands.afterApply(booleanViewCommand);
        }
    }

    @Override
    public final void refresh(boolean refreshing) {
        // Kind 0 selects the refresh tag and branch, which keeps this state apart from the
        // filter-icon state.
        BooleanViewCommand booleanViewCommand = new BooleanViewCommand(refreshing, 0);
        this.viewCommands.beforeApply(booleanViewCommand);
        if (!hasNotView()) {
            for (CatalogView catalogView : this.views) {
                catalogView.refresh(refreshing);
            }
            this.viewCommands.afterApply(booleanViewCommand);
        }
    }

    @Override
    public final void clearAdapter() {
        // Kind 0 maps to the clearAdapter tag with AddToEndSingleStrategy, so a view attached
        // later still receives the clear.
        SimpleViewCommand simpleViewCommand = new SimpleViewCommand(0);
        this.viewCommands.beforeApply(simpleViewCommand);
        if (!hasNotView()) {
            for (CatalogView catalogView : this.views) {
                catalogView.clearAdapter();
            }
            this.viewCommands.afterApply(simpleViewCommand);
        }
    }

    @Override
    public final void showItems(int i, List list, boolean flag) {
        // The three-argument constructor sets kind 0, the branch that calls CatalogView.showItems
        // with page, list and flag; the command uses SkipStrategy, so it is not replayed.
        CustomListsViewCommand customListsViewCommand = new CustomListsViewCommand(list, flag, i);
        this.viewCommands.beforeApply(customListsViewCommand);
        if (!hasNotView()) {
            for (CatalogView catalogView : this.views) {
                catalogView.showItems(i, list, flag);
            }
            this.viewCommands.afterApply(customListsViewCommand);
        }
    }

    @Override
    public final void showMoreReleases(int i, List list) {
        // The argument order (list, i) selects the kind 0 constructor with AddToEndSingleStrategy;
        // swapping it to (i, list) would select the releaseRemoved command aimed at
        // ConnectionEditView.
        ReleasesViewCommand releasesViewCommand = new ReleasesViewCommand(list, i);
        this.viewCommands.beforeApply(releasesViewCommand);
        if (!hasNotView()) {
            for (CatalogView catalogView : this.views) {
                catalogView.showMoreReleases(i, list);
            }
            this.viewCommands.afterApply(releasesViewCommand);
        }
    }

    @Override
    public final void showNothingFoundMessage() {
        // Kind 5 maps to the showNothingFoundMessage tag under SkipStrategy and to the default
        // branch of applyTo, so it reaches only views attached now.
        SimpleViewCommand simpleViewCommand = new SimpleViewCommand(5);
        this.viewCommands.beforeApply(simpleViewCommand);
        if (!hasNotView()) {
            for (CatalogView catalogView : this.views) {
                catalogView.showNothingFoundMessage();
            }
            this.viewCommands.afterApply(simpleViewCommand);
        }
    }

    @Override
    public final void showNetworkErrorMessage(String str, boolean isFirstPage) {
        // The two-argument constructor with the boolean first gives kind 0, the CatalogView
        // branch; the other overloads route to ListView2.
        NetworkMessageViewCommand networkMessageViewCommand = new NetworkMessageViewCommand(isFirstPage, str);
        this.viewCommands.beforeApply(networkMessageViewCommand);
        if (!hasNotView()) {
            for (CatalogView catalogView : this.views) {
                catalogView.showNetworkErrorMessage(str, isFirstPage);
            }
            this.viewCommands.afterApply(networkMessageViewCommand);
        }
    }

    @Override
    public final void showItems(List list) {
        ViewDispatchCommand viewDispatchCommand = new ViewDispatchCommand(list);
        this.viewCommands.beforeApply(viewDispatchCommand);
        if (!hasNotView()) {
            for (CatalogView catalogView : this.views) {
                catalogView.showItems(list);
            }
            this.viewCommands.afterApply(viewDispatchCommand);
        }
    }

    @Override
    public final void hideProgress() {
        // Kinds 1 to 4 all use SkipStrategy, so hideProgress, showProgress, showEmptyState and
        // showError reach only views attached at call time.
        SimpleViewCommand simpleViewCommand = new SimpleViewCommand(1);
        this.viewCommands.beforeApply(simpleViewCommand);
        if (!hasNotView()) {
            for (CatalogView catalogView : this.views) {
                catalogView.hideProgress();
            }
            this.viewCommands.afterApply(simpleViewCommand);
        }
    }

    @Override
    public final void showProgress() {
        SimpleViewCommand simpleViewCommand = new SimpleViewCommand(3);
        this.viewCommands.beforeApply(simpleViewCommand);
        if (!hasNotView()) {
            for (CatalogView catalogView : this.views) {
                catalogView.showProgress();
            }
            this.viewCommands.afterApply(simpleViewCommand);
        }
    }

    @Override
    public final void showEmptyState() {
        // Kind 2 is the showEmptyState branch of SimpleViewCommand.applyTo.
        SimpleViewCommand simpleViewCommand = new SimpleViewCommand(2);
        this.viewCommands.beforeApply(simpleViewCommand);
        if (!hasNotView()) {
            for (CatalogView catalogView : this.views) {
                catalogView.showEmptyState();
            }
            this.viewCommands.afterApply(simpleViewCommand);
        }
    }

    @Override
    public final void showError() {
        // Kind 4 is the showError branch of applyTo.
        SimpleViewCommand simpleViewCommand = new SimpleViewCommand(4);
        this.viewCommands.beforeApply(simpleViewCommand);
        if (!hasNotView()) {
            for (CatalogView catalogView : this.views) {
                catalogView.showError();
            }
            this.viewCommands.afterApply(simpleViewCommand);
        }
    }

    @Override
    public final void updateFavorite(int i) {
        // The single-int constructor gives kind 0, which calls CatalogView.updateFavorite; under
        // SkipStrategy the command is not kept.
        FavoriteIconViewCommand favoriteIconViewCommand = new FavoriteIconViewCommand(i);
        this.viewCommands.beforeApply(favoriteIconViewCommand);
        if (!hasNotView()) {
            for (CatalogView catalogView : this.views) {
                catalogView.updateFavorite(i);
            }
            this.viewCommands.afterApply(favoriteIconViewCommand);
        }
    }

    @Override
    public final void showMessage(String str) {
        ViewDispatchCommand viewDispatchCommand = new ViewDispatchCommand(str);
        this.viewCommands.beforeApply(viewDispatchCommand);
        if (!hasNotView()) {
            for (CatalogView catalogView : this.views) {
                catalogView.showMessage(str);
            }
            this.viewCommands.afterApply(viewDispatchCommand);
        }
    }

    @Override
    public final void showDialog(String title, String message, boolean cancelable) {
        ReleaseActionCommand command = new ReleaseActionCommand(title, message, cancelable);
        this.viewCommands.beforeApply(command);
        // Same flow as the methods above, written with an early return; each view is cast because
        // the loop element is typed Object.
        if (this.hasNotView()) {
            return;
        }
        for (Object view : this.views) {
            ((CatalogView) view).showDialog(title, message, cancelable);
        }
        this.viewCommands.afterApply(command);
    }
}
