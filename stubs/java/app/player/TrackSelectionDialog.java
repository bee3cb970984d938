// Stands in for the settings popup of ExoPlayer UI's StyledPlayerControlView (private there): a
// PopupWindow with a list, the player whose tracks it selects, the audio (firstGroup) and text
// (secondGroup) track lists, and the subtitles of the settings rows (summary.subtexts).
package app.player;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

public final class TrackSelectionDialog {
    /** Texts of the settings rows: index 0 audio, 1 text. */
    public static final class Summary {
        public final String[] subtexts = new String[2];
    }

    public final Context context;
    public final Player player;
    public final View anchorView;
    public final RecyclerView listView;
    public final PopupWindow popup;
    public final Summary summary = new Summary();
    /** The audio and the text track lists, set by whoever builds the dialog. */
    public RecyclerView.Adapter firstGroup;
    public RecyclerView.Adapter secondGroup;
    public ImageView toggleButton;
    public Drawable onIcon;
    public Drawable offIcon;
    public String onDescription;
    public String offDescription;

    public TrackSelectionDialog(Context context, Player player, View anchorView) {
        this.context = context;
        this.player = player;
        this.anchorView = anchorView;
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        popup = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public Resources getResources() {
        return context.getResources();
    }

    /** Shows the given list in the popup, below the anchor. */
    public void showPopup(RecyclerView.Adapter adapter, View anchor) {
        listView.setAdapter(adapter);
        if (popup.isShowing()) {
            popup.dismiss();
        }
        popup.showAsDropDown(anchor);
    }
}
