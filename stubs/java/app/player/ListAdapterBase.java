// Stands in for ExoPlayer UI's StyledPlayerControlView.TrackSelectionAdapter (private there): the
// list of one track type's tracks (TrackItem rows). Row 0 is "Auto" for audio, which lets the player
// choose, or "None" for text, which turns subtitles off; row n is track n-1, and tapping it makes the
// player play that track.
package app.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public abstract class ListAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final TrackSelectionDialog owner;
    public List items = Collections.emptyList();

    public ListAdapterBase(TrackSelectionDialog owner) {
        this.owner = owner;
    }

    /** Whether the listed tracks are text tracks (judged by the first one). */
    protected boolean isTextList() {
        return !items.isEmpty() && ((TrackItem) items.get(0)).group.getType() == C.TRACK_TYPE_TEXT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(com.google.android.exoplayer2.ui.R.layout.exo_styled_sub_settings_list_item, parent, false);
        return new TrackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TrackViewHolder) holder, position);
    }

    public void bindItem(TrackViewHolder holder, int position) {
        Player player = owner.player;
        if (player == null) {
            return;
        }
        boolean text = isTextList();
        int summaryIndex = text ? 1 : 0;
        if (position == 0) {
            String label = owner.getResources().getString(text
                    ? com.google.android.exoplayer2.ui.R.string.exo_track_selection_none
                    : com.google.android.exoplayer2.ui.R.string.exo_track_selection_auto);
            holder.textView.setText(label);
            boolean anySelected = false;
            for (Object item : items) {
                TrackItem track = (TrackItem) item;
                anySelected |= track.group.isTrackSelected(track.index);
            }
            // For text this matches ExoPlayer's "None" row, but audio differs: ExoPlayer shows the
            // "Auto" check when none of the listed groups has an override. Here any selected track
            // hides it, including one the player picked itself.
            holder.indicator.setVisibility(anySelected ? View.INVISIBLE : View.VISIBLE);
            int trackType = text ? C.TRACK_TYPE_TEXT : C.TRACK_TYPE_AUDIO;
            holder.itemView.setOnClickListener(v -> {
                if (player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon()
                            .clearOverridesOfType(trackType);
                    // "None" turns the text tracks off; "Auto" leaves the choice to the player.
                    builder.setTrackTypeDisabled(trackType, text);
                    player.setTrackSelectionParameters(builder.build());
                    owner.summary.subtexts[summaryIndex] = label;
                    owner.popup.dismiss();
                }
            });
            return;
        }
        TrackItem track = (TrackItem) items.get(position - 1);
        TrackGroup trackGroup = track.group.getMediaTrackGroup();
        boolean explicitlySelected = player.getTrackSelectionParameters().overrides.get(trackGroup) != null
                && track.group.isTrackSelected(track.index);
        holder.textView.setText(track.label);
        holder.indicator.setVisibility(explicitlySelected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                        .setOverrideForType(new TrackSelectionOverride(trackGroup, ImmutableList.of(track.index)))
                        .setTrackTypeDisabled(track.group.getType(), false)
                        .build());
                owner.summary.subtexts[summaryIndex] = track.label;
                owner.popup.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 0 : items.size() + 1;
    }
}
