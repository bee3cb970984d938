/*
 * Forwards any error to CommentsPresenter.showError and hides the loading indicator on completion,
 * for callbacks that need no kind.
 */
package app.comments.view;

import com.evletia.adrama.presentation.comments.CommentsPresenter;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class CommentsErrorHandler implements Consumer, Action {
    public final CommentsPresenter presenter;

    public CommentsErrorHandler(CommentsPresenter commentsPresenter) {
        this.presenter = commentsPresenter;
    }

    @Override // Consumer
    public final void accept(Object obj) {
        // The cast needs the emitted object to be a Throwable, as it is in an RxJava error
        // callback.
        CommentsPresenter.showError(this.presenter, (Throwable) obj);
    }

    @Override // Action
    public final void run() {
        this.presenter.getViewState().hideLoading();
    }
}
