/*
 * Edits the list of releases connected to one release and saves it. onFirstViewAttach fills
 * connections from the cached release info, or else from the cached release alone, and shows the
 * list. moveItem and removeItem edit that list and notify the view, so both need onFirstViewAttach
 * to have run first. saveConnections sends the release ids, joined with commas, to the repository
 * on the IO scheduler. It also writes releaseInfo back into the release cache.
 */
package com.evletia.adrama.presentation.connection;

import com.evletia.adrama.App;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.ReleaseInfoResult;
import app.player.touch.ConnectionSaveListener;
import app.player.touch.ReleaseCache;
import app.data.EpisodeRepository;
import commands.CommandSet;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import moxy.InjectViewState;
import moxy.MvpPresenter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import tc.ConnectionEditCallback;
import tc.ConnectionEditView;
import app.rx.operators.ScheduledObservable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.CallbackObserver;
import errors.SubscribeErrors;

@InjectViewState
public class ConnectionEditPresenter extends MvpPresenter<ConnectionEditView> implements ConnectionSaveListener {
    public final int releaseId;

    public final EpisodeRepository connectionApi;
    public final ReleaseCache releaseCache;
    public final CompositeDisposable disposables;

    /**
     * Raw list holding Release objects; it is null until onFirstViewAttach runs.
     */
    public List connections;
    public ReleaseInfoResult releaseInfo;

    public ConnectionEditPresenter(int id) {
        releaseId = id;

        final CommandSet commandSet = App.component.commandSet();
        connectionApi = commandSet.episodeRepositoryProvider.get();
        releaseCache = commandSet.releaseCacheProvider.get();
        disposables = new CompositeDisposable();
    }

    @Override
    public final void saveConnections() {
        // A null or empty list, or one holding only another release, sends nothing and leaves the
        // cache untouched. This release alone is sent, which unlinks it.
        if (connections != null && (connections.size() > 1
                || connections.size() == 1 && ((Release) connections.get(0)).getId() == releaseId)) {
            // Each id is followed by a comma, the last one included, so ids 5 and 9 give "5,9,".
            final StringBuilder connectionBuilder = new StringBuilder();
            for (Object value : connections) {
                connectionBuilder.append(((Release) value).getId()).append(",");
            }

            final Single subscribed = connectionApi.setConnections(releaseId, connectionBuilder.toString()).subscribeOn(Schedulers.io());
            final Scheduler mainScheduler = AndroidSchedulers.mainThread();
            final ScheduledObservable observed = new ScheduledObservable(subscribed, mainScheduler, 0);
            final ConnectionEditCallback onSubscribe = new ConnectionEditCallback(this, 0);
            final Single source = new ActionObservable(observed, onSubscribe, 0);
            final ConnectionEditCallback onFinish = new ConnectionEditCallback(this, 1);
            final ConnectionEditCallback onSuccess = new ConnectionEditCallback(this, 2);
            final ConnectionEditCallback onError = new ConnectionEditCallback(this, 3);
            final ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
            try {
                source.subscribe(new CallbackObserver(observer, onFinish));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
            }

            disposables.add(observer);

            // The cache write runs right after subscribing, not in the success callback, so it
            // happens whether or not the request later succeeds.
            if (releaseInfo != null){
                releaseCache.releaseInfoResults.put(releaseId, releaseInfo);
            }
        }
    }

    /**
     * Moves the connection at from to to (a row dragged in the list).
     */
    public final void moveItem(int from, int to) {
        // remove returns the moved item and add inserts it at to in the shortened list, so moving
        // from 0 to 2 in [A, B, C] gives [B, C, A]. Out-of-range indexes throw
        // IndexOutOfBoundsException.
        connections.add(to, connections.remove(from));
        getViewState().onItemMoved(from, to);
    }

    /**
     * Removes the connection at position (a row swiped away).
     */
    public final void removeItem(int position) {
        // With an int argument on this raw List, remove(int index) is called, so the item is
        // removed by position, not by value.
        connections.remove(position);
        getViewState().onItemRemoved(position, connections);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        // Connections from the cached release info come first. Otherwise the list holds just the
        // cached release, or stays empty when neither is cached.
        releaseInfo = releaseCache.getReleaseInfo(releaseId);
        if (releaseInfo != null && releaseInfo.getConnections() != null) {
            connections = releaseInfo.getConnections();
        } else {
            connections = new ArrayList<>();
            Release release = releaseCache.getRelease(releaseId);
            if (release != null) {
                connections.add(release);
            }
        }

        getViewState().showConnections(connections);
    }
}
