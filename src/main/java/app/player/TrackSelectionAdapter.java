/*
 * Binds the rows of a track list for TrackSelectionDialog and keeps the dialog in step with the
 * tracks it holds. In mode 1 each row after a leading base-class row shows a selection indicator;
 * mode 0 rewrites slot 1 of the dialog's summary texts to none, the selected track's label or
 * auto, while other modes update the dialog's toggle button. updateTracks replaces the items in
 * every mode, and in mode 0 it requires the dialog to have a player.
 */
package app.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import com.google.common.collect.ImmutableList;

import com.evletia.adrama.R;

public final class TrackSelectionAdapter extends ListAdapterBase {

    public int mode;
    public final TrackSelectionDialog dialog;

    public TrackSelectionAdapter(TrackSelectionDialog dialog, int mode) {
        super(dialog);
        this.mode = mode;
        this.dialog = dialog;
    }

    /**
     * Normalizes the mode so any value other than 1 becomes 0; the third argument is not used.
     */
    public TrackSelectionAdapter(TrackSelectionDialog dialog, int mode, int ignored) {
        this(dialog, mode == 1 ? 1 : 0);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 1:
                bindItem((TrackViewHolder) holder, position);
                break;

            default:
                bindItem((TrackViewHolder) holder, position);

        }
    }

    @Override
    public final void bindItem(TrackViewHolder holder, int position) {
        switch (mode) {
            case 1:
                super.bindItem(holder, position);
                // Position 0 belongs to the base class; row p shows items[p-1], e.g. row 3 shows
                // the third item, and its indicator is visible only when that track is selected.
                if (position > 0) {
                    TrackItem trackItem = (TrackItem) items.get(position - 1);
                    boolean trackSelected = trackItem.group.isTrackSelected(trackItem.index);
                    holder.indicator.setVisibility(trackSelected ? View.VISIBLE : View.INVISIBLE);
                }
                break;


            default:
                super.bindItem(holder, position);

        }

    }

    /**
     * Returns true as soon as any held item's media track group is a key in the parameters'
     * override map.
     */
    public final boolean hasOverride(TrackSelectionParameters trackParams) {
        for (int i = 0; i < items.size(); ++i) {
            TrackGroup trackGroup = ((TrackItem) items.get(i)).group.getMediaTrackGroup();
            if (trackParams.overrides.containsKey(trackGroup)) {
                return true;
            }
        }

        return false;
    }

    public final void updateTracks(ImmutableList tracks) {
        switch (mode) {
            default:
                // Outside mode 0 the toggle button shows the on icon and description when at least
                // one track is selected and the off ones otherwise; a missing button is skipped.
                boolean isAuto = false;

                for (int i = 0; i < tracks.size(); ++i) {
                    TrackItem trackItem = (TrackItem) tracks.get(i);

                    if (trackItem.group.isTrackSelected(trackItem.index)) {
                        isAuto = true;
                        break;
                    }
                }

                if (dialog.toggleButton != null) {
                    dialog.toggleButton.setImageDrawable(isAuto ? dialog.onIcon : dialog.offIcon);
                    String contentDescription = isAuto ? dialog.onDescription : dialog.offDescription;
                    dialog.toggleButton.setContentDescription(contentDescription);
                }

                this.items = tracks;
                break;


            case 0:

                this.items = tracks;
                Player player = this.dialog.player;
                // Throws NullPointerException when the dialog has no player.
                player.getClass();
                TrackSelectionParameters trackParams = ((Player) player).getTrackSelectionParameters();

                // An empty list shows the none label; with an override the first selected track's
                // label is used and the method returns, leaving the summary unchanged if none is
                // selected; without an override the auto label is shown.
                if (tracks.isEmpty()) {
                    String none = this.dialog.getResources().getString(R.string.exo_track_selection_none);
                    this.dialog.summary.subtexts[1] = none;

                } else if (this.hasOverride(trackParams)) {
                    for (int i = 0; i < tracks.size(); ++i) {
                        TrackItem trackItem = (TrackItem) tracks.get(i);
                        if (trackItem.group.isTrackSelected(trackItem.index)) {
                            this.dialog.summary.subtexts[1] = trackItem.label;
                            return;
                        }
                    }

                } else {
                    String auto = this.dialog.getResources().getString(R.string.exo_track_selection_auto);
                    this.dialog.summary.subtexts[1] = auto;
                }

        }

    }
}
