package com.evletia.adrama.presentation.comments;

import app.ui.MultiCallback;
import com.evletia.adrama.App;
import com.evletia.adrama.model.comments.Comment;
import dh.pa0;
import gc.CommentsRepository;
import java.util.ArrayList;
import mh.g_2;
import mh.h_2;
import moxy.InjectViewState;
import moxy.MvpPresenter;
import nh.c_2;
import oh.a_2;
import app.comments.view.CommentsActionHandler;
import app.comments.view.CommentsLoadHandler;
import app.comments.view.CommentsView;
import app.playback2.CommentsLoader;
import wh.f_2;
import zh.e_2;

/**
 * Presenter for a comment list; sourceType picks which repository query fills it when the first
 * view attaches.
 */
@InjectViewState
public class CommentsPresenter extends MvpPresenter<CommentsView> {
    public final String sourceType;
    public final int releaseId;
    public final int episodeId;
    public final int categoryId;
    public final int groupId;

    public final CommentsRepository repository;
    public final a_2 disposables;

    public final ArrayList<Comment> comments;

    public int page;
    public int totalCount;
    public int loadedCount;
    public int lastPage;

    public boolean loading = false;

    /**
     * Starts false and is sent with every getComments request.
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
        disposables = new a_2(0);
        comments = new ArrayList<>();
    }

    /**
     * Only page 0 clears the list, so a reload from the start never keeps stale entries. Any other
     * page keeps what is already there.
     */
    public final void loadComments(final int page) {
        if (page == 0) {
            comments.clear();
        }

        // A missing "sortcomments" preference falls back to 1.
        final f_2 subscribed =
            repository.getComments(releaseId, categoryId, groupId, page, descending, App.preferences.getInt("sortcomments", 1))
                .c(e_2.a);
        final g_2 mainScheduler = c_2.a();
        final f_2 observed = new f_2(subscribed, mainScheduler, 0);
        // Handlers are told apart only by their integer code. Codes 0, 1 and 2 here differ from
        // the ones used by the episode load and the rating call.
        final CommentsActionHandler onSubscribe = new CommentsActionHandler(this, 0);
        final h_2 source = new wh.c_2(observed, onSubscribe, 0);
        final CommentsActionHandler onFinish = new CommentsActionHandler(this, 1);
        final CommentsLoadHandler onSuccess = new CommentsLoadHandler(this, page, 0);
        final CommentsActionHandler onError = new CommentsActionHandler(this, 2);
        final th.a_2 observer = new th.a_2(onSuccess, onError);
        // Subscribes directly; unexpected failures are rethrown wrapped.
        try {
            source.a(new wh.a_2(observer, onFinish));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw pa0.d(e, "subscribeActual failed", e);
        }

        // Reached only if subscribing did not throw, so a failed subscribe leaves nothing
        // registered for onDestroy to dispose.
        disposables.a(observer);
    }

    /**
     * The episodeId parameter, not the field, goes to the repository and the loader. Unlike
     * loadComments, page 0 does not clear the list here.
     */
    public final void loadEpisodeComments(final int episodeId, final int page) {
        final f_2 subscribed = repository.getEpisodeComments(episodeId, categoryId, groupId, page).c(e_2.a);
        final g_2 mainScheduler = c_2.a();
        final f_2 observed = new f_2(subscribed, mainScheduler, 0);
        final CommentsActionHandler onSubscribe = new CommentsActionHandler(this, 3);
        final h_2 source = new wh.c_2(observed, onSubscribe, 0);
        final CommentsActionHandler onFinish = new CommentsActionHandler(this, 4);
        final CommentsLoader onSuccess = new CommentsLoader(this, episodeId, page, 2);
        final CommentsActionHandler onError = new CommentsActionHandler(this, 5);
        final th.a_2 observer = new th.a_2(onSuccess, onError);
        try {
            source.a(new wh.a_2(observer, onFinish));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw pa0.d(e, "subscribeActual failed", e);
        }

        disposables.a(observer);
    }

    /**
     * selectedComment must be set first. Otherwise getId throws a NullPointerException before any
     * subscription starts.
     */
    public final void rateComment(final boolean space) {
        final f_2 subscribed = repository.rateComment(selectedComment.getId(), categoryId, groupId, space).c(e_2.a);
        final g_2 mainScheduler = c_2.a();
        final f_2 observed = new f_2(subscribed, mainScheduler, 0);
        final CommentsActionHandler onSubscribe = new CommentsActionHandler(this, 21);
        final h_2 source = new wh.c_2(observed, onSubscribe, 0);
        final CommentsActionHandler onFinish = new CommentsActionHandler(this, 22);
        // The same flag goes to both the request and the success callback, so the callback knows
        // which rating was sent.
        final MultiCallback onSuccess = new MultiCallback(1, this, space);
        final CommentsActionHandler onError = new CommentsActionHandler(this, 23);
        final th.a_2 observer = new th.a_2(onSuccess, onError);
        try {
            source.a(new wh.a_2(observer, onFinish));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw pa0.d(e, "subscribeActual failed", e);
        }

        disposables.a(observer);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        // A null sourceType throws a NullPointerException in this switch. Every value other than
        // "comments" and "review" loads episode comments for the episodeId field.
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
     * A message containing "Unable" is replaced by null. Any other message, including null,
     * reaches the view unchanged.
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
