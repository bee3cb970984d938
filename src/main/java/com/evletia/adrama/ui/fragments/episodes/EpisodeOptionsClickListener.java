/*
 * Click handler for an episode's option buttons. Kind 0 selects the episode in the presenter,
 * unless file storage needs a write permission that has not been granted; any other kind opens the
 * comments screen for the episode through the fragment's launcher.
 */
package com.evletia.adrama.ui.fragments.episodes;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.evletia.adrama.R;
import com.evletia.adrama.model.video.Episode;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;

import app.crop.DialogActionListener;

import util.map.AppSettings;

public final class EpisodeOptionsClickListener implements View.OnClickListener {
    public final int kind;

    public final EpisodesFragment fragment;

    public final Episode episode;

    public EpisodeOptionsClickListener(EpisodesFragment episodesFragment, Episode episode, int i) {
        this.kind = i;
        this.fragment = episodesFragment;
        this.episode = episode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Episode episode = this.episode;
        EpisodesFragment episodesFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = EpisodesFragment.DEFAULT_FLAG;
                // The alert appears only when the storage mode is "1" or "2", the device runs
                // below API 29, and WRITE_EXTERNAL_STORAGE is not granted (0 is
                // PERMISSION_GRANTED); mode "0", or API 29 and above, goes straight to
                // onEpisodeSelected.
                if (!AppSettings.getStorageMode().equals("0") && Build.VERSION.SDK_INT < 29 && androidx.core.content.ContextCompat.checkSelfPermission(episodesFragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0 && (AppSettings.getStorageMode().equals("1") || AppSettings.getStorageMode().equals("2"))) {
                    app.dialogs.AlertDialogBuilder title = new app.dialogs.AlertDialogBuilder(episodesFragment.requireContext(), R.style.AlertDialogCustom).setTitle("Внимание");
                    app.dialogs.AlertParams alertParams = title.params;
                    alertParams.message = "Для продолжения необходимо разрешить доступ к файлам, чтобы приложение могло загружать файлы на устройство.";
                    // Not cancelable, so the dialog closes only through its button.
                    alertParams.cancelable = false;
                    title.setNegativeButton("Закрыть", new DialogActionListener(6, episodesFragment));
                    title.show();
                    return;
                }
                episodesFragment.presenter.onEpisodeSelected(episode);
                return;
            default:
                int i3 = EpisodesFragment.DEFAULT_FLAG;
                Intent intent = new Intent(episodesFragment.requireActivity(), CommentsActivity.class);
                // 65536 is FLAG_ACTIVITY_NO_ANIMATION, which suppresses the transition.
                intent.addFlags(65536);
                intent.putExtra("release_title", episodesFragment.requireArguments().getString("extra_release_title"));
                // Integer.parseInt throws NumberFormatException if the episode id is not numeric.
                intent.putExtra("episode_id", Integer.parseInt(episode.getId()));
                intent.putExtra("episode_title", episode.getTitle());
                intent.putExtra("view", "comments");
                episodesFragment.externalDownloaderLauncher.launch(intent);
                return;
        }
    }
}
