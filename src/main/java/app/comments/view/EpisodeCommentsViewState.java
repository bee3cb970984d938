/*
 * Moxy view-state proxy for EpisodeCommentsView. Each call is wrapped in a ViewCommand and
 * registered with beforeApply, then forwarded to every attached view. beforeApply runs before the
 * hasNotView check, so a command is queued even when no view is attached, and Moxy can replay it
 * later according to its strategy. afterApply runs only after at least one view has received the
 * call.
 */
package app.comments.view;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;

import app.catalog.view.FavoriteIconViewCommand;
import app.catalog.view.ViewDispatchCommand;

public final class EpisodeCommentsViewState extends MvpViewState implements EpisodeCommentsView {
    @Override // app.comments.view.EpisodeCommentsView
    public final void showEpisodeCount(int i) {
        // The command carries the count i, so a replay repeats the same value; the second argument
        // 0 is passed as given.
        FavoriteIconViewCommand favoriteIconViewCommand = new FavoriteIconViewCommand(i, 0);
        this.viewCommands.beforeApply(favoriteIconViewCommand);
        // With no views the method returns early and skips afterApply, leaving only what
        // beforeApply recorded.
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((EpisodeCommentsView) it.next()).showEpisodeCount(i);
        }
        this.viewCommands.afterApply(favoriteIconViewCommand);
    }

    @Override // app.comments.view.EpisodeCommentsView
    public final void showEpisodes(List list) {
        ViewDispatchCommand viewDispatchCommand = new ViewDispatchCommand(list, (Object) null);
        this.viewCommands.beforeApply(viewDispatchCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((EpisodeCommentsView) it.next()).showEpisodes(list);
        }
        this.viewCommands.afterApply(viewDispatchCommand);
    }

    @Override // app.comments.view.EpisodeCommentsView
    public final void showLoading() {
        // Argument 1 tags the command showLoading, and its apply calls showLoading.
        LoadingViewCommand loadingViewCommand = new LoadingViewCommand(1);
        this.viewCommands.beforeApply(loadingViewCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((EpisodeCommentsView) it.next()).showLoading();
        }
        this.viewCommands.afterApply(loadingViewCommand);
    }

    @Override // app.comments.view.EpisodeCommentsView
    public final void hideLoading() {
        // Argument 0 tags the command hideLoading, and its apply calls hideLoading, so show and
        // hide share one command class.
        LoadingViewCommand loadingViewCommand = new LoadingViewCommand(0);
        this.viewCommands.beforeApply(loadingViewCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((EpisodeCommentsView) it.next()).hideLoading();
        }
        this.viewCommands.afterApply(loadingViewCommand);
    }

    @Override // app.comments.view.EpisodeCommentsView
    public final void showError(String str) {
        // The error text is forwarded unchanged, including an empty or null string.
        ViewDispatchCommand viewDispatchCommand = new ViewDispatchCommand(str, 0);
        this.viewCommands.beforeApply(viewDispatchCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((EpisodeCommentsView) it.next()).showError(str);
        }
        this.viewCommands.afterApply(viewDispatchCommand);
    }
}
