/*
 * Connects one InternalPlayerActivity to its loading pipeline through a single object that plays
 * several callback roles. Both link callbacks pass the LinkedHashMap they receive to
 * onVideoLinksLoaded. The type 0 consumer installs the episode list and starts loading an episode.
 * Types 1 and 2 report errors. Any other type opens a loading dialog in the activity's
 * settingsDialog field, and run() closes that dialog later, so the dialog is shared state between
 * the subscribe-time and completion-time uses.
 */
package app.player.listeners;

import android.app.Dialog;

import com.evletia.adrama.App;
import com.evletia.adrama.R;
import com.evletia.adrama.model.video.Episode;
import com.evletia.adrama.model.video.EpisodeResponse;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;

import app.media.QualitiesCallback;
import app.video.ResultCallback;

import java.util.Collections;
import java.util.LinkedHashMap;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Action;

/**
 * One class serves several callback roles. The type passed in decides what accept expects: 0 an
 * EpisodeResponse, 1 or 2 a Throwable, any other value a Disposable. Passing anything else throws
 * ClassCastException.
 */
public final class PlayerCallbacks implements Consumer, QualitiesCallback, ResultCallback, Action {

    /**
     * Activity whose fields (episodes, episodeIndex, resumePosition, settingsDialog) these
     * callbacks read and overwrite.
     */
    public final InternalPlayerActivity activity;
    public final int type;

    public PlayerCallbacks(InternalPlayerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * Has the same body as onQualities, so both callback interfaces end up in onVideoLinksLoaded.
     */
    @Override
    public final void deliver(LinkedHashMap map) {
        this.activity.onVideoLinksLoaded(map);
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                EpisodeResponse episodeResponse = (EpisodeResponse) obj;
                InternalPlayerActivity activity = this.activity;

                // A response with no episode list is fatal: the user sees an error and the whole
                // task is closed, not just the screen.
                if (episodeResponse.getEpisodes() == null) {
                    activity.showError("Не удалось получить список эпизодов");
                    this.activity.finishAndRemoveTask();
                } else {
                    activity.episodes = episodeResponse.getEpisodes();
                    // When the "sortepisodes" preference is on, the list is reversed in place
                    // before anything else reads it. As a result, episodeIndex and the resume time
                    // below refer to the reversed order.
                    if (App.e.getBoolean("sortepisodes", false)) {
                        Collections.reverse(this.activity.episodes);
                    }
                    this.activity.updateEpisodeTitle();
                    this.activity.applyViewedEpisodes();

                    // The index check keeps get() inside the list bounds. If it fails,
                    // resumePosition keeps its previous value.
                    if (this.activity.isEpisodeIndexValid()) {
                        this.activity.resumePosition = ((Episode) this.activity.episodes.get(this.activity.episodeIndex)).getTime();
                    }

                    // Runs only after the title, the viewed marks and the resume position are set,
                    // so the episode request sees the final state.
                    this.activity.requestEpisode(true);
                }

                return;
            }
            case 1: {
                Throwable error = (Throwable) obj;
                InternalPlayerActivity activity = this.activity;
                // The "LV: " prefix tags this error source in the message. As in the null-list
                // case, this error also closes the task.
                activity.showError("LV: " + error.getLocalizedMessage());
                this.activity.finishAndRemoveTask();
                return;
            }
            // Unlike type 1, this error is only shown and the activity stays open.
            case 2: {
                Throwable error = (Throwable) obj;
                InternalPlayerActivity activity = this.activity;
                activity.showError(error.getLocalizedMessage());
                return;
            }
            default: {
                // The Disposable itself is not used; this branch only uses the subscription as the
                // moment to put up a loading dialog.
                Disposable subscription = (Disposable) obj;
                InternalPlayerActivity activity = this.activity;

                // A new dialog replaces any earlier reference in settingsDialog, and run() can
                // only dismiss the latest one.
                activity.settingsDialog = new Dialog(this.activity);
                this.activity.settingsDialog.setContentView(R.layout.dialog_loading);
                this.activity.settingsDialog.show();
            }
        }
    }

    @Override
    public final void onQualities(LinkedHashMap map) {
        this.activity.onVideoLinksLoaded(map);
    }

    /**
     * Dismisses the loading dialog if one was created. The field is not cleared, so a second call
     * dismisses the same dialog again.
     */
    @Override
    public final void run() {
        Dialog dialog = this.activity.settingsDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
