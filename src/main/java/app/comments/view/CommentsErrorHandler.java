package app.comments.view;

import com.evletia.adrama.presentation.comments.CommentsPresenter;

import callbacks.CompletionAction;
import callbacks.ResultConsumer;

/**
 * accept passes the Throwable to the presenter's error display; obj must be a Throwable. run hides
 * the loading indicator.
 */
public final class CommentsErrorHandler implements ResultConsumer, CompletionAction {
    public final CommentsPresenter presenter;

    public CommentsErrorHandler(CommentsPresenter commentsPresenter) {
        this.presenter = commentsPresenter;
    }

    @Override // callbacks.ResultConsumer
    public final void accept(Object obj) {
        CommentsPresenter.showError(this.presenter, (Throwable) obj);
    }

    @Override // callbacks.CompletionAction
    public final void run() {
        this.presenter.getViewState().hideLoading();
    }
}
