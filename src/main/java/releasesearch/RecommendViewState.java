/*
 * Records each release search call as a command and forwards it to the attached views. beforeApply
 * runs before the view check, so the call reaches the command queue even when no view is attached.
 * afterApply runs only after the views were called.
 */
package releasesearch;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;

import app.catalog.view.ReleaseSectionTag;
import app.catalog.view.ViewDispatchCommand;
import order.view.ClearAdapterCommand;

/**
 * Moxy view state of the release search: each call is recorded as a command for views that attach
 * later, then forwarded to the attached views.
 */
public final class RecommendViewState extends MvpViewState implements RecommendView {
    @Override
    public final void showToast(String message) {
        // Messages use SkipStrategy and neither kind is replayed to a view attached later. Kind 0
        // applies as showToast and kind 1 as showError.
        RecommendMessageCommand command = new RecommendMessageCommand(message, 0);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((RecommendView) iterator.next()).showToast(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showError(String message) {
        RecommendMessageCommand command = new RecommendMessageCommand(message, 1);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((RecommendView) iterator.next()).showError(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showResults(List list) {
        // The null cast to ReleaseSectionTag only selects the ViewDispatchCommand constructor
        // overload; no tag object is passed.
        ViewDispatchCommand command = new ViewDispatchCommand(list, (ReleaseSectionTag) null);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((RecommendView) iterator.next()).showResults(list);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void clearResults() {
        // A shared command class from order.view stands for clearResults, and its own apply
        // decides what is called on a view.
        ClearAdapterCommand command = new ClearAdapterCommand(1);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((RecommendView) iterator.next()).clearResults();
        }
        this.viewCommands.afterApply(command);
    }
}
