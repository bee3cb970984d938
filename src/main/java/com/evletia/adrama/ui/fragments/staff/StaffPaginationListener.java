/*
 * Loads the next page of staff when InfiniteScrollListener calls loadMore. It reads the
 * presenter's exhausted flag, items list, loaded map and pageSize to decide whether a request is
 * due. It then calls repository.loadStaff on the io scheduler, with the result moved to the main
 * thread. StaffLoadCallback instances built with 0 to 3 wrap the source, the observer, success and
 * error, and the observer is kept in presenter.disposables.
 */
package com.evletia.adrama.ui.fragments.staff;

import app.player.touch.InfiniteScrollListener;
import app.staff.StaffLoadCallback;

import com.evletia.adrama.presentation.staff.StaffPresenter;

import app.data.EpisodeRepository;


import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.rx.operators.ScheduledObservable;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.CallbackObserver;
import errors.SubscribeErrors;

public final class StaffPaginationListener extends InfiniteScrollListener {

    public final StaffFragment fragment;

    public StaffPaginationListener(StaffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        StaffPresenter presenter = fragment.presenter;
        // Once the presenter marks the list exhausted, scrolling starts no more requests.
        if (!presenter.exhausted) {
            ArrayList items = presenter.items;
            int size = items.size();
            HashMap loaded = presenter.loaded;
            // A request is made only while items minus loaded entries is below pageSize. With 12
            // items, 2 loaded entries and a pageSize of 20, 10 < 20, so a load starts.
            if (size - loaded.size() < presenter.pageSize) {
                EpisodeRepository repository = presenter.repository;
                // The same difference is used as the offset, so the example above calls loadStaff
                // with the presenter's id, offset 10 and its type.
                int offset = items.size() - loaded.size();
                String type = presenter.type;
                Single subscribed = repository.loadStaff(presenter.id, offset, type).subscribeOn(Schedulers.io());
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                ScheduledObservable observed = new ScheduledObservable(subscribed, mainScheduler, 0);
                StaffLoadCallback loadingCallback = new StaffLoadCallback(presenter, 0);
                Single source = new ActionObservable(observed, loadingCallback, 0);
                StaffLoadCallback finishCallback = new StaffLoadCallback(presenter, 1);
                StaffLoadCallback successCallback = new StaffLoadCallback(presenter, 2);
                StaffLoadCallback errorCallback = new StaffLoadCallback(presenter, 3);
                ConsumerSingleObserver observer = new ConsumerSingleObserver(successCallback, errorCallback);
                // A NullPointerException is rethrown as is, and any other Throwable is converted
                // by SubscribeErrors.toNullPointer and thrown.
                try {
                    source.subscribe(new CallbackObserver(observer, finishCallback));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
                }
                // The observer is added to presenter.disposables alongside the presenter's other
                // requests.
                presenter.disposables.add(observer);
            }
        }
    }
}
