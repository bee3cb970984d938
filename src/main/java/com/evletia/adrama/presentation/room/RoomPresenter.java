/*
 * Loads a paged list of rooms filtered by private flag, category, country and genres, and shows
 * release details taken from an intent. loadRooms reads the filters map and the current offset and
 * fetches from the room repository on the io scheduler. It hands results to the main thread and
 * then to numbered RoomPresenterTask callbacks, with a MultiCallback that receives the refresh
 * flag. Each observer is kept in one CompositeDisposable. reload resets paging state before
 * fetching again.
 */
package com.evletia.adrama.presentation.room;

import android.content.Intent;
import android.util.ArrayMap;

import app.ui.MultiCallback;

import com.evletia.adrama.App;


import repository.RoomRepository;

import room.RoomPresenterTask;
import room.RoomView;

import download.DownloadController;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;

import io.reactivex.rxjava3.schedulers.Schedulers;
import errors.SubscribeErrors;

@InjectViewState
public class RoomPresenter extends MvpPresenter<RoomView> {
    public final DownloadController argsProvider;
    public final RoomRepository roomRepository;
    public final CompositeDisposable disposables;

    /**
     * Items gathered so far; reload empties it before fetching again.
     */
    public final ArrayList loadedItems = new ArrayList<>();

    /**
     * Offset passed to fetchRooms; reload sets it back to 0.
     */
    public int offset = 0;
    public int currentPage = 0;
    public boolean loading = false;

    public RoomPresenter(final DownloadController controller) {
        argsProvider = controller;
        roomRepository = (RoomRepository) App.component.commands().roomProvider.get();
        disposables = new CompositeDisposable();
    }

    /**
     * Filter values are kept as strings; "private" and "category" must hold integers, because
     * loadRooms parses them.
     */
    public ArrayMap filters = new ArrayMap<>();

    public final void loadRooms(final boolean isRefresh) {
        // Missing keys fall back to 0 for the numeric filters and "" for country and genres. A
        // non-numeric "private" or "category" value makes Integer.parseInt throw
        // NumberFormatException. For example, filters holding only category "2" give 0, 2, "", "".
        final int filterPrivate = filters.containsKey("private") ? Integer.parseInt((String) filters.get("private")) : 0;
        final int filterType = filters.containsKey("category") ? Integer.parseInt((String) filters.get("category")) : 0;
        final String filterCountry = filters.containsKey("country") ? (String) filters.get("country") : "";
        final String filterGenre = filters.containsKey("genres") ? (String) filters.get("genres") : "";
        
        Single subscribed = roomRepository
                .fetchRooms(offset, filterPrivate, filterType, filterCountry, filterGenre)
                .subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ScheduledObservable observed = new ScheduledObservable(subscribed, mainThread, 0);
        // isRefresh is handed only to this callback, so it alone separates a refresh from a normal
        // load.
        MultiCallback onStart = new MultiCallback(3, this, isRefresh);
        Single source = new ActionObservable(observed, onStart, 0);
        RoomPresenterTask onFinish = new RoomPresenterTask(this, 0);
        RoomPresenterTask onSuccess = new RoomPresenterTask(this, 1);
        RoomPresenterTask onError = new RoomPresenterTask(this, 2);
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        try {
            source.subscribe(new CallbackObserver(observer, onFinish));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        // Added so onDestroy disposes the pending request.
        disposables.add(observer);
    }
    
    public final void showReleaseInfo(final Intent data) {
        // A null intent, or one without these extras, leaves id -1 and a null title and poster,
        // and the view is still asked to show the details.
        int id = -1;
        String title = null;
        String poster = null;
        if (data != null) {
            id = data.getIntExtra("release_id", -1);
            title = data.getStringExtra("release_title");
            poster = data.getStringExtra("release_poster");
        }
        getViewState().showRoomDetails(id, title, poster);
    }
    
    public final void reload() {
        // Paging state is reset before loadRooms runs, because loadRooms reads offset when it
        // builds the request.
        offset = 0;
        currentPage = 0;
        loadedItems.clear();
        loadRooms(true);
    }
    
    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The first load passes false for refresh and uses whatever offset and filters are set at
        // that point.
        loadRooms(false);
    }
    
    @Override
    public final void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
