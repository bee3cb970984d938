/*
 * Routes clicks from many screens through one View.OnClickListener: the kind fixed at construction
 * picks a branch, and that branch casts target and data to the types it expects and acts on them.
 * Branches cover snackbar actions, three handler classes, account recovery, list rows, a room
 * creation sheet, player option sheets, the details menu, downloads, history and home categories.
 * If a kind is paired with the wrong types, the first click fails with a ClassCastException, not
 * construction.
 */
package app.ui.dispatch;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import net.rx.call.ItemHolder;
import details.DetailsMenuListener;
import app.download.EpisodesDownloadFragment;
import adapter.ViewHolder;
import app.sheets.AddRoomSheetFragment;
import app.sheets.PlayerOptionsSheet;

import com.my.target.common.menu.MenuAction;
import com.my.target.g_2;
import com.my.target.l8_2;
import com.my.target.mb_2;
import com.my.target.o8_2;
import com.evletia.adrama.R;
import com.evletia.adrama.model.Category;
import com.evletia.adrama.model.download.ReleaseDownloaded;
import com.evletia.adrama.model.history.History;
import com.evletia.adrama.ui.activities.MenuItemClickListener;
import com.evletia.adrama.ui.activities.ReleaseListSearchActivity;
import com.evletia.adrama.ui.activities.auth.RecoveryActivity;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;
import com.evletia.adrama.ui.fragments.details.DetailsFragment;
import com.evletia.adrama.ui.fragments.tabs.HistoryFragment;
import com.evletia.adrama.ui.fragments.tabs.HomeFragment;
import com.evletia.adrama.ui.fragments.tabs.RoomFragment;

import java.util.LinkedHashMap;

import util.map.AppSettings;
import video.sources.VideoSourceResolver;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; 0 to 10 have their own branch and any other value falls to
     * the home-category branch.
     */
    public final int kind;
    /**
     * The object acted on; its required type depends on kind, such as a snackbar for 0 or a
     * PlayerOptionsSheet for 7.
     */
    public final Object target;
    /**
     * Per-kind argument, such as the caller's listener for 0, the chosen option label for 7 or the
     * Category for the default branch.
     */
    public final Object data;

    public ActionClickListener(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.target = owner;
        this.data = extra;
    }


    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                // forward the action click, then dismiss the bar
                BaseSnackbar snackbar = (AccessibleSnackbar) target;
                View.OnClickListener listener = (View.OnClickListener) data;
                listener.onClick(v);
                // Dismissal is requested only after the listener returns, so an exception thrown
                // by the listener leaves the bar shown.
                snackbar.dispatchDismiss(1);
                break;
            }
            // Kinds 1 to 3 only cast target and data and pass them, with the clicked view, to the
            // target's a method; kinds 2 and 3 take the same data type.
            case 1: {
                g_2 menuActionHandler;
                menuActionHandler = ((g_2) target);
                menuActionHandler.a((MenuAction) data, v);
                break;
            }
            case 2: {
                mb_2 bannerClickHandler;
                bannerClickHandler = ((mb_2) target);
                bannerClickHandler.a((l8_2) data, v);
                break;
            }
            case 3:
                o8_2 lambdaClickHandler;
                lambdaClickHandler = ((o8_2) target);
                lambdaClickHandler.a((l8_2) data, v);
                break;
            case 4:
                // Delegates to the activity's static helper, passing the input field bound at
                // construction.
                RecoveryActivity.submitRecovery(((RecoveryActivity) target), (EditText) data);
                break;
            case 5: {
                ViewHolder adapter;
                // Swaps visibility: the holder's R.id.text view is shown and the TextView given as
                // data is hidden, so a click reveals one view in place of the other.
                adapter = ((ViewHolder) target);
                View textView = ((TextView) data);
                ((ItemHolder) adapter).setVisibility(R.id.text, View.VISIBLE);
                textView.setVisibility(View.GONE);
                break;
            }
            case 6: {
                AddRoomSheetFragment sheet;
                sheet = ((AddRoomSheetFragment) target);
                CompoundButton roomSwitch = ((SwitchCompat) data);
                // Without a parent fragment nothing happens and the sheet stays open; the parent
                // must be a RoomFragment or the cast fails.
                if (sheet.getParentFragment() != null) {
                    RoomFragment parentFragment = (RoomFragment) sheet.getParentFragment();
                    // The switch state is saved on the parent before the launch because the sheet
                    // is dismissed right after.
                    parentFragment.isPrivateRoom = roomSwitch.isChecked();
                    Intent intent = new Intent(parentFragment.requireContext(), ReleaseListSearchActivity.class);
                    intent.putExtra("activity", "watch_together");
                    parentFragment.clearRoomsListener.launch(intent);
                    sheet.dismiss();
                }
                break;
            }
            case 7: {
                PlayerOptionsSheet sheet2;
                sheet2 = ((PlayerOptionsSheet) target);
                String val = ((String) data);
                // A detached sheet, or one without a tag, cannot be mapped to an option, so it is
                // only closed.
                if (sheet2.getActivity() == null || sheet2.getTag() == null) {
                    sheet2.dismiss();
                    return;
                }
                // Picking the value that is already selected just closes the sheet.
                if (!val.equals(sheet2.selectedValue)) {
                    int choice;
                    // The sheet's tag names which option list it shows; an unknown tag maps to -1,
                    // which matches no branch below, so the click does nothing and the sheet stays
                    // open.
                    switch (sheet2.getTag()) {
                        case "Subtitles": {
                            choice = 0;
                            break;
                        }
                        case "AspectRatio": {
                            choice = 1;
                            break;
                        }
                        case "Translate": {
                            choice = 2;
                            break;
                        }
                        case "Audio": {
                            choice = 3;
                            break;
                        }
                        case "PlaySpeed": {
                            choice = 4;
                            break;
                        }
                        case "Qualities": {
                            choice = 5;
                            break;
                        }
                        default: {
                            choice = -1;
                        }
                    }
                    switch (choice) {
                        case 4: {
                            // The first fixed label means speed 1 and "2x" means 2; any other
                            // label is read as a decimal after a comma becomes a dot, so "1,5"
                            // becomes "1.5f", which Float.parseFloat reads as 1.5. Pitch is kept
                            // from the current parameters.
                            var speed = val.equals("Обычная") ? 1.0f
                                    : (val.equals("2x") ? 2.0f : Float.parseFloat(val.replace(",", ".") + "f"));
                            // Only the two player activities are handled; with any other host the
                            // speed stays unchanged but the sheet still closes.
                            if (sheet2.getActivity() instanceof InternalPlayerActivity) {
                                ExoPlayer player = ((InternalPlayerActivity) sheet2.getActivity()).player;
                                player.setPlaybackParameters(new PlaybackParameters(speed, player.getPlaybackParameters().pitch));
                            } else if (sheet2.getActivity() instanceof TogetherPlayerActivity) {
                                ExoPlayer player = ((TogetherPlayerActivity) sheet2.getActivity()).player;
                                player.setPlaybackParameters(new PlaybackParameters(speed, player.getPlaybackParameters().pitch));
                            }
                            sheet2.dismiss();
                            return;
                        }
                        case 5: {
                            // Unlike most branches, this one does not call dismiss here.
                            sheet2.applySelection(val);
                            break;
                        }
                        case 1: {
                            // The first fixed label maps to resize mode 0, the second to 4, and
                            // any other label to 3.
                            var mode = val.equals("Оптимально") ? 0 : (val.equals("Обрезать") ? 4 : 3);
                            if (sheet2.getActivity() instanceof InternalPlayerActivity) {
                                var activity2 = (InternalPlayerActivity) sheet2.getActivity();
                                activity2.playerView.setResizeMode(mode);
                                var player2 = activity2.player;
                                // Scaling mode 1 is scale-to-fit.
                                player2.setVideoScalingMode(1);
                            } else if (sheet2.getActivity() instanceof TogetherPlayerActivity) {
                                var activity3 = (TogetherPlayerActivity) sheet2.getActivity();
                                activity3.playerView.setResizeMode(mode);
                                var player3 = activity3.player;
                                player3.setVideoScalingMode(1);
                            }
                            sheet2.dismiss();
                            return;
                        }
                        case 2: {
                            if (sheet2.getActivity() instanceof InternalPlayerActivity) {
                                var _this2 = (InternalPlayerActivity) sheet2.getActivity();
                                // The label is parsed as "title (source, ...)": the source runs
                                // from after the last "(" to the next comma, or to one character
                                // before the end when no comma follows, and the title ends one
                                // character before the "(". For example, "Name (Src)" gives source
                                // "Src" and title "Name".
                                var selectedTitle = val.substring(val.lastIndexOf("(") + 1,
                                        val.indexOf(",", val.lastIndexOf("(")) > 0
                                                ? val.indexOf(",", val.lastIndexOf("(")) : val.length() - 1);
                                var text = val.substring(0, val.lastIndexOf("(") - 1);
                                // The first translation matching both title and source wins:
                                // playback is paused and the current position is kept before the
                                // translation reloads. If none matches, nothing changes.
                                for (var translation : _this2.translations) {
                                    if (translation.getTitle().equals(text)
                                            && translation.getSourceTitle().equals(selectedTitle)) {
                                        _this2.currentTranslation = translation;
                                        _this2.player.setPlayWhenReady(false);
                                        _this2.resumePosition = _this2.player.getCurrentPosition();
                                        _this2.loadTranslation();
                                        break;
                                    }
                                }
                            } else if (sheet2.getActivity() instanceof TogetherPlayerActivity) {
                                var _this3 = (TogetherPlayerActivity) sheet2.getActivity();
                                // Same parsing as the other player, but anchored on the first "("
                                // rather than the last, so a title containing parentheses splits
                                // at a different point.
                                var selectedTitle = val.substring(val.indexOf("(") + 1,
                                        val.indexOf(",", val.indexOf("(")) > 0
                                                ? val.indexOf(",", val.indexOf("(")) : val.length() - 1);
                                var text = val.substring(0, val.indexOf("(") - 1);
                                for (var translation : _this3.translationList) {
                                    if (translation.getTitle().equals(text)
                                            && translation.getSourceTitle().equals(selectedTitle)) {
                                        _this3.currentTranslation = translation;
                                        _this3.player.setPlayWhenReady(false);
                                        // Besides reloading, this player also refreshes the
                                        // episode title.
                                        _this3.pendingSeekPosition = _this3.player.getCurrentPosition();
                                        _this3.loadTranslation();
                                        _this3.updateEpisodeTitle();
                                        break;
                                    }
                                }
                            }
                            sheet2.dismiss();
                            return;
                        }
                        case 3: {
                            if (sheet2.getActivity() instanceof InternalPlayerActivity) {
                                var _this = (InternalPlayerActivity) sheet2.getActivity();
                                // The MultiLanguage value lists audio tracks as comma-separated
                                // "name|urls" entries; a track can be chosen only when that key is
                                // present.
                                if (_this.qualityUrls.containsKey("MultiLanguage")) {
                                    var entries = _this.qualityUrls.get("MultiLanguage").split(",");
                                    for (var entry : entries) {
                                        var parts = entry.split("\\|");
                                        // The loop keeps scanning after a match, so every entry
                                        // whose name equals the label is applied in turn.
                                        if (val.equals(parts[0])) {
                                            _this.emptyText = val;
                                            var map = new LinkedHashMap<String, String>();
                                            // The track's URLs are parsed into a fresh
                                            // insertion-ordered map; an empty result shows an
                                            // error and stops the scan, and the sheet still closes
                                            // below.
                                            VideoSourceResolver.parseQualityUrls(parts[1], map);
                                            if (map.isEmpty()) {
                                                _this.showError("Аудиодорожка недоступна");
                                                break;
                                            }
                                            // The MultiLanguage and Subtitles entries are copied
                                            // into the new map, so the map passed to selectQuality
                                            // still carries them.
                                            map.put("MultiLanguage", _this.qualityUrls.get("MultiLanguage"));
                                            if (_this.qualityUrls.containsKey("Subtitles")) {
                                                map.put("Subtitles", _this.qualityUrls.get("Subtitles"));
                                            }
                                            // When the current episode index is valid, the resume
                                            // position is taken from that episode's stored time
                                            // rather than from the player.
                                            if (_this.isEpisodeIndexValid()) {
                                                _this.resumePosition = _this.episodes.get(_this.episodeIndex).getTime();
                                            }
                                            _this.selectQuality(map);
                                        }
                                    }
                                }
                            } else if (sheet2.getActivity() instanceof TogetherPlayerActivity) {
                                // the together player has no audio track selection
                            }
                            sheet2.dismiss();
                            return;
                        }
                        case 0: {
                            // This branch returns without calling dismiss.
                            sheet2.applySubtitle(val);
                            return;
                        }
                    }
                } else {
                    sheet2.dismiss();
                }
                return;
            }
            case 8: {
                DetailsFragment fragment;
                fragment = ((DetailsFragment) target);
                ImageButton anchor = ((ImageButton) data);
                // Any popup left from an earlier click is dismissed first, so only one menu is
                // open at a time.
                PopupMenu oldMenu = fragment.popupMenu;
                if (oldMenu != null) {
                    oldMenu.dismiss();
                }
                fragment.popupMenu = new PopupMenu(fragment.requireContext(), anchor);
                fragment.popupMenu.inflate(R.menu.release_menu_2);
                // The edit item is made visible only for user levels above 1; otherwise it keeps
                // the visibility set in the menu resource.
                if (AppSettings.getUserLevel() > 1) {
                    fragment.popupMenu.getMenu().findItem(R.id.menu_connection_edit).setVisible(true);
                }
                fragment.popupMenu.setOnMenuItemClickListener(new DetailsMenuListener(fragment));
                fragment.popupMenu.show();
                break;
            }
            case 9: {
                Fragment fragment2;
                fragment2 = ((EpisodesDownloadFragment) target);
                ReleaseDownloaded downloaded = ((ReleaseDownloaded) data);
                // Anchored on the clicked view; its single item is handled by a
                // MenuItemClickListener of kind 3 that holds the downloaded release. Setting the
                // listener after show still works, since item clicks arrive later.
                PopupMenu menu = new PopupMenu(fragment2.requireContext(), v);
                menu.getMenu().add("Удалить папку");
                menu.show();
                menu.setOnMenuItemClickListener(new MenuItemClickListener(fragment2, 3, downloaded));
                break;
            }
            case 10: {
                HistoryFragment historyFragment;
                historyFragment = ((HistoryFragment) target);
                History history = ((History) data);
                // Delegates to the fragment's static helper with the clicked history entry.
                HistoryFragment.openRelease(historyFragment, history);
                break;
            }
            // Reached by every kind other than 0 to 10.
            default: {
                HomeFragment homeFragment;
                homeFragment = ((HomeFragment) target);
                Category category = ((Category) data);
                HomeFragment.openCategory(homeFragment, category);
            }
        }
    }
}
