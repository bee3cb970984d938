/*
 * Turns taps on the details screen into presenter calls and navigation, all through the fragment's
 * DetailsPresenter. Episodes open directly when seasons for the release are cached; otherwise the
 * seasons are loaded through an Rx chain whose observer is added to the presenter's disposables.
 * Reviews and comments start activities through the fragment's shared resultLauncher, and
 * DetailsActivityResultCallback handles their results. Episode, cast and crew screens are handed
 * to the presenter's executor.
 */
package com.evletia.adrama.ui.fragments.details;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import util.map.AppSettings;

import com.evletia.adrama.model.Release;
import com.evletia.adrama.presentation.details.DetailsPresenter;
import com.evletia.adrama.ui.activities.ReviewsActivity;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;


import app.player.touch.ReleaseCache;
import app.player.touch.ReleaseResponseConsumer;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

import app.mvp.release.DetailsResultCallback;

import app.sheets.WatchlistSheet;

import app.screens.EpisodesScreen;
import app.screens.ReleaseScreen;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import app.rx.operators.ScheduledObservable;
import app.rx.operators.ActionObservable;
import app.rx.operators.CallbackObserver;
import errors.SubscribeErrors;

/**
 * One listener serves many views of the details screen, chosen by action. 0 and 3 unsubscribe,
 * 1 and 2 load favorites, 4 opens episodes, 5 rating, 6 options, 7 the watch-list dialog, 8 reviews,
 * 9 comments, 10 cast, and any other code crew.
 */
public final class DetailsClickListener implements View.OnClickListener {
    public final int action;
    public final DetailsFragment fragment;

    public DetailsClickListener(DetailsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                fragment.presenter.unsubscribeAll();
                return;
            case 1:
                fragment.presenter.loadFavorites();
                return;
            case 2:
                fragment.presenter.loadFavorites();
                return;
            case 3:
                fragment.presenter.unsubscribeAll();
                return;
            case 4:
                {
                    DetailsPresenter presenter = fragment.presenter;
                    Release release = presenter.release;
                    // Nothing happens when the presenter has no release object yet.
                    if (release != null) {
                        // The cached seasons decide the path: null means they are not loaded, so
                        // they are fetched first, while a non-null list, even an empty one, goes
                        // straight to the episodes screen.
                        List seasons = presenter.releaseCache.getSeasons(release.getId());
                        int releaseId = presenter.releaseId;
                        if (seasons == null) {
                            ReleaseCache cache = presenter.releaseCache;
                            // The seasons request is subscribed on the io scheduler, and the
                            // wrapper below is given the main-thread scheduler.
                            Single subscribed = cache.repository.loadSeasons(releaseId).subscribeOn(Schedulers.io());
                            Scheduler mainThread = AndroidSchedulers.mainThread();
                            ScheduledObservable observed = new ScheduledObservable(subscribed, mainThread, 0);
                            ReleaseResponseConsumer saver = new ReleaseResponseConsumer(cache, releaseId, 0);
                            // Each ActionObservable adds one callback to the chain: the cache
                            // consumer first, then the presenter callback with code 4.
                            ActionObservable saving = new ActionObservable(observed, saver, 1);
                            DetailsResultCallback subscribeCallback = new DetailsResultCallback(presenter, 4);
                            Single source = new ActionObservable(saving, subscribeCallback, 0);
                            DetailsResultCallback finallyCallback = new DetailsResultCallback(presenter, 5);
                            DetailsResultCallback successCallback = new DetailsResultCallback(presenter, 6);
                            DetailsResultCallback errorCallback = new DetailsResultCallback(presenter, 7);
                            // RxJava's ConsumerSingleObserver passes the success value to its
                            // first consumer and the error to its second, and it is disposable.
                            ConsumerSingleObserver observer = new ConsumerSingleObserver(successCallback, errorCallback);
                            // As in RxJava's own subscribe, a NullPointerException passes through
                            // unchanged and any other Throwable is converted by
                            // SubscribeErrors.toNullPointer.
                            try {
                                source.subscribe(new CallbackObserver(observer, finallyCallback));
                            } catch (NullPointerException e) {
                                throw e;
                            } catch (Throwable e) {
                                throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
                            }
                            // Kept in the presenter's disposables so the in-flight request can be
                            // disposed together with the presenter's other subscriptions.
                            presenter.disposables.add(observer);
                        } else {
                            String title = presenter.release.getName();
                            String poster = presenter.release.getPoster();
                            EpisodesScreen screen = new EpisodesScreen(
                                    presenter.releaseKey,
                                    releaseId,
                                    title,
                                    poster
                            );
                            presenter.executor.d(screen);
                        }
                    }
                    return;
                }
            case 5:
                {
                    DetailsPresenter presenter = fragment.presenter;
                    // With an empty user token the rating menu is never offered, and the view
                    // state's empty state is shown instead.
                    if (AppSettings.getUserToken().isEmpty()) {
                        presenter.getViewState().showEmptyState();
                    } else {
                        String menuTitle, menuDescription;
                        // A positive review ID selects the labels for an existing review ("Моя
                        // оценка", my rating; "Мой отзыв", my review); otherwise they read
                        // "Оценить" (rate) and "Написать отзыв" (write a review). presenter.info
                        // must already be set here.
                        if (presenter.info.getReviewID() > 0) {
                            menuTitle = "Моя оценка";
                            menuDescription = "Мой отзыв";
                        } else {
                            menuTitle = "Оценить";
                            menuDescription = "Написать отзыв";
                        }
                        presenter.getViewState().showRatingDetails(
                                presenter.info.getReviewID(),
                                menuTitle,
                                menuDescription
                        );
                    }
                    return;
                }
            case 6:
                fragment.presenter.loadRelease();
                return;
            case 7:
                // A new sheet is created on each tap and shown in the child fragment manager under
                // the "watch_list_actions" tag.
                new WatchlistSheet().show(fragment.getChildFragmentManager(), "watch_list_actions");
                return;
            case 8:
                {
                    Context context = fragment.requireContext();

                    Intent intent = new Intent(context, ReviewsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("release_id", fragment.requireArguments().getInt("extra_release_id"));
                    // Sends fragment.userRating as "rating_vote", and
                    // DetailsActivityResultCallback reads an extra of the same name from the
                    // returned intent to update the rating buckets.
                    intent.putExtra("rating_vote", fragment.userRating);

                    // Reviews and comments are both launched through resultLauncher, so
                    // the result handler must tell the two apart by the extras returned.
                    fragment.resultLauncher.launch(intent);
                    return;
                }
            case 9:
                {
                    Context context = fragment.requireContext();

                    Intent intent = new Intent(context, CommentsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // A comments result is recognised by the absence of a "reviews" extra in the
                    // returned intent, and it then updates the comments count.
                    intent.putExtra("release_id", fragment.requireArguments().getInt("extra_release_id"));
                    intent.putExtra("release_title", fragment.releaseName);
                    intent.putExtra("view", "comments");
                    intent.putExtra("category", fragment.category);

                    fragment.resultLauncher.launch(intent);
                    return;
                }
            case 10:
                {
                    DetailsPresenter presenter = fragment.presenter;
                    String title = presenter.releaseKey;
                    int releaseId = presenter.releaseId;
                    // Cast and crew use the same ReleaseScreen constructor and differ only in the
                    // final "cast" or "crew" string.
                    ReleaseScreen screen = new ReleaseScreen(releaseId, 1, title, "cast");
                    presenter.executor.d(screen);
                    return;
                }
            default:
                {
                    DetailsPresenter presenter = fragment.presenter;
                    String title = presenter.releaseKey;
                    int releaseId = presenter.releaseId;
                    ReleaseScreen screen = new ReleaseScreen(releaseId, 1, title, "crew");
                    presenter.executor.d(screen);
                    return;
                }
        }
    }
}
