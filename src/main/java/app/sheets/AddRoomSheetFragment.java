/*
 * Bottom sheet for creating a room. It reads the release id, name, poster and privacy flag from
 * its arguments, presets the privacy switch, and then either offers a release search row or shows
 * the release already chosen. The create button's ClickDispatcher receives the search row and the
 * privacy switch together with tag 6.
 */
package app.sheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.button.MaterialButton;
import com.evletia.adrama.R;
import com.evletia.adrama.ui.activities.ClickDispatcher;

import app.ui.dispatch.ActionClickListener;
import com.squareup.picasso.RequestCreator;

public class AddRoomSheetFragment extends ActionSheetFragment {
    public static final int defaultFlag = 0;
    public int releaseId;
    public String releaseName;
    public String releasePoster;
    public boolean isPrivateRoom;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requireArguments throws IllegalStateException when the sheet was shown without
        // arguments. A missing release_id reads as 0, not -1, so it counts as a chosen release.
        this.releaseId = this.requireArguments().getInt("release_id");
        this.releaseName = this.requireArguments().getString("release_name");
        this.releasePoster = this.requireArguments().getString("release_poster");
        this.isPrivateRoom = this.requireArguments().getBoolean("is_private_room");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.bottom_sheet_add_room, viewGroup, false);
        SwitchCompat privateRoom = (SwitchCompat) view.findViewById(R.id.private_room);
        privateRoom.setChecked(this.isPrivateRoom);
        LinearLayout searchRelease = (LinearLayout) view.findViewById(R.id.search_release);
        // -1 means no release is chosen yet: the search row stays, and its listener gets the
        // privacy switch. Any other id hides the search row and shows the chosen release.
        if (this.releaseId == -1) {
            searchRelease.setOnClickListener(new ActionClickListener(this, 6, privateRoom));
        } else {
            searchRelease.setVisibility(View.GONE);
            LinearLayout selectedRelease = (LinearLayout) view.findViewById(R.id.selected_release);
            selectedRelease.setVisibility(View.VISIBLE);
            ((TextView) selectedRelease.findViewById(R.id.name)).setText(this.releaseName);
            AppCompatImageView poster = (AppCompatImageView) selectedRelease.findViewById(R.id.poster);
            final RequestCreator request = com.squareup.picasso.Picasso.get().load(this.releasePoster);
            // Picasso's centerCrop needs a target size from resize, here 220 by 300 pixels, before
            // into runs.
            request.resize(220, 300);
            request.centerCrop();
            request.into(poster);
        }
        ((MaterialButton) view.findViewById(R.id.create_room))
                .setOnClickListener(new ClickDispatcher(this, (Object) searchRelease, (android.view.KeyEvent.Callback) privateRoom, 6));
        return view;
    }
}
