/*
 * Fetches the comment count for one episode when the first view attaches and hands the outcome to
 * EpisodeCommentsCallback instances bound to this presenter. The repository Single runs on the IO
 * scheduler and is wrapped with the Android main-thread scheduler. The subscription is kept in
 * disposables, which onDestroy disposes.
 */
package com.evletia.adrama.presentation.comments;

import com.evletia.adrama.App;
import gc.CommentsRepository;
import java.util.List;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import moxy.InjectViewState;
import moxy.MvpPresenter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.comments.view.EpisodeCommentsCallback;
import app.comments.view.EpisodeCommentsView;
import app.rx.operators.ScheduledObservable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.CallbackObserver;
import errors.SubscribeErrors;

@InjectViewState
public class EpisodeCommentsPresenter extends MvpPresenter<EpisodeCommentsView> {
    public final int episodeId;
    public final CommentsRepository repository;
    public final CompositeDisposable disposables;

    /**
     * Not assigned within this class, so it stays null until code outside sets it.
     */
    public List comments;

    public EpisodeCommentsPresenter(int episodeId) {
        this.episodeId = episodeId;
        repository = App.component.commandSet().commentsRepositoryProvider.get();
        disposables = new CompositeDisposable();
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        final Single subscribed = repository.getEpisodeCount(episodeId).subscribeOn(Schedulers.io());
        final Scheduler mainScheduler = AndroidSchedulers.mainThread();
        final ScheduledObservable observed = new ScheduledObservable(subscribed, mainScheduler, 0);
        final EpisodeCommentsCallback onSubscribe = new EpisodeCommentsCallback(this, 0);
        final Single source = new ActionObservable(observed, onSubscribe, 0);
        final EpisodeCommentsCallback onFinish = new EpisodeCommentsCallback(this, 1);
        final EpisodeCommentsCallback onSuccess = new EpisodeCommentsCallback(this, 2);
        final EpisodeCommentsCallback onError = new EpisodeCommentsCallback(this, 3);
        // ConsumerSingleObserver sends the count to its first consumer and an error to its second.
        final ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        try {
            source.subscribe(new CallbackObserver(observer, onFinish));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }

        // Kept so onDestroy can cancel the request if the presenter goes away before it completes.
        disposables.add(observer);
    }

    @Override
    public final void onDestroy() {
        // Disposal runs before super.onDestroy here, so the count request is cancelled first.
        disposables.dispose();
        super.onDestroy();
    }
}
