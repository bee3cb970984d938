// Stands in for ExoPlayer UI's StyledPlayerControlView.SubSettingViewHolder (private there): a row of
// the track-selection list, inflated from ExoPlayer UI's exo_styled_sub_settings_list_item.
package app.player;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class TrackViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;
    public final View indicator;

    public TrackViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_text);
        indicator = itemView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_check);
    }
}
