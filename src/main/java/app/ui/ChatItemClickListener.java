package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evletia.adrama.R;
import com.evletia.adrama.model.CustomList;
import com.evletia.adrama.model.NotificationComment;
import com.evletia.adrama.model.NotificationRelease;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.chat.ChatMessage;
import com.evletia.adrama.model.comments.EpisodeComments;
import com.evletia.adrama.model.review.Review;
import com.evletia.adrama.model.staff.Person;
import com.evletia.adrama.model.together.Room;
import com.evletia.adrama.model.video.Season;
import com.evletia.adrama.model.video.TogetherEpisode;
import com.evletia.adrama.model.video.Translator;
import com.evletia.adrama.presentation.episodes.EpisodesPresenter;
import com.evletia.adrama.presentation.reviews.ReviewsPresenter;
import com.evletia.adrama.ui.activities.ConfirmDialogClickListener;
import com.evletia.adrama.ui.activities.ReleaseListSearchActivity;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;
import com.evletia.adrama.ui.activities.comments.EpisodeCommentsActivity;
import com.evletia.adrama.ui.activities.order.TranslatorSearchActivity;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;
import com.evletia.adrama.ui.fragments.episodes.EpisodesFragment;
import com.evletia.adrama.ui.fragments.notifications.NotificationsFragment;
import com.evletia.adrama.ui.fragments.similar.SearchSimilarFragment;
import com.evletia.adrama.ui.fragments.staff.StaffFragment;
import com.evletia.adrama.ui.fragments.tabs.HomeFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import adapter.ActionCallback;
import adapter.ItemBinder;
import adapter.ViewHolder;

import app.dialogs.AlertDialogBuilder;
import app.json.JsonUtils;
import app.listeners.PosterBinder;
import app.media.SelectionCallback;
import app.player.listeners.ChatMessageActionListener;

import io.reactivex.rxjava3.functions.Consumer;

import util.map.AppSettings;

/**
 * One class for many row clicks and a few results; kind says what owner and data are.
 * Clicks: 16 an episode of the episode discussions (EpisodeCommentsActivity, EpisodeComments), 17
 * a translator found (TranslatorSearchActivity, Translator), 19 a chat message
 * (TogetherPlayerActivity, ChatMessage), 20 an episode of a room (TogetherPlayerActivity,
 * TogetherEpisode), 22 a season (EpisodesFragment, Season), 23 and 24 a notification
 * (NotificationsFragment), 26 the add button of a similar-release row (SearchSimilarFragment,
 * Release), 27 a person (StaffFragment, Person), 28 a custom list and 29 a room of the home feed
 * (HomeFragment). Results: 9 a play was registered (EpisodesPresenter, the episode title), 18 the same
 * (InternalPlayerActivity, the episode title), 11 a
 * vote on a review (ReviewsPresenter, Review), 21 a reason picked (PunishmentSheet, the reason's
 * TextView). Rows: 12 a release found by the release search (ReleaseListSearchActivity, what the
 * search was opened for).
 */
public final class ChatItemClickListener implements ActionCallback, Consumer, SelectionCallback, ItemBinder {
    public final Object owner;
    public final int kind;
    public final Object data;

    public ChatItemClickListener(Object owner, int kind, Object data) {
        this.owner = owner;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void onClick() {
        switch (kind) {
            case 16: {
                EpisodeCommentsActivity activity = (EpisodeCommentsActivity) owner;
                EpisodeComments episode = (EpisodeComments) data;
                Intent intent = new Intent(activity, CommentsActivity.class);
                // Without release_id, as the episode list opens an episode's comments: titled by the episode.
                intent.putExtra("release_title", activity.getIntent().getExtras().getString("release_title", ""));
                intent.putExtra("episode_id", Integer.parseInt(episode.getId()));
                intent.putExtra("episode_title", episode.getTitle());
                intent.putExtra("view", "comments");
                // The count of the episode's comments comes back to EpisodeCommentsResultListener.
                activity.resultLauncher.launch(intent);
                return;
            }
            case 17: {
                TranslatorSearchActivity activity = (TranslatorSearchActivity) owner;
                Translator translator = (Translator) data;
                Intent result = new Intent();
                result.putExtra("translator_id", translator.getId());
                result.putExtra("translator_title", translator.getTitle());
                activity.setResult(-1, result);
                activity.finish();
                return;
            }
            case 19:
                showChatMessageMenu((TogetherPlayerActivity) owner, (ChatMessage) data);
                return;
            case 20: {
                TogetherPlayerActivity activity = (TogetherPlayerActivity) owner;
                TogetherEpisode episode = (TogetherEpisode) data;
                // 5: BottomSheetBehavior.STATE_HIDDEN.
                activity.bottomSheetBehavior.setState(5);
                // Only the host picks the episode for the room.
                if (!activity.isHost || episode == activity.currentEpisode) {
                    return;
                }
                activity.currentEpisode = episode;
                activity.episodeIndex = activity.episodeList.indexOf(episode);
                activity.sendEpisodeChange();
                return;
            }
            case 22:
                EpisodesFragment.onSeasonSelected((EpisodesFragment) owner, (Season) data);
                return;
            case 23:
                NotificationsFragment.openRelease((NotificationsFragment) owner, (NotificationRelease) data);
                return;
            case 24:
                NotificationsFragment.openComment((NotificationsFragment) owner, (NotificationComment) data);
                return;
            case 26:
                SearchSimilarFragment.search((SearchSimilarFragment) owner, (Release) data);
                return;
            case 27:
                StaffFragment.openPerson((StaffFragment) owner, (Person) data);
                return;
            case 28:
                HomeFragment.openCustomList((HomeFragment) owner, (CustomList) data);
                return;
            default:
                openRoom((HomeFragment) owner, (Room) data);
                return;
        }
    }

    /**
     * Reply, copy and, for the host and moderators, the two bans (ChatMessageActionListener 0 to
     * 3).
     */
    private static void showChatMessageMenu(TogetherPlayerActivity activity, ChatMessage message) {
        View content = LayoutInflater.from(activity).inflate(R.layout.dialog_container, null);
        LinearLayout container = content.findViewById(R.id.container);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(content);
        String[] titles = {"Ответить", "Копировать", "Заблокировать в чате", "Заблокировать в комнате"};
        boolean canBan = activity.isHost || AppSettings.getUserRole() > 1;
        for (int action = 0; action < titles.length; action++) {
            // Replying needs an account; banning, the right to it.
            if ((action == 0 && AppSettings.getToken().isEmpty()) || (action >= 2 && !canBan)) {
                continue;
            }
            TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_dialog_list, container, false);
            row.setText(titles[action]);
            row.setOnClickListener(new ChatMessageActionListener(activity, message, dialog, action));
            container.addView(row);
        }
        dialog.show();
    }

    /**
     * A public room, or one of the user's own, opens at once; any other asks for its password.
     */
    private static void openRoom(HomeFragment fragment, Room room) {
        if (room.isPrivate() == 0 || room.getUsername().equals(AppSettings.getUsername())) {
            fragment.openPlayer(room.getId(), -1);
            return;
        }
        View content = fragment.getLayoutInflater().inflate(R.layout.dialog_pinpass, (ViewGroup) null);
        // Only the password field of the shared pin/password layout is used.
        content.findViewById(R.id.pinn).setVisibility(View.GONE);
        EditText password = content.findViewById(R.id.pass);
        password.setHint("Пароль");
        password.requestFocus();
        AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireContext(), R.style.AlertDialogCustom);
        builder.setTitle("Введите пароль");
        builder.setView(content);
        builder.setPositiveButton("Войти", new ConfirmDialogClickListener(fragment, password, room, 3));
        builder.setNegativeButton("Отмена", null);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        // 5: SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard opens with the field.
        window.setSoftInputMode(5);
        dialog.show();
    }

    @Override
    public final void accept(Object result) throws JSONException {
        switch (kind) {
            case 9: {
                // The play is kept in the local history list too.
                EpisodesPresenter presenter = (EpisodesPresenter) owner;
                presenter.releaseRepository.recordHistory(presenter.releaseId, (String) data,
                        presenter.translation.getTitle());
                return;
            }
            case 18: {
                // The internal player's play of another episode (InternalPlayerActivity, the
                // episode title), kept in the local history list as well.
                com.evletia.adrama.ui.activities.players.InternalPlayerActivity player =
                        (com.evletia.adrama.ui.activities.players.InternalPlayerActivity) owner;
                player.episodesCache.recordHistory(player.releaseId, (String) data, player.currentTranslation.getTitle());
                return;
            }
            default: {
                // 11: the reply {"success", "message", "review": the review with its new counts}.
                ReviewsPresenter presenter = (ReviewsPresenter) owner;
                Review review = (Review) data;
                JSONObject response = new JSONObject(JsonUtils.asString(result));
                if (!response.getBoolean("success")) {
                    presenter.getViewState().showMessage(response.getString("message"));
                    return;
                }
                int position = presenter.reviews.indexOf(review);
                if (position < 0) {
                    return;
                }
                Review updated = new Gson().fromJson(response.getJSONObject("review").toString(), Review.class);
                ReviewsPresenter.parseSpoilers(updated);
                presenter.reviews.set(position, updated);
                presenter.getViewState().showUpdatedReview(position);
                return;
            }
        }
    }

    /**
     * 21: the reason picked for a punishment (owner, the sheet) is shown in its field and kept in
     * the sheet, where the submit button reads it.
     */
    @Override
    public final void onSelected(String value) {
        ((TextView) data).setText(value);
        ((app.sheets.PunishmentSheet) owner).reason = value;
    }

    /**
     * 12: a release found by the release search. What a tap on it does depends on what the search
     * was opened for (data): it is added to the linked releases ("connection_edit"), or handed
     * back to a new room ("watch_together") or a video order ("order_video").
     */
    @Override
    public final void bindItem(Object item, ViewHolder holder, List payloads) {
        ReleaseListSearchActivity activity = (ReleaseListSearchActivity) owner;
        Release release = (Release) item;
        holder.setText(R.id.title, release.getName());
        String subtitle = release.getProduction() != null ? release.getProduction() : "";
        if (release.getYear() > 0) {
            subtitle = subtitle.isEmpty() ? String.valueOf(release.getYear()) : subtitle + ", " + release.getYear();
        }
        holder.setVisibility(R.id.subtitle, subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        holder.setText(R.id.subtitle, subtitle);
        holder.withView(R.id.poster, new PosterBinder(release, 5));
        ActionCallback pick = () -> {
            if ("connection_edit".equals(data)) {
                ReleaseListSearchActivity.addReleaseToList(activity, release);
                return;
            }
            Intent result = new Intent();
            result.putExtra("release_id", release.getId());
            result.putExtra("release_title", release.getName());
            result.putExtra("release_poster", release.getPoster());
            // A release without episodes is a film.
            result.putExtra("cat_movie", release.getEpisodes() == null);
            activity.setResult(-1, result);
            activity.finish();
        };
        holder.setClickListener(R.id.container, pick);
        holder.setClickListener(R.id.add, pick);
    }
}
