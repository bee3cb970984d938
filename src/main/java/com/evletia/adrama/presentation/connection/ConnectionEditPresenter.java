package com.evletia.adrama.presentation.connection;

import com.evletia.adrama.App;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.ReleaseInfoResult;
import dh.pa0;
import app.player.touch.ConnectionSaveListener;
import app.player.touch.ReleaseCache;
import gc.EpisodeRepository;
import commands.CommandSet;
import java.util.ArrayList;
import java.util.List;
import mh.g_2;
import mh.h_2;
import moxy.InjectViewState;
import moxy.MvpPresenter;
import nh.c_2;
import oh.a_2;
import tc.ConnectionEditCallback;
import tc.ConnectionEditView;
import wh.f_2;
import zh.e_2;

/**
 * Edits which releases are linked to releaseId and saves the list as a comma-separated id string.
 */
@InjectViewState
public class ConnectionEditPresenter extends MvpPresenter<ConnectionEditView> implements ConnectionSaveListener {
    public final int releaseId;

    public final EpisodeRepository connectionApi;
    public final ReleaseCache releaseCache;
    public final a_2 disposables;

    public List connections;
    public ReleaseInfoResult releaseInfo;

    public ConnectionEditPresenter(int id) {
        releaseId = id;

        final CommandSet commandSet = App.component.commandSet();
        connectionApi = commandSet.episodeRepositoryProvider.get();
        releaseCache = commandSet.releaseCacheProvider.get();
        disposables = new a_2(0);
    }

    @Override
    public final void saveConnections() {
        // A null list, or one holding only one release, sends nothing and leaves the cache
        // untouched.
        if (connections != null && connections.size() > 1) {
            final StringBuilder connectionBuilder = new StringBuilder();
            // Every element must be a Release, or the cast throws. Each id gets a trailing comma,
            // so ids 12 and 34 give "12,34,".
            for (Object value : connections) {
                connectionBuilder.append(((Release) value).getId()).append(",");
            }

            final f_2 subscribed = connectionApi.setConnections(releaseId, connectionBuilder.toString()).c(e_2.a);
            final g_2 mainScheduler = c_2.a();
            final f_2 observed = new f_2(subscribed, mainScheduler, 0);
            final ConnectionEditCallback onSubscribe = new ConnectionEditCallback(this, 0);
            final h_2 source = new wh.c_2(observed, onSubscribe, 0);
            final ConnectionEditCallback onFinish = new ConnectionEditCallback(this, 1);
            final ConnectionEditCallback onSuccess = new ConnectionEditCallback(this, 2);
            final ConnectionEditCallback onError = new ConnectionEditCallback(this, 3);
            final th.a_2 observer = new th.a_2(onSuccess, onError);
            try {
                source.a(new wh.a_2(observer, onFinish));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw pa0.d(e, "subscribeActual failed", e);
            }

            disposables.a(observer);

            // Written back right after subscribing, without waiting for the request to succeed.
            if (releaseInfo != null){
                releaseCache.releaseInfoResults.put(releaseId, releaseInfo);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        // Uses the cached connections when present. Otherwise it starts a new list holding only
        // this release, or an empty list if the release is not cached.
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
