/*
 * Loads and rates comments for one release or episode and reports the results to a CommentsView
 * through Moxy. Each request method builds the same chain. A repository Single is subscribed on
 * the IO scheduler and wrapped with the Android main-thread scheduler. Callback objects bound to
 * this presenter handle the result. Every subscription goes into the shared disposables, which
 * onDestroy disposes. onFirstViewAttach picks the first load from sourceType, and rateComment acts
 * on selectedComment, which must be set beforehand.
 */
package com.evletia.adrama.presentation.comments;

import app.ui.MultiCallback;
import com.evletia.adrama.App;
import com.evletia.adrama.model.comments.Comment;
import gc.CommentsRepository;
import java.util.ArrayList;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import moxy.InjectViewState;
import moxy.MvpPresenter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.comments.view.CommentsActionHandler;
import app.comments.view.CommentsLoadHandler;
import app.comments.view.CommentsView;
import app.playback2.CommentsLoader;
import app.rx.operators.ScheduledObservable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.CallbackObserver;
import errors.SubscribeErrors;

@InjectViewState
public class CommentsPresenter extends MvpPresenter<CommentsView> {
    public final String sourceType;
    public final int releaseId;
    public final int episodeId;
    public final int categoryId;
    public final int groupId;

    public final CommentsRepository repository;
    public final CompositeDisposable disposables;

    /**
     * loadComments clears this list only when page is 0, so later pages leave existing entries in
     * place.
     */
    public final ArrayList<Comment> comments;

    public int page;
    public int totalCount;
    public int loadedCount;
    public int lastPage;
    /** Replies posted on a replies screen. */
    public int replyCount;

    public boolean loading = false;

    /**
     * Passed to repository.getComments on each loadComments call; changing it affects only loads
     * started afterwards.
     */
    public boolean descending;

    public Comment selectedComment;
    public Comment replyTarget;

    public CommentsPresenter(final String sourceType, final int releaseId, final int categoryId, final int episodeId,
        final int groupId) {
        this.releaseId = releaseId;
        this.categoryId = categoryId;
        this.episodeId = episodeId;
        this.groupId = groupId;
        this.sourceType = sourceType;

        repository = App.component.commandSet().commentsRepositoryProvider.get();
        disposables = new CompositeDisposable();
        comments = new ArrayList<>();
    }

    public final void loadComments(final int page) {
        if (page == 0) {
            comments.clear();
        }

        // The last argument is read from the sortcomments preference on every call, with 1 given
        // as the default.
        final Single subscribed =
            repository.getComments(releaseId, categoryId, groupId, page, descending, App.preferences.getInt("sortcomments", 1))
                .subscribeOn(Schedulers.io());
        final Scheduler mainScheduler = AndroidSchedulers.mainThread();
        final ScheduledObservable observed = new ScheduledObservable(subscribed, mainScheduler, 0);
        final CommentsActionHandler onSubscribe = new CommentsActionHandler(this, 0);
        final Single source = new ActionObservable(observed, onSubscribe, 0);
        final CommentsActionHandler onFinish = new CommentsActionHandler(this, 1);
        final CommentsLoadHandler onSuccess = new CommentsLoadHandler(this, page, 0);
        final CommentsActionHandler onError = new CommentsActionHandler(this, 2);
        // ConsumerSingleObserver calls its first consumer with the result and its second with the
        // error, so onSuccess and onError cover those two outcomes.
        final ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        // Subscribes directly; unexpected failures are rethrown wrapped.
        try {
            source.subscribe(new CallbackObserver(observer, onFinish));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }

        // Added only after subscribe returns, so onDestroy can cancel a request still in flight;
        // if subscribe threw, nothing is added.
        disposables.add(observer);
    }

    /**
     * Unlike loadComments, this never clears comments and uses neither descending nor the sort
     * preference; the episodeId parameter, not the field, picks the episode.
     */
    public final void loadEpisodeComments(final int episodeId, final int page) {
        final Single subscribed = repository.getEpisodeComments(episodeId, categoryId, groupId, page).subscribeOn(Schedulers.io());
        final Scheduler mainScheduler = AndroidSchedulers.mainThread();
        final ScheduledObservable observed = new ScheduledObservable(subscribed, mainScheduler, 0);
        final CommentsActionHandler onSubscribe = new CommentsActionHandler(this, 3);
        final Single source = new ActionObservable(observed, onSubscribe, 0);
        final CommentsActionHandler onFinish = new CommentsActionHandler(this, 4);
        final CommentsLoader onSuccess = new CommentsLoader(this, episodeId, page, 2);
        final CommentsActionHandler onError = new CommentsActionHandler(this, 5);
        final ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        try {
            source.subscribe(new CallbackObserver(observer, onFinish));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }

        disposables.add(observer);
    }

    /**
     * selectedComment must be non-null, since its id is read before any request is built; space
     * goes both to the repository call and to the MultiCallback success handler.
     */
    public final void rateComment(final boolean space) {
        final Single subscribed = repository.rateComment(selectedComment.getId(), categoryId, groupId, space).subscribeOn(Schedulers.io());
        final Scheduler mainScheduler = AndroidSchedulers.mainThread();
        final ScheduledObservable observed = new ScheduledObservable(subscribed, mainScheduler, 0);
        final CommentsActionHandler onSubscribe = new CommentsActionHandler(this, 21);
        final Single source = new ActionObservable(observed, onSubscribe, 0);
        final CommentsActionHandler onFinish = new CommentsActionHandler(this, 22);
        final MultiCallback onSuccess = new MultiCallback(1, this, space);
        final CommentsActionHandler onError = new CommentsActionHandler(this, 23);
        final ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        try {
            source.subscribe(new CallbackObserver(observer, onFinish));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }

        disposables.add(observer);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests, and CompositeDisposable disposes anything added
        // after this at once, so a load started later never delivers.
        disposables.dispose();
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        // A null sourceType makes this String switch throw NullPointerException; "comments" and
        // "review" load page 0 of release comments, and any other value loads page 0 for
        // episodeId.
        switch (sourceType) {
            case "comments":
            case "review":
                loadComments(0);
                break;
            default:
                loadEpisodeComments(episodeId, 0);
                break;
        }
    }

    /**
     * A message containing Unable sends null to showNetworkErrorMessage, so "Unable to resolve
     * host" yields null; any other message, null included, is passed through unchanged.
     */
    public static void showError(final CommentsPresenter presenter, final Throwable e) {
        final String message = e.getLocalizedMessage();
        if (message != null && message.contains("Unable")) {
            presenter.getViewState().showNetworkErrorMessage(null);
        } else {
            presenter.getViewState().showNetworkErrorMessage(message);
        }
    }
}
