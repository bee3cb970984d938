package com.evletia.adrama.presentation.comments;

import com.evletia.adrama.App;
import dh.pa0;
import gc.CommentsRepository;
import java.util.List;
import mh.g_2;
import mh.h_2;
import moxy.InjectViewState;
import moxy.MvpPresenter;
import nh.c_2;
import oh.a_2;
import app.comments.view.EpisodeCommentsCallback;
import app.comments.view.EpisodeCommentsView;
import wh.f_2;
import zh.e_2;

/**
 * Presenter that fetches the episode count for a single episode.
 */
@InjectViewState
public class EpisodeCommentsPresenter extends MvpPresenter<EpisodeCommentsView> {
    public final int episodeId;
    public final CommentsRepository repository;
    public final a_2 disposables;

    /**
     * Raw list that stays null until a callback assigns it.
     */
    public List comments;

    public EpisodeCommentsPresenter(int episodeId) {
        this.episodeId = episodeId;
        repository = App.component.commandSet().commentsRepositoryProvider.get();
        disposables = new a_2(0);
    }

    /**
     * Moxy runs this once per presenter, so a view that re-attaches gets the replayed state
     * instead of a new request.
     */
    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        final f_2 subscribed = repository.getEpisodeCount(episodeId).c(e_2.a);
        final g_2 mainScheduler = c_2.a();
        final f_2 observed = new f_2(subscribed, mainScheduler, 0);
        final EpisodeCommentsCallback onSubscribe = new EpisodeCommentsCallback(this, 0);
        final h_2 source = new wh.c_2(observed, onSubscribe, 0);
        final EpisodeCommentsCallback onFinish = new EpisodeCommentsCallback(this, 1);
        // The codes 0 to 3 select the subscribe, finish, success and error branches of the one
        // callback class.
        final EpisodeCommentsCallback onSuccess = new EpisodeCommentsCallback(this, 2);
        final EpisodeCommentsCallback onError = new EpisodeCommentsCallback(this, 3);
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
        // Disposed before super.onDestroy, the reverse of the other presenters here.
        disposables.dispose();
        super.onDestroy();
    }
}
