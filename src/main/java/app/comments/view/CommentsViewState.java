/*
 * Moxy view state for the comments screen. Each CommentsView call is wrapped in a command, passed
 * to viewCommands.beforeApply, forwarded to every attached view and then passed to afterApply. The
 * command's strategy decides whether it is stored and replayed to views that attach later. When no
 * view is attached, the method returns after beforeApply, so a Skip command is lost while an
 * AddToEndSingle command waits for the next view.
 */
package app.comments.view;

import com.evletia.adrama.model.comments.Comment;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;

import app.catalog.view.ViewDispatchCommand;
import ui.signin.DisplayCommand;

/**
 * Every method follows the same order: build the command, call beforeApply, check for a view,
 * forward the call, then call afterApply. The kind code given to each command must match the one
 * that command's apply switch maps to the same method.
 */
public final class CommentsViewState extends MvpViewState implements CommentsView {

    @Override // app.comments.view.CommentsView
    public final void setEndlessListenerPage(int i) {
        // Kind 2 uses AddToEndSingleStrategy, so only the newest page value is kept for replay.
        CommentsPositionCommand command = new CommentsPositionCommand(i, 2);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((CommentsView) it.next()).setEndlessListenerPage(i);
        }
        this.viewCommands.afterApply(command);
    }

    @Override // app.comments.view.CommentsView
    public final void setEndlessListenerTotalPages(int i) {
        // Kind 3 keeps only the newest total page count, and a value of 0 is replayed the same as
        // any other count.
        CommentsPositionCommand command = new CommentsPositionCommand(i, 3);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((CommentsView) it.next()).setEndlessListenerTotalPages(i);
        }
        this.viewCommands.afterApply(command);
    }

    @Override // app.comments.view.CommentsView
    public final void commentUpdated(int i) {
        // Kind 0 is a SkipStrategy command, so a row update made while no view is attached is
        // never delivered.
        CommentsPositionCommand command = new CommentsPositionCommand(i, 0);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((CommentsView) it.next()).commentUpdated(i);
        }
        this.viewCommands.afterApply(command);
    }

    @Override // app.comments.view.CommentsView
    public final void scrollTo(int i) {
        // Kind 1 keeps only the most recent scroll target, so a view that attaches later scrolls
        // once, to the last position requested.
        CommentsPositionCommand command = new CommentsPositionCommand(i, 1);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((CommentsView) it.next()).scrollTo(i);
        }
        this.viewCommands.afterApply(command);
    }

    @Override // app.comments.view.CommentsView
    public final void showReview(String str) {
        // MessageCommand kind 2 uses SkipStrategy, so a review text sent while no view is attached
        // is dropped.
        MessageCommand command = new MessageCommand(str, 2);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((CommentsView) it.next()).showReview(str);
        }
        this.viewCommands.afterApply(command);
    }

    @Override // app.comments.view.CommentsView
    public final void showComment(Comment comment, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6) {
        ShowCommentCommand showCommentCommand = new ShowCommentCommand(comment, z, z2, z3, z4, z5, z6);
        this.viewCommands.beforeApply(showCommentCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((CommentsView) it.next()).showComment(comment, z, z2, z3, z4, z5, z6);
        }
        this.viewCommands.afterApply(showCommentCommand);
    }

    @Override // app.comments.view.CommentsView
    public final void showAllReplies(int i) {
        // Kind 4 routes to showAllReplies and keeps the newest id under that method name.
        CommentsPositionCommand command = new CommentsPositionCommand(i, 4);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((CommentsView) it.next()).showAllReplies(i);
        }
        this.viewCommands.afterApply(command);
    }

    @Override // app.comments.view.CommentsView
    public final void showMessage(String str) {
        // MessageCommand kind 0 uses SkipStrategy, so the message reaches only the views attached
        // at this moment.
        MessageCommand command = new MessageCommand(str, 0);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((CommentsView) it.next()).showMessage(str);
        }
        this.viewCommands.afterApply(command);
    }

    @Override // app.comments.view.CommentsView
    public final void hideLoading() {
        // LoadingStateCommand kind 1 uses SkipStrategy, so a hideLoading call is not replayed to
        // views that attach later.
        LoadingStateCommand command = new LoadingStateCommand(1);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((CommentsView) it.next()).hideLoading();
        }
        this.viewCommands.afterApply(command);
    }

    @Override // app.comments.view.CommentsView
    public final void showLoading() {
        // LoadingStateCommand kind 2 uses SkipStrategy, so the loader is not shown again to a view
        // that attaches later.
        LoadingStateCommand command = new LoadingStateCommand(2);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((CommentsView) it.next()).showLoading();
        }
        this.viewCommands.afterApply(command);
    }

    @Override // app.comments.view.CommentsView
    public final void showNetworkErrorMessage(String str) {
        // MessageCommand kind 1 routes to showNetworkErrorMessage and uses SkipStrategy.
        MessageCommand command = new MessageCommand(str, 1);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((CommentsView) it.next()).showNetworkErrorMessage(str);
        }
        this.viewCommands.afterApply(command);
    }

    @Override // app.comments.view.CommentsView
    public final void setRefreshing(boolean z) {
        // RefreshingCommand kind 0 uses AddToEndSingleStrategy, so a view that attaches later gets
        // the latest spinner state.
        RefreshingCommand command = new RefreshingCommand(z, 0);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((CommentsView) it.next()).setRefreshing(z);
        }
        this.viewCommands.afterApply(command);
    }

    @Override // app.comments.view.CommentsView
    public final void hideAddComment() {
        // LoadingStateCommand kind 0 maps to hideAddComment.
        LoadingStateCommand command = new LoadingStateCommand(0);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((CommentsView) it.next()).hideAddComment();
        }
        this.viewCommands.afterApply(command);
    }

    @Override // app.comments.view.CommentsView
    public final void toggleAddCommentButton(boolean z) {
        // RefreshingCommand kind 1 uses SkipStrategy, so the button state is not replayed to views
        // that attach later.
        RefreshingCommand command = new RefreshingCommand(z, 1);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((CommentsView) it.next()).toggleAddCommentButton(z);
        }
        this.viewCommands.afterApply(command);
    }

    @Override // app.comments.view.CommentsView
    public final void showDialog(String str, String str2) {
        DisplayCommand command = new DisplayCommand(str, str2, 0);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((CommentsView) it.next()).showDialog(str, str2);
        }
        this.viewCommands.afterApply(command);
    }

    @Override // app.comments.view.CommentsView
    public final void showComments(List list) {
        // The command holds the list reference it is given, and CommentsLoadHandler passes the
        // presenter's live comments list.
        ViewDispatchCommand command = new ViewDispatchCommand(list, 0);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((CommentsView) it.next()).showComments(list);
        }
        this.viewCommands.afterApply(command);
    }
}
