package app.ui.download;

import android.view.View;

/**
 * Toasts that the episode is only partly downloaded with the percent captured at bind time, e.g.
 * 42.5 shows "42.5/100".
 */
public final class ProgressClickListener implements View.OnClickListener {

    public final EpisodesDownloadFragment fragment;
    public final float progress;

    public ProgressClickListener(EpisodesDownloadFragment episodesDownloadFragment, float progress) {
        this.fragment = episodesDownloadFragment;
        this.progress = progress;
    }

    @Override
    public final void onClick(View view) {
        fragment.showToast("Серия скачана не полностью " + progress + "/100");
    }
}
