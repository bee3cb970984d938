/*
 * Receives activity results for the episodes fragment in two modes chosen by kind. Kind 0 takes a
 * returned comment count and applies it to the matching episode. Any other kind handles a Boolean
 * permission result by showing a non-cancelable alert when access was refused.
 */
package com.evletia.adrama.ui.fragments.episodes;

import android.content.Intent;

import app.listeners.DialogClickListener;

import com.evletia.adrama.R;
import com.evletia.adrama.model.video.Episode;
import com.evletia.adrama.presentation.episodes.EpisodesPresenter;

import app.crop.DialogActionListener;

public final class EpisodeResultHandler implements androidx.activity.result.ActivityResultCallback {
    public final int kind;

    public final EpisodesFragment fragment;

    public EpisodeResultHandler(EpisodesFragment episodesFragment, int i) {
        this.kind = i;
        this.fragment = episodesFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        EpisodesFragment episodesFragment = this.fragment;
        switch (this.kind) {
            case 0:
                androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) obj;
                // -1 is RESULT_OK; cancelled results or results without data leave the list
                // untouched.
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        // Both extras default to 0 when absent, and an episode_id of 0 or less is
                        // ignored.
                        int intExtra = intent.getIntExtra("count", 0);
                        int intExtra2 = intent.getIntExtra("episode_id", 0);
                        EpisodesPresenter episodesPresenter = episodesFragment.presenter;
                        if (intExtra2 > 0) {
                            if (episodesPresenter.episodes != null) {
                                // Linear scan for the first episode whose parsed id equals the
                                // returned one; episode_id 42 and count 7 set commentsCount 7 on
                                // the episode with id "42" and redraw only that row at its index.
                                for (int i = 0; i < episodesPresenter.episodes.size(); i++) {
                                    if (Integer.parseInt(((Episode) episodesPresenter.episodes.get(i)).getId()) == intExtra2) {
                                        ((Episode) episodesPresenter.episodes.get(i)).setCommentsCount(intExtra);
                                        episodesPresenter.getViewState().showCount(i);
                                        return;
                                    }
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // false means the permission was denied; a granted result does nothing here.
                if (!((Boolean) obj).booleanValue()) {
                    app.dialogs.AlertDialogBuilder title = new app.dialogs.AlertDialogBuilder(episodesFragment.requireContext(), R.style.AlertDialogCustom).setTitle("Внимание");
                    app.dialogs.AlertParams alertParams = title.params;
                    alertParams.message = "Для продолжения необходимо разрешить доступ к файлам, чтобы приложение могло загружать файлы на устройство.";
                    alertParams.cancelable = false;
                    title.setNegativeButton("Закрыть", new DialogClickListener(3));
                    // Passes this handler, not the fragment, to the positive button's listener.
                    title.setPositiveButton("Разрешить", new DialogActionListener(7, this));
                    title.show();
                    return;
                }
                return;
        }
    }
}
