/*
 * A Moxy view state that sits between the history presenter and any attached HistoryView
 * instances. Each method wraps its call in a command and lets viewCommands record it under that
 * command's strategy through beforeApply. It then forwards the call to every attached view and
 * calls afterApply. With no view attached it returns after beforeApply, so the call reaches a view
 * later only if the strategy kept the command for replay.
 */
package app.history.mvp;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;

import app.catalog.view.ReleaseListTag;
import app.catalog.view.ViewDispatchCommand;

import refresh.RefreshCommand;

import app.json.JsonUtils;

public final class HistoryViewState extends MvpViewState implements HistoryView {
    @Override // app.history.mvp.HistoryView
    public final void hideDialogLoading() {
        LoadingViewCommand loadingViewCommand = new LoadingViewCommand(0);
        // beforeApply runs before the attached check, so the strategy records or drops the command
        // even with no view. LoadingViewCommand uses SkipStrategy, so a call made with no view
        // attached is lost.
        this.viewCommands.beforeApply(loadingViewCommand);
        if (this.hasNotView()) {
            // Returning here skips afterApply as well as the view calls.
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((HistoryView) it.next()).hideDialogLoading();
        }
        // afterApply runs only after every attached view has received the call.
        this.viewCommands.afterApply(loadingViewCommand);
    }

    @Override // app.history.mvp.HistoryView
    public final void hideProgressBar() {
        LoadingViewCommand loadingViewCommand = new LoadingViewCommand(1);
        this.viewCommands.beforeApply(loadingViewCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((HistoryView) it.next()).hideProgressBar();
        }
        this.viewCommands.afterApply(loadingViewCommand);
    }

    @Override // app.history.mvp.HistoryView
    public final void setLoading(boolean z) {
        // setLoading is wrapped in a RefreshCommand rather than a LoadingViewCommand, so it
        // follows that command's strategy.
        RefreshCommand refreshCommand = new RefreshCommand(z, 0);
        this.viewCommands.beforeApply(refreshCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((HistoryView) it.next()).setLoading(z);
        }
        this.viewCommands.afterApply(refreshCommand);
    }

    @Override // app.history.mvp.HistoryView
    public final void showDialogLoading() {
        LoadingViewCommand loadingViewCommand = new LoadingViewCommand(2);
        this.viewCommands.beforeApply(loadingViewCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((HistoryView) it.next()).showDialogLoading();
        }
        this.viewCommands.afterApply(loadingViewCommand);
    }

    @Override // app.history.mvp.HistoryView
    public final void showError(String str) {
        // The typed null selects which ViewDispatchCommand constructor overload is used; the error
        // text reaches every view unchanged.
        ViewDispatchCommand viewDispatchCommand = new ViewDispatchCommand(str, (JsonUtils) null);
        this.viewCommands.beforeApply(viewDispatchCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((HistoryView) it.next()).showError(str);
        }
        this.viewCommands.afterApply(viewDispatchCommand);
    }

    @Override // app.history.mvp.HistoryView
    public final void showHistory(List list) {
        // Here the null is typed as ReleaseListTag, selecting the overload that takes the list.
        ViewDispatchCommand viewDispatchCommand = new ViewDispatchCommand(list, (ReleaseListTag) null);
        this.viewCommands.beforeApply(viewDispatchCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((HistoryView) it.next()).showHistory(list);
        }
        this.viewCommands.afterApply(viewDispatchCommand);
    }

    @Override // app.history.mvp.HistoryView
    public final void showHistoryAfterRemoved(int i, List list) {
        // Kind 0 makes the command call showHistoryAfterRemoved when replayed, and a later removal
        // replaces an earlier queued one.
        HistoryPageCommand historyPageCommand = new HistoryPageCommand(list, i, 0);
        this.viewCommands.beforeApply(historyPageCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((HistoryView) it.next()).showHistoryAfterRemoved(i, list);
        }
        this.viewCommands.afterApply(historyPageCommand);
    }

    @Override // app.history.mvp.HistoryView
    public final void showMoreReleases(int i, List list) {
        // Kind 1 tags the command showMoreReleases, so a newer page replaces an older queued one;
        // a reattached view gets only the latest offset and full list.
        HistoryPageCommand historyPageCommand = new HistoryPageCommand(list, i, 1);
        this.viewCommands.beforeApply(historyPageCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((HistoryView) it.next()).showMoreReleases(i, list);
        }
        this.viewCommands.afterApply(historyPageCommand);
    }

    @Override // app.history.mvp.HistoryView
    public final void showProgressBar() {
        // Kind 3 maps to showProgressBar, and like the other loading commands it is not replayed
        // to a view that attaches later.
        LoadingViewCommand loadingViewCommand = new LoadingViewCommand(3);
        this.viewCommands.beforeApply(loadingViewCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((HistoryView) it.next()).showProgressBar();
        }
        this.viewCommands.afterApply(loadingViewCommand);
    }
}
