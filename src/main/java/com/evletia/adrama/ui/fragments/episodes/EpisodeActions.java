package com.evletia.adrama.ui.fragments.episodes;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.evletia.adrama.model.video.Episode;
import com.evletia.adrama.presentation.episodes.EpisodesPresenter;

import consumers.ResultConsumer;

import errors.ConfigBundle;

import util.map.AppSettings;

import tasks.TaskCallback;

/**
 * In g(), kind 2 wires the options button and any other kind loads the preview image. a() and d()
 * ignore kind.
 */
public final class EpisodeActions implements l4.h_2, l4.i_2, l4.q_2 {
    public final int kind;
    public final EpisodesFragment fragment;
    public final Episode episode;

    public EpisodeActions(EpisodesFragment fragment, Episode episode, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.episode = episode;
    }

    /**
     * Toggles the viewed mark and resets progress to 0 either way. Local state and the view change
     * first. The server call follows only when a token is stored, so a signed-out change stays
     * local.
     */
    @Override
    public final void a() {
        EpisodesPresenter p = fragment.presenter;
        Episode episode = this.episode;
        int viewed = episode.getViewed();
        oh.a_2 disposables = p.disposables;
        if (viewed == 0) {
            episode.setViewed(1);
            episode.setProgress(0);
            p.getViewState().showDownloadProgress(p.releaseId, episode.getId(), 0, 0L);

            // Sync the mark with the server only when signed in
            if (!AppSettings.getToken().isEmpty()) {
                mh.h_2 single = p.episodeRepository.setViewed(p.releaseId, episode.getId(), -1L, 0).c(zh.e_2.a);
                mh.g_2 scheduler = nh.c_2.a();
                TaskCallback onSuccess = new TaskCallback(29);
                ResultConsumer onError = new ResultConsumer(0);
                th.a_2 observer = new th.a_2(onSuccess, onError);
                try {
                    single.a(new wh.e_2(observer, scheduler));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw ConfigBundle.wrapError(e, "subscribeActual failed", e);
                }
                disposables.a(observer);
            }
        } else {
            episode.setViewed(0);
            episode.setProgress(0);
            p.getViewState().showHint(episode.getId());

            if (!AppSettings.getToken().isEmpty()) {
                mh.h_2 single = p.episodeRepository.removeViewed(p.releaseId, episode.getId()).c(zh.e_2.a);
                mh.g_2 scheduler = nh.c_2.a();
                ResultConsumer onSuccess = new ResultConsumer(1);
                ResultConsumer onError = new ResultConsumer(2);
                th.a_2 observer = new th.a_2(onSuccess, onError);
                try {
                    single.a(new wh.e_2(observer, scheduler));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw ConfigBundle.wrapError(e, "subscribeActual failed", e);
                }
                disposables.a(observer);
            }
        }
        // indexOf gives -1 when this episode is no longer in the list, and showCount then receives
        // -1.
        p.getViewState().showCount(p.episodes.indexOf(episode));
    }

    @Override
    public final void g(View view) {
        int i = kind;
        Episode episode1 = episode;
        EpisodesFragment fragment1 = fragment;
        if (i == 2) {
            int i2 = EpisodesFragment.DEFAULT_FLAG;
            view.setVisibility(0);
            view.setOnClickListener(new EpisodeOptionsClickListener(fragment1, episode1, 1));
        } else {
            AppCompatImageView imageView = (AppCompatImageView) view;
            int i3 = EpisodesFragment.DEFAULT_FLAG;
            // With no episode image, this falls back to the release poster from the arguments,
            // which may itself be absent.
            String image = episode1.getImage() == null ? fragment1.requireArguments().getString("extra_poster") : episode1.getImage();
            rb.c0_2 request = rb.w_2.d().e(image);
            request.c = true;
            request.a();
            request.b(imageView);
        }
    }

    @Override
    public final void d() {
        EpisodesPresenter p = fragment.presenter;
        // mode and episode are both set before loadTranslations runs.
        p.mode = "play";
        p.episode = episode;
        p.loadTranslations();
    }
}
