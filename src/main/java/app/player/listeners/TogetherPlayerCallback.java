/*
 * Acts as several callback types for the player screen at once, and the mode given at construction
 * selects the behavior where one interface method serves several uses. Stream maps from both
 * delivery interfaces go straight to handleStreams. As a Consumer, mode 0 takes a translation list
 * and either picks a translation and calls loadTranslation or shows a picker dialog, and any other
 * mode shows a Throwable's message. As an item binder, mode 2 fills a chat message row, 3 a chat
 * notification row and any other mode an episode row. An OK activity result carrying a release id
 * sends a change_release command over the web socket.
 */
package app.player.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.map.AppSettings;

import com.evletia.adrama.R;
import com.evletia.adrama.model.chat.ChatMessage;
import com.evletia.adrama.model.chat.ChatNotification;
import com.evletia.adrama.model.video.TogetherEpisode;
import com.evletia.adrama.model.video.Translation;
import com.evletia.adrama.model.video.TranslationResponse;
import com.evletia.adrama.ui.activities.ClickDispatcher;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

import app.frame.TaggedCallback;
import app.media.QualitiesCallback;
import app.ui.ChatItemClickListener;
import app.video.ResultCallback;
import net.rx.call.ItemHolder;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.functions.Consumer;

public final class TogetherPlayerCallback implements Consumer, adapter.ItemBinder, androidx.activity.result.ActivityResultCallback, QualitiesCallback, ResultCallback {
    /**
     * Only accept and bindItem read the mode; deliver, onQualities and onActivityResult act the
     * same in every mode.
     */
    public final int mode;
    public final TogetherPlayerActivity activity;

    public TogetherPlayerCallback(TogetherPlayerActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void deliver(LinkedHashMap linkedHashMap) {
        int i = TogetherPlayerActivity.INITIAL_STATE;
        this.activity.handleStreams(linkedHashMap);
    }

    @Override
    public final void accept(Object contentType) {
        int i = this.mode;
        TogetherPlayerActivity togetherPlayerActivity = this.activity;
        boolean found = false;
        switch (i) {
            case 0:
                TranslationResponse translationResponse = (TranslationResponse) contentType;
                int i2 = TogetherPlayerActivity.INITIAL_STATE;
                togetherPlayerActivity.getClass();
                List<Translation> translations = translationResponse.getTranslations();
                // The list is stored before the empty check, so an empty result still replaces the
                // previous list.
                togetherPlayerActivity.translationList = translations;
                // An empty list posts PlayerTaskRunnable code 18, which adds a notice to the chat,
                // and also shows an error message.
                if (translations.isEmpty()) {
                    togetherPlayerActivity.runOnUiThread(new PlayerTaskRunnable(togetherPlayerActivity, 18));
                    togetherPlayerActivity.showErrorOnUi("Не удалось получить список переводчиков");
                    return;
                }
                // For a non-series the first translation is taken without asking the user.
                if (!togetherPlayerActivity.isSeries) {
                    togetherPlayerActivity.currentTranslation = (Translation) togetherPlayerActivity.translationList.get(0);
                    togetherPlayerActivity.loadTranslation();
                    return;
                }
                Translation translation = togetherPlayerActivity.currentTranslation;
                // For a series the previous choice is matched by id and source title together, so
                // the same id under another source does not match. A null previous choice or a set
                // fetchCancelled skips matching and goes straight to the picker.
                if (translation != null && !togetherPlayerActivity.fetchCancelled) {
                    Iterator<Translation> it = togetherPlayerActivity.translationList.iterator();
                    while (it.hasNext()) {
                        Translation next = it.next();
                        if (translation.getId() == next.getId() && translation.getSourceTitle().equals(next.getSourceTitle())) {
                            togetherPlayerActivity.currentTranslation = next;
                            togetherPlayerActivity.loadTranslation();
                            found = true;
                        }
                    }
                    if (found) {
                        return;
                    }
                }
                // When nothing matched, a non-cancelable dialog lists every translation, so the
                // user must pick one; each row's click goes to ClickDispatcher with code 5.
                Dialog dialog = new Dialog(togetherPlayerActivity);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_container);
                TextView textView = (TextView) dialog.findViewById(R.id.title);
                textView.setVisibility(View.VISIBLE);
                textView.setText("Перевод");
                LinearLayout linearLayout2 = (LinearLayout) dialog.findViewById(R.id.container);
                Iterator<Translation> it2 = togetherPlayerActivity.translationList.iterator();
                while (it2.hasNext()) {
                    final Translation next2 = it2.next();
                    // Rows are inflated against the container for their layout params but attached
                    // only by the addView at the end of each pass.
                    final LinearLayout linearLayout3 = (LinearLayout) LayoutInflater.from(togetherPlayerActivity).inflate(R.layout.item_translation, linearLayout2, false);
                    linearLayout3.setOnClickListener(new ClickDispatcher(togetherPlayerActivity, next2, dialog, 5));
                    // Icon choice: type 1 gets the subtitles icon, any other positive type the
                    // voice icon, and type 0 none. A negative type falls back to the title:
                    // "Оригинал" gets no icon, a title containing "Субтитры" the subtitles icon,
                    // and any other title the voice icon.
                    if (next2.getTranslationType() >= 0) {
                        if (next2.getTranslationType() > 0) {
                            if (next2.getTranslationType() != 1) {
                                contentType = togetherPlayerActivity.getDrawable(R.drawable.ic_voice);
                            } else {
                                contentType = togetherPlayerActivity.getDrawable(R.drawable.ic_subtitles);
                            }
                            ImageView imageView2 = (ImageView) linearLayout3.findViewById(R.id.icon);
                            imageView2.setVisibility(View.VISIBLE);
                            imageView2.setImageDrawable((Drawable) contentType);
                        }
                    } else if (!next2.getTitle().equals("Оригинал")) {
                        contentType = togetherPlayerActivity.getDrawable(R.drawable.ic_voice);
                        if (next2.getTitle().contains("Субтитры")) {
                            contentType = togetherPlayerActivity.getDrawable(R.drawable.ic_subtitles);
                        }
                        ImageView imageView3 = (ImageView) linearLayout3.findViewById(R.id.icon);
                        imageView3.setVisibility(View.VISIBLE);
                        imageView3.setImageDrawable((Drawable) contentType);
                    }
                    ((TextView) linearLayout3.findViewById(R.id.title)).setText(next2.getTitle());
                    ((TextView) linearLayout3.findViewById(R.id.sourceTitle)).setText("[" + next2.getSourceTitle() + "]");
                    // The update time stays hidden unless a timestamp is present.
                    if (next2.getUpdatedAt() != null) {
                        TextView textView2 = (TextView) linearLayout3.findViewById(R.id.updatedAt);
                        textView2.setVisibility(View.VISIBLE);
                        textView2.setText(AppSettings.formatTimestamp(next2.getUpdatedAt(), true));
                    }
                    linearLayout2.addView(linearLayout3);
                }
                dialog.show();
                return;
            default:
                // Every other mode treats the value as an error and shows its localized message,
                // which Throwable may return as null.
                Throwable th = (Throwable) contentType;
                int i3 = TogetherPlayerActivity.INITIAL_STATE;
                togetherPlayerActivity.getClass();
                togetherPlayerActivity.showErrorOnUi(th.getLocalizedMessage());
                return;
        }
    }

    @Override
    public final void onQualities(LinkedHashMap linkedHashMap) {
        int i = TogetherPlayerActivity.INITIAL_STATE;
        this.activity.handleStreams(linkedHashMap);
    }

    @Override
    public final void bindItem(Object contentType, adapter.ViewHolder viewHolder, List list) {
        // Each mode casts the item to a fixed class, so the adapter must hand this binder items of
        // the class its mode expects or the cast fails.
        int i = this.mode;
        TogetherPlayerActivity togetherPlayerActivity = this.activity;
        switch (i) {
            case 2:
                ChatMessage chatMessage = (ChatMessage) contentType;
                int i2 = TogetherPlayerActivity.INITIAL_STATE;
                togetherPlayerActivity.getClass();
                String username = chatMessage.getUsername();
                ItemHolder itemHolder = (ItemHolder) viewHolder;
                itemHolder.setText(R.id.username, username);
                itemHolder.setText(R.id.reply_for_username, chatMessage.getReplyFor());
                // A non-zero deleted flag swaps the text for an italic placeholder, while name,
                // reply target and date are still shown.
                itemHolder.setText(R.id.text,
                        chatMessage.getDeleted() == 0 ? chatMessage.getText()
                        : AppSettings.fromHtml("<i>Сообщение удалено</i>"));
                itemHolder.setText(R.id.date, AppSettings.formatDate(chatMessage.getDate()));
                itemHolder.bindView(R.id.poster, new TaggedCallback(16, chatMessage));
                // Tapping the row passes the message to ChatItemClickListener with code 19.
                itemHolder.setOnClickListener(R.id.container, new ChatItemClickListener(togetherPlayerActivity, 19, chatMessage));
                return;
            case 3:
                ChatNotification chatNotification = (ChatNotification) contentType;
                int i3 = TogetherPlayerActivity.INITIAL_STATE;
                togetherPlayerActivity.getClass();
                String text = chatNotification.getText();
                ItemHolder itemHolder2 = (ItemHolder) viewHolder;
                itemHolder2.setText(R.id.text, text);
                itemHolder2.setText(R.id.date, chatNotification.getDate());
                // Binding a notification row also clears and hides the activity's reply marker, so
                // a pending reply target is dropped whenever such a row is bound.
                togetherPlayerActivity.replyForView.setText("");
                togetherPlayerActivity.replyForView.setVisibility(View.GONE);
                return;
            default:
                TogetherEpisode togetherEpisode = (TogetherEpisode) contentType;
                int i4 = TogetherPlayerActivity.INITIAL_STATE;
                togetherPlayerActivity.getClass();
                String title = togetherEpisode.getTitle();
                ItemHolder itemHolder3 = (ItemHolder) viewHolder;
                itemHolder3.setText(R.id.title, title);
                itemHolder3.setOnClickListener(R.id.container, new ChatItemClickListener(togetherPlayerActivity, 20, togetherEpisode));
                // Setting the visibility in both branches matters because a recycled row may still
                // show the source line from an earlier item.
                if (togetherEpisode.getSubtitle() != null) {
                    itemHolder3.setVisibility(R.id.sourceTitle, View.VISIBLE);
                    itemHolder3.setText(R.id.sourceTitle, togetherEpisode.getSubtitle());
                    return;
                } else {
                    itemHolder3.setVisibility(R.id.sourceTitle, View.GONE);
                    return;
                }
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) obj;
        int i = TogetherPlayerActivity.INITIAL_STATE;
        TogetherPlayerActivity togetherPlayerActivity = this.activity;
        togetherPlayerActivity.getClass();
        // -1 is Activity.RESULT_OK. Cancelled results, a missing intent and release ids of zero or
        // below send nothing.
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            if (intent != null && intent.getIntExtra("release_id", -1) > 0) {
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("message", "change_release");
                    jSONObject.put("room_id", togetherPlayerActivity.roomId);
                    // The id is read again with the same default, so it equals the positive value
                    // just checked.
                    jSONObject.put("release_id", intent.getIntExtra("release_id", -1));
                    togetherPlayerActivity.webSocketClient.send(jSONObject.toString());
                } catch (JSONException e) {
                    // A JSON failure is only logged and nothing is sent.
                    e.printStackTrace();
                }
            }
        }
    }
}
