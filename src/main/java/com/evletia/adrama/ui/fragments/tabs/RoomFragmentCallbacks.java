/*
 * Groups RoomFragment's callbacks: binding a Room into a row, pull-to-refresh, the toolbar menu
 * and an activity result. The menu can start room creation, open a dialog to join a room by number
 * and password, or show the current filters. On an activity result, the fragment's filterListener
 * is registered for the action.togetherplayer.leave broadcast. PlayerLeaveReceiver unregisters
 * that same field after handling a room leave.
 */
package com.evletia.adrama.ui.fragments.tabs;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.evletia.adrama.App;
import com.evletia.adrama.R;
import com.evletia.adrama.model.together.Room;
import com.evletia.adrama.presentation.room.RoomPresenter;
import com.evletia.adrama.ui.activities.ConfirmDialogClickListener;

import app.dialogs.AlertDialogBuilder;

import net.rx.call.ItemHolder;

import java.util.List;

import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener;

import adapter.ItemBinder;
import adapter.ViewHolder;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import androidx.activity.result.ActivityResultCallback;

import app.download.RoomImageLoader;
import app.download.SystemApiCompat;

public class RoomFragmentCallbacks implements OnMenuItemClickListener, OnRefreshListener, ItemBinder, ActivityResultCallback {

    private final RoomFragment fragment;

    public RoomFragmentCallbacks(RoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void bindItem(Object item, ViewHolder holder, List payloads) {
        Room room = (Room) item;
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.setText(R.id.itemName, room.getName());
        itemHolder.setText(R.id.itemWatchers, String.valueOf(room.getWatchers()));
        // Episode and translation titles are optional: a null title hides its view. Each branch
        // sets visibility so a reused holder does not keep an earlier room's state.
        if (room.getEpisodeTitle() != null) {
            itemHolder.setText(R.id.itemEpisode, room.getEpisodeTitle());
            itemHolder.setVisibility(R.id.itemEpisode, View.VISIBLE);
        } else {
            itemHolder.setVisibility(R.id.itemEpisode, View.GONE);
        }
        if (room.getTranslationTitle() != null) {
            itemHolder.setText(R.id.itemTranslation, room.getTranslationTitle());
            itemHolder.setVisibility(R.id.itemTranslation, View.VISIBLE);
        } else {
            itemHolder.setVisibility(R.id.itemTranslation, View.GONE);
        }
        // isPrivate is an int flag. Only the value 1 shows the private marker, and any other value
        // hides it.
        if (room.isPrivate() == 1) {
            itemHolder.setVisibility(R.id.privateRoom, View.VISIBLE);
        } else {
            itemHolder.setVisibility(R.id.privateRoom, View.GONE);
        }
        itemHolder.bindView(R.id.itemPoster, new RoomImageLoader(room, 2));
        itemHolder.bindView(R.id.avatar, new RoomImageLoader(room, 3));
        itemHolder.setText(R.id.username, room.getUsername());
        // A tap anywhere in the row container goes to MultiActionHandler with code 4 and this
        // room.
        itemHolder.bindClick(R.id.container, new MultiActionHandler(fragment, 4, room));
        ((ProgressBar) itemHolder.getView(R.id.progress)).setProgress(room.getVideoProgress());
    }

    @Override
    public void onRefresh() {
        fragment.presenter.reload();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.add_room) {
            fragment.presenter.showReleaseInfo(null);
        } else if (itemId == R.id.code_room) {
            // The dialog layout is inflated without a parent, so its root layout params are
            // dropped and the dialog window sizes it.
            View view = fragment.getLayoutInflater().inflate(R.layout.dialog_pinpass, null);
            EditText pinInput = view.findViewById(R.id.pinn);
            pinInput.requestFocus();
            EditText passInput = view.findViewById(R.id.pass);
            AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireContext(), R.style.AlertDialogCustom)
                    .setTitle("Войти по номеру комнаты")
                    .setView(view);
            // The positive button gets both input fields and code 4. The negative button gets no
            // listener of its own.
            builder.setPositiveButton("Войти", new ConfirmDialogClickListener(fragment, pinInput, passInput, 4));
            builder.setNegativeButton("Отмена", null);
            Dialog dialog = builder.create();
            // keep the keyboard open for the pin input
            dialog.getWindow().setSoftInputMode(5);
            dialog.show();
        } else if (itemId == R.id.filter_room) {
            RoomPresenter presenter = fragment.presenter;
            // An empty filters string is passed on as null, so showFilter gets null rather than an
            // empty string when there is no filter text.
            String filter = presenter.filters.toString();
            presenter.getViewState().showFilter(!filter.isEmpty() ? filter : null);
        }
        return true;
    }

    @Override
    public void onActivityResult(Object result) {
        int sdk = Build.VERSION.SDK_INT;
        // From Android 8.0 (API 26), registration goes through
        // SystemApiCompat.registerNotExportedReceiver. Older versions use the plain
        // registerReceiver with the same action.
        if (sdk >= Build.VERSION_CODES.O)
            SystemApiCompat.registerNotExportedReceiver(App.context, fragment.filterListener,
                    new IntentFilter("action.togetherplayer.leave"));
        else
            App.context.registerReceiver(fragment.filterListener,
                    new IntentFilter("action.togetherplayer.leave"));
    }
}
