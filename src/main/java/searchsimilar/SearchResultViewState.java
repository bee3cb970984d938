/*
 * Records each similar-release search call as a SearchSimilarCommand and forwards it to the
 * attached views. Every method builds the command, hands it to beforeApply, returns when no view
 * is attached, calls each attached view, and only then calls afterApply.
 */
package searchsimilar;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;


/**
 * Moxy view state of the similar-release search: each call is recorded as a command for views
 * that attach later, then forwarded to the attached views.
 */
public final class SearchResultViewState extends MvpViewState implements SearchResultView {
    @Override
    public final void showToast(String message) {
        // Each method builds its command through a different number or constructor. It is 0 here,
        // 1 for showLoading, 2 for dismissLoading, 4 for showError, and the list constructor for
        // showResults.
        SearchSimilarCommand command = new SearchSimilarCommand(message, 0);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((SearchResultView) iterator.next()).showToast(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showLoading() {
        SearchSimilarCommand command = new SearchSimilarCommand(1);
        this.viewCommands.beforeApply(command);
        // beforeApply already ran, so the command reaches the queue even when this return skips
        // the views and afterApply.
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((SearchResultView) iterator.next()).showLoading();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void dismissLoading() {
        SearchSimilarCommand command = new SearchSimilarCommand(2);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((SearchResultView) iterator.next()).dismissLoading();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showResults(List results) {
        // The same results reference goes into the command and to each attached view.
        SearchSimilarCommand command = new SearchSimilarCommand(results);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((SearchResultView) iterator.next()).showResults(results);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showError(String message) {
        SearchSimilarCommand command = new SearchSimilarCommand(message, 4);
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
