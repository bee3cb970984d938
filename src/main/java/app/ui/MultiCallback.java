/*
 * Implements several callback interfaces in one class, with the kind code and flag fixed at
 * construction choosing the behaviour and the owner cast to the matching type. As a Consumer, kind
 * 1 handles a comment-delete JSON reply, kinds 2 and 3 mark the start of loading for history and
 * room presenters, and any other kind turns a translation response into a chosen translation, a
 * picker dialog or an error. bindItem fills a release card for HomeFragment and onSuccess stores
 * the flag as a preference; neither of them reads kind.
 */
package app.ui;

import net.rx.call.ItemHolder;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import util.map.AppSettings;

import com.evletia.adrama.R;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.video.Translation;
import com.evletia.adrama.model.video.TranslationResponse;
import com.evletia.adrama.presentation.comments.CommentsPresenter;
import com.evletia.adrama.presentation.history.HistoryPresenter;
import com.evletia.adrama.presentation.room.RoomPresenter;
import com.evletia.adrama.ui.activities.ClickDispatcher;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;
import com.evletia.adrama.ui.fragments.tabs.HomeFragment;
import com.evletia.adrama.ui.fragments.tabs.MultiActionHandler;

import app.listeners.PosterBinder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class MultiCallback implements r8.f_2, Consumer, adapter.ItemBinder {

    /**
     * Chooses the accept branch: 1, 2, 3, or any other value for the translation branch.
     */
    public final int kind;
    /**
     * Cast per use to CommentsPresenter, HistoryPresenter, RoomPresenter, InternalPlayerActivity,
     * HomeFragment or Context.
     */
    public final Object owner;
    /**
     * Its meaning depends on the branch: show-only for comments, refresh for lists,
     * select-by-index for translations, fixed card width in bindItem, and the stored value in
     * onSuccess.
     */
    public final boolean flag;

    public MultiCallback(int kind, Object owner, boolean flag){
        this.kind = kind;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void accept(Object obj) throws JSONException {
        int kind = this.kind;
        boolean flag = this.flag;
        Object owner = this.owner;
        switch (kind) {
            case 1:
                final CommentsPresenter commentsPresenter = (CommentsPresenter) owner;
                // getBoolean and getString throw JSONException when the keys are missing, and
                // accept passes that on to its caller.
                JSONObject json = new JSONObject(app.json.JsonUtils.asString(obj));
                if (json.getBoolean("success")) {
                    // With flag false, a successful reply marks the selected comment deleted,
                    // clears its spoiler and reports its list index, taken before the change and
                    // -1 if the comment is not in the list.
                    if (!flag) {
                        int indexOf = commentsPresenter.comments.indexOf(commentsPresenter.selectedComment);
                        commentsPresenter.selectedComment.setDeleted(1);
                        commentsPresenter.selectedComment.setSpoiler(0);
                        commentsPresenter.getViewState().commentUpdated(indexOf);
                    } else {
                        commentsPresenter.getViewState().showMessage(json.getString("message"));
                    }
                }

                // The message is skipped when it is the text null; otherwise it is shown only if
                // flag is false or the call failed. For example, flag true with success already
                // showed it above, so it is not shown twice here.
                String message = json.getString("message");
                if (!message.equals("null") && (!flag || !json.getBoolean("success"))) {
                    commentsPresenter.getViewState().showMessage(message);
                }
                break;
            case 2:
                final HistoryPresenter historyPresenter = (HistoryPresenter) owner;
                final Disposable response = (Disposable) obj;
                // A refresh, or a list that already has items, uses the inline loading state and
                // sets loading; only a first load with total zero shows the full progress bar, and
                // it leaves loading unchanged.
                if (flag || historyPresenter.total != 0) {
                    historyPresenter.getViewState().setLoading(true);
                    historyPresenter.loading = true;
                    return;
                }
                historyPresenter.getViewState().showProgressBar();
                break;
            case 3:
                final RoomPresenter roomPresenter = (RoomPresenter) owner;
                final Disposable response2 = (Disposable) obj;
                // Same rule as the history branch, with currentPage standing in for total.
                if (flag || roomPresenter.currentPage != 0) {
                    roomPresenter.getViewState().refresh(true);
                    roomPresenter.loading = true;
                    return;
                }
                roomPresenter.getViewState().showProgressBar();
                break;
            default:
                final InternalPlayerActivity internalPlayerActivity = (InternalPlayerActivity) owner;
                TranslationResponse translationResponse = (TranslationResponse) obj;
                String message2;
                // The list is kept on the activity before any check, so the picker and later
                // selections read this new list.
                internalPlayerActivity.translations = translationResponse.getTranslations();
                if (internalPlayerActivity.translations.isEmpty()) {
                    message2 = "Не удалось получить список переводчиков";
                } else if (flag) {
                    // With flag true the translation is picked by the stored translationIndex; for
                    // example, index 3 with three translations is out of range and ends in the
                    // index error.
                    int index = internalPlayerActivity.translationIndex;
                    if (index < 0 || index >= internalPlayerActivity.translations.size()) {
                        message2 = "LT3: Ошибка индекса списка переводчиков";
                    } else {
                        internalPlayerActivity.currentTranslation = (Translation) internalPlayerActivity.translations.get(index);
                        internalPlayerActivity.loadTranslation();
                        return;
                    }
                } else {
                    // Otherwise it tries to keep the current translation, which needs an equal id
                    // and an equal source title. The loop goes on after a match, so
                    // loadTranslation runs once for each match and the last match stays current.
                    boolean hasCurrent = internalPlayerActivity.currentTranslation != null;
                    boolean found = false;
                    for (Translation next : (List<Translation>) internalPlayerActivity.translations) {
                        if (hasCurrent && internalPlayerActivity.currentTranslation.getId() == next.getId() && internalPlayerActivity.currentTranslation.getSourceTitle().equals(next.getSourceTitle())) {
                            internalPlayerActivity.currentTranslation = next;
                            internalPlayerActivity.loadTranslation();
                            found = true;
                        }
                    }
                    if (found) {
                        return;
                    }
                    // No match: a picker that cannot be cancelled, so the user has to pick a row.
                    final Dialog dialog = new Dialog(internalPlayerActivity);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.dialog_container);
                    TextView textView = (TextView) dialog.findViewById(R.id.title);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("Перевод");
                    LinearLayout linearLayout3 = (LinearLayout) dialog.findViewById(R.id.container);
                    boolean added = false;
                    for (final Translation translation : (List<Translation>) internalPlayerActivity.translations) {
                        // Player types 2, 4, 5, 8 and 9 are left out of the picker.
                        if (translation.getPlayerType() != 2 && translation.getPlayerType() != 8 && translation.getPlayerType() != 9 && translation.getPlayerType() != 5 && translation.getPlayerType() != 4) {
                            Drawable drawable;
                            final LinearLayout linearLayout4 = (LinearLayout) LayoutInflater.from(internalPlayerActivity).inflate(R.layout.item_translation, linearLayout3, false);
                            // A row click goes through ClickDispatcher with code 4, holding the
                            // translation and the dialog.
                            linearLayout4.setOnClickListener(new ClickDispatcher(internalPlayerActivity, translation, dialog, 4));
                            // Type 0 gets no icon, type 1 subtitles and other positive types
                            // voice. Negative types go by the title: no icon for one fixed title,
                            // subtitles when it contains a marker, voice otherwise.
                            if (translation.getTranslationType() >= 0) {
                                if (translation.getTranslationType() > 0) {
                                    if (translation.getTranslationType() != 1) {
                                        drawable = internalPlayerActivity.getDrawable(R.drawable.ic_voice);
                                    } else {
                                        drawable = internalPlayerActivity.getDrawable(R.drawable.ic_subtitles);
                                    }
                                    final ImageView imageView = (ImageView) linearLayout4.findViewById(R.id.icon);
                                    imageView.setVisibility(View.VISIBLE);
                                    imageView.setImageDrawable(drawable);
                                }
                            } else if (!translation.getTitle().equals("Оригинал")) {
                                drawable = internalPlayerActivity.getDrawable(R.drawable.ic_voice);
                                if (translation.getTitle().contains("Субтитры")) {
                                    drawable = internalPlayerActivity.getDrawable(R.drawable.ic_subtitles);
                                }
                                final ImageView imageView = (ImageView) linearLayout4.findViewById(R.id.icon);
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setImageDrawable(drawable);
                            }
                            ((TextView) linearLayout4.findViewById(R.id.title)).setText(translation.getTitle());
                            ((TextView) linearLayout4.findViewById(R.id.sourceTitle)).setText("[" + translation.getSourceTitle() + "]");
                            if (translation.getUpdatedAt() != null) {
                                final TextView textView4 = (TextView) linearLayout4.findViewById(R.id.updatedAt);
                                textView4.setVisibility(View.VISIBLE);
                                textView4.setText(AppSettings.formatDate(translation.getUpdatedAt(), true));
                            }
                            linearLayout3.addView(linearLayout4);
                            added = true;
                        }
                    }
                    // If every entry was filtered out, it falls through to the list error message.
                    if (added) {
                        dialog.show();
                        return;
                    }
                    message2 = "Не удалось получить список переводчиков";
                }
                // Reached only on the error paths: an empty list, a bad index or no offerable translation.
                internalPlayerActivity.showError(message2);
                break;
        }
        return;

    }
    @Override
    public final void bindItem(Object obj, adapter.ViewHolder viewHolder, List list) {
        HomeFragment homeFragment = (HomeFragment) this.owner;
        Release release = (Release) obj;
        boolean flag = this.flag;
        // With flag set, the card width is forced to homeFragment.cardWidth.
        if (flag) {
            CardView cardView = (CardView) ((ItemHolder) viewHolder).findView(R.id.container);
            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
            layoutParams.width = homeFragment.cardWidth;
            cardView.setLayoutParams(layoutParams);
        }
        String name = release.getName();
        ItemHolder itemHolder = (ItemHolder) viewHolder;
        itemHolder.setText(R.id.itemName, name);
        // The click goes to MultiActionHandler with code 2; the poster view is handed to
        // PosterBinder with code 6.
        itemHolder.setClickListener(R.id.container, new MultiActionHandler(homeFragment, 2, release));
        itemHolder.withView(R.id.itemPoster, new PosterBinder(release, 6));
        String year = String.valueOf(release.getYear());
        // Year line: the year alone when the genre is null, otherwise the year passed to
        // PrefsUtils.newBuilder with a comma separator, then the text before the genre's first
        // comma.
        itemHolder.setText(R.id.itemYearGenre, release.getGenre() != null ? app.prefs.PrefsUtils.newBuilder(year, ", ").append(release.getGenre().split(",")[0]).toString() : year);
        // The badge needs updatedMsg and one more condition: episodes present and updated within 7
        // days, updated within 3 days, or status 0. For example, no episodes, 5 days and status 1
        // give empty text. The message is padded with two spaces on each side.
        String string = release.getUpdatedMsg() != null && (release.getEpisodes() != null && AppSettings.daysSince(release.getUpdatedAt()) <= 7L || AppSettings.daysSince(release.getUpdatedAt()) <= 3L || release.getStatus() == 0) ? "  " + release.getUpdatedMsg() + "  " : "";
        itemHolder.setText(R.id.itemUpdate, string);
    }

    @Override
    public final void onSuccess(Object obj) {
        Context context = (Context) this.owner;
        boolean flag = this.flag;
        Void result = (Void) obj;
        SharedPreferences.Editor edit = AppSettings.getPreferences(context).edit();
        edit.putBoolean("proxy_retention", flag);
        edit.apply();
    }
}
