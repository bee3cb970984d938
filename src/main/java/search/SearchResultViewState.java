/*
 * Records each search tab call as a command and forwards it to the attached views. The first page
 * goes through the shared ViewDispatchCommand, while later pages, the refresh state and errors go
 * through SearchCommand. Each method hands the command to beforeApply first and returns without
 * afterApply when no view is attached. Otherwise it calls every attached view before afterApply.
 */
package search;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;

import app.catalog.view.SearchResultTag;
import app.catalog.view.ViewDispatchCommand;

/**
 * Moxy view state of the release search tab: each call is recorded as a command for views that
 * attach later, then forwarded to the attached views.
 */
public final class SearchResultViewState extends MvpViewState implements SearchResultView {
    @Override
    public final void showSearchResult(List releases) {
        // The null cast to SearchResultTag only selects the ViewDispatchCommand constructor
        // overload.
        ViewDispatchCommand command = new ViewDispatchCommand(releases, (SearchResultTag) null);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((SearchResultView) iterator.next()).showSearchResult(releases);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showMoreResults(int position, List releases) {
        // The "showMoreResults" tag with AddToEndSingleStrategy keeps only the latest page
        // command, with its position, for a view attached later.
        SearchCommand command = new SearchCommand(position, releases);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((SearchResultView) iterator.next()).showMoreResults(position, releases);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void setRefreshing(boolean refreshing) {
        // The "setRefreshing" tag keeps only the latest refresh state, so a later view gets the
        // current true or false.
        SearchCommand command = new SearchCommand(refreshing);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((SearchResultView) iterator.next()).setRefreshing(refreshing);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showError(String message) {
        // Errors use SkipStrategy, so a view attached after the failure does not see them.
        SearchCommand command = new SearchCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((SearchResultView) iterator.next()).showError(message);
        }
        this.viewCommands.afterApply(command);
    }
}
