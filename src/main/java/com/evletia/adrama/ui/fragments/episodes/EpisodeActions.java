/*
 * Per-episode handlers for one list row: a long click toggles the episode's viewed mark, bindView
 * fills either an options button or a preview image depending on kind, and a click starts playback
 * through the presenter. The long-click path changes the Episode object first and updates the view
 * state. Then, only when a token is stored, it sends the matching request on the io scheduler,
 * delivers results on the main thread and adds the request to the presenter's CompositeDisposable.
 * Finally it redraws the row by its index in the presenter's episode list.
 */
package com.evletia.adrama.ui.fragments.episodes;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.evletia.adrama.model.video.Episode;
import com.evletia.adrama.presentation.episodes.EpisodesPresenter;

import app.callbacks.CategoryViewFactory;


import util.map.AppSettings;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import operators.ObserverWithScheduler;
import errors.SubscribeErrors;

public final class EpisodeActions implements adapter.ActionCallback, adapter.SaveCallback, adapter.ClickAction {
    /**
     * Selects the bindView branch: 2 wires an options button, and any other value loads a preview
     * image.
     */
    public final int kind;
    public final EpisodesFragment fragment;
    public final Episode episode;

    public EpisodeActions(EpisodesFragment fragment, Episode episode, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.episode = episode;
    }

    @Override
    public final void onLongClick() {
        EpisodesPresenter p = fragment.presenter;
        Episode episode = this.episode;
        int viewed = episode.getViewed();
        CompositeDisposable disposables = p.disposables;
        // A viewed value of 0 becomes 1 and any other value becomes 0, and progress is reset to 0
        // either way; an episode at viewed 1 with progress 40 ends at viewed 0, progress 0.
        if (viewed == 0) {
            episode.setViewed(1);
            episode.setProgress(0);
            p.getViewState().showDownloadProgress(p.releaseId, episode.getId(), 0, 0L);

            // Sync the mark with the server only when signed in
            if (!AppSettings.getToken().isEmpty()) {
                Single single = p.episodeRepository.saveProgress(p.releaseId, episode.getId(), -1L, 0).subscribeOn(Schedulers.io());
                Scheduler scheduler = AndroidSchedulers.mainThread();
                CategoryViewFactory onSuccess = new CategoryViewFactory(29);
                CategoryViewFactory onError = new CategoryViewFactory(0);
                ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
                // Exceptions from subscribe are rethrown: a NullPointerException as it is,
                // anything else wrapped by SubscribeErrors.toNullPointer.
                try {
                    single.subscribe(new ObserverWithScheduler(observer, scheduler));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
                }
                // Registered with the presenter so the pending request is disposed along with the
                // presenter's other subscriptions.
                disposables.add(observer);
            }
        } else {
            episode.setViewed(0);
            episode.setProgress(0);
            p.getViewState().showHint(episode.getId());

            if (!AppSettings.getToken().isEmpty()) {
                Single single = p.episodeRepository.removeViewed(p.releaseId, episode.getId()).subscribeOn(Schedulers.io());
                Scheduler scheduler = AndroidSchedulers.mainThread();
                CategoryViewFactory onSuccess = new CategoryViewFactory(1);
                CategoryViewFactory onError = new CategoryViewFactory(2);
                ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
                try {
                    single.subscribe(new ObserverWithScheduler(observer, scheduler));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
                }
                disposables.add(observer);
            }
        }
        // Runs in both branches, after the local change; if the episode is not in the list,
        // indexOf gives -1.
        p.getViewState().showCount(p.episodes.indexOf(episode));
    }

    @Override
    public final void bindView(View view) {
        int i = kind;
        Episode episode1 = episode;
        EpisodesFragment fragment1 = fragment;
        if (i == 2) {
            int i2 = EpisodesFragment.DEFAULT_FLAG;
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new EpisodeOptionsClickListener(fragment1, episode1, 1));
        } else {
            AppCompatImageView imageView = (AppCompatImageView) view;
            int i3 = EpisodesFragment.DEFAULT_FLAG;
            // Falls back to the poster passed in the fragment arguments under extra_poster when
            // the episode has no image of its own.
            String image = episode1.getImage() == null ? fragment1.requireArguments().getString("extra_poster") : episode1.getImage();
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(image);
            // fit resizes the image to the target view's bounds and centerCrop fills them,
            // cropping the overflow.
            request.fit();
            request.centerCrop();
            request.into(imageView);
        }
    }

    @Override
    public final void onClick() {
        EpisodesPresenter p = fragment.presenter;
        // mode and episode are assigned before loadTranslations, so they are already set when it
        // runs.
        p.mode = "play";
        p.episode = episode;
        p.loadTranslations();
    }
}
