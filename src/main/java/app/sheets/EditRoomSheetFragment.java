/*
 * Bottom sheet for editing a room's privacy. The switch starts from the is_private argument, and
 * each toggle is handled by SwitchCheckedListener in mode 0, which sends the new state to the room
 * and dismisses the sheet. The search row responds through an ActionClickListener with tag 23.
 */
package app.sheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.evletia.adrama.R;

import app.player.ActionClickListener;

public class EditRoomSheetFragment extends ActionSheetFragment {
    public static final int defaultFlag = 0;
    public boolean isPrivate;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.isPrivate = this.requireArguments().getBoolean("is_private");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.bottom_sheet_edit_room, viewGroup, false);
        final SwitchCompat privateRoom = (SwitchCompat) view.findViewById(R.id.private_room);
        // The switch is preset before its listener is attached, so opening the sheet does not send
        // a privacy update by itself.
        privateRoom.setChecked(this.isPrivate);
        privateRoom.setOnCheckedChangeListener(new SwitchCheckedListener(this, 0, privateRoom));
        view.findViewById(R.id.search_release).setOnClickListener(new ActionClickListener(23, this));
        return view;
    }
}
