// Stands in for ExoPlayer UI's StyledPlayerControlView.SettingViewHolder (private there): a row of
// the settings list of a TrackSelectionDialog (app.player.ActionClickListener 1 handles its taps).
package app.player;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public final TrackSelectionDialog dialog;
    public final TextView mainTextView;
    public final TextView subTextView;

    public OptionViewHolder(TrackSelectionDialog dialog, View itemView) {
        super(itemView);
        this.dialog = dialog;
        mainTextView = itemView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_main_text);
        subTextView = itemView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_sub_text);
    }
}
