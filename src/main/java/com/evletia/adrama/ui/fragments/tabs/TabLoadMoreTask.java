/*
 * Loads the next page when an infinite-scroll list nears its end, dispatching on kind: 0 catalog,
 * 1 history, 2 home, 3 orders, and any other value rooms. Each branch does nothing while its
 * presenter is loading or once its position has reached its limit, so repeated scroll callbacks
 * start no duplicate request. The home branch builds its RxJava chain here instead of calling a
 * presenter method, and it registers the observer with the presenter's disposables.
 */
package com.evletia.adrama.ui.fragments.tabs;

import app.player.touch.InfiniteScrollListener;

import com.evletia.adrama.presentation.catalog.CatalogPresenter;
import com.evletia.adrama.presentation.history.HistoryPresenter;
import com.evletia.adrama.presentation.home.HomePresenter;
import com.evletia.adrama.presentation.order.OrderPresenter;
import com.evletia.adrama.presentation.room.RoomPresenter;

import home.HomeResponseHandler;

import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;


import base.BaseFragment;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import app.rx.operators.ScheduledObservable;
import app.rx.operators.ActionObservable;
import app.rx.operators.CallbackObserver;
import errors.SubscribeErrors;

public final class TabLoadMoreTask extends InfiniteScrollListener {

    public final BaseFragment fragment;
    public final int kind;

    public TabLoadMoreTask(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void loadMore() {

        switch (kind) {
            case 0 -> {
                CatalogPresenter presenter = ((CatalogFragment) fragment).presenter;
                if(!presenter.isLoading) {
                    // For example, page 2 with pageCount 5 loads more; once page reaches 5,
                    // nothing more is requested.
                    if (presenter.page < presenter.pageCount) {
                        presenter.loadCatalog();
                    }
                }
            }

            case 1 -> {
                HistoryPresenter presenter = ((HistoryFragment) fragment).presenter;
                if(!presenter.loading) {
                    if (presenter.page < presenter.total) {
                        presenter.loadHistory(false);
                    }
                }
            }

            case 2 -> {
                HomePresenter presenter = ((HomeFragment) fragment).presenter;
                if(!presenter.loading) {
                    if (presenter.page < presenter.total) {

                        // The page request for the current page and query is subscribed on the io
                        // scheduler and wrapped together with the Android main-thread scheduler.
                        // Four HomeResponseHandler instances with codes 3 to 6 share the
                        // presenter.
                        Single subscribed = presenter.repository.loadPage(presenter.page, presenter.query).subscribeOn(Schedulers.io());
                        Scheduler mainScheduler = AndroidSchedulers.mainThread();
                        ScheduledObservable observed = new ScheduledObservable(subscribed, mainScheduler, 0);
                        HomeResponseHandler startHandler = new HomeResponseHandler(presenter, 3);
                        Single source = new ActionObservable(observed, startHandler, 0);
                        HomeResponseHandler endHandler = new HomeResponseHandler(presenter, 4);
                        HomeResponseHandler successHandler = new HomeResponseHandler(presenter, 5);
                        HomeResponseHandler errorHandler = new HomeResponseHandler(presenter, 6);
                        // ConsumerSingleObserver passes the loaded page to the success handler or
                        // the failure to the error handler.
                        ConsumerSingleObserver observer = new ConsumerSingleObserver(successHandler, errorHandler);
                        // A NullPointerException propagates unchanged. Any other throwable is
                        // rethrown through SubscribeErrors.toNullPointer with the message "subscribeActual failed".
                        try {
                            source.subscribe(new CallbackObserver(observer, endHandler));
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
                        }

                        // Adding the observer to the presenter's disposables ties this request to
                        // them, so it can be disposed along with them.
                        presenter.disposables.add(observer);
                    }
                }
            }

            case 3 -> {
                OrderPresenter presenter = ((OrderFragment) fragment).presenter;
                if(!presenter.loading) {
                    if (presenter.offset < presenter.total) {
                        // forceReload is set before the next batch for the current key is loaded;
                        // offset compared with total decides whether more orders remain.
                        presenter.forceReload = true;
                        presenter.load(presenter.currentKey);
                    }
                }
            }

            default -> {
                RoomPresenter presenter = ((RoomFragment) fragment).presenter;
                if(!presenter.loading) {
                    // The room branch compares offset with currentPage rather than with a total.
                    if (presenter.offset < presenter.currentPage) {
                        presenter.loadRooms(false);
                    }
                }
            }
        };

    }
}
