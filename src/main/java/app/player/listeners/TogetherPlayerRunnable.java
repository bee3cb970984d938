/*
 * A deferred UI task for the together player, whose action code picks the work and whose text is
 * that work's single argument. Code 0 shows text as a toast, and code 1 marks as deleted the chat
 * messages from the user named by text. Code 2 clears the player and shows text as the header
 * title, and code 3 loads the video for the quality named by text, with its subtitles. Any other
 * code shows text in a dialog that cannot be cancelled.
 */
package app.player.listeners;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.common.collect.ImmutableList;

import app.player.touch.Assertions;

import android.net.Uri;
import android.widget.Toast;

import util.map.AppSettings;

import com.evletia.adrama.R;
import com.evletia.adrama.model.chat.ChatMessage;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

import adapter.ListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TogetherPlayerRunnable implements Runnable {
    public final TogetherPlayerActivity activity;
    public final int action;
    public final String text;

    public TogetherPlayerRunnable(TogetherPlayerActivity activity, String text, int action) {
        this.action = action;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        int action = this.action;
        String text = this.text;
        TogetherPlayerActivity activity = this.activity;
        switch (action) {
            case 0:
                Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG).show();
                return;
            case 1:
                boolean removed = false;
                // Проверяем все сообщения чата
                for (ListItem item : (List<ListItem>) activity.pendingMessages) {
                    if (item instanceof ChatMessage) {
                        ChatMessage message = (ChatMessage) item;
                        // Помечаем удалёнными сообщения пользователя с этим именем (text)
                        if (message.getUsername().equals(text)) {
                            message.setDeleted(1);
                            removed = true;
                        }
                    }
                }
                // Уведомление RecyclerView об изменении данных
                if (removed) {
                    // Passes the same pendingMessages list to the adapter, then redraws every row.
                    activity.chatAdapter.setItems(activity.pendingMessages);
                    activity.chatAdapter.notifyDataSetChanged();
                }
                return;
            case 2:
                // Removes the queued media and sets the title, without setting any new media.
                activity.player.clearMediaItems();
                activity.headerTitleView.setText(text);
                return;
            case 3:
                // Проверяем, что выбранное качество доступно
                if (activity.availableQualities.get(text) == null) {
                    activity.showErrorOnUi("Видео недоступно");
                    return;
                }
                activity.qualityPreference = text;
                // The activity's shared list is reused and cleared, so subtitles from the last
                // load never carry over.
                ArrayList<MediaItem.SubtitleConfiguration> subtitles = activity.messageBuffer;
                subtitles.clear();
                // Если субтитры доступны
                if (activity.availableQualities.containsKey("Subtitles") && (activity.availableQualities.get("Subtitles") != null)) {
                    // Парсим список доступных субтитров и добавляем их в список субтитров
                    String[] subs = ((String) activity.availableQualities.get("Subtitles")).split(",");
                    for (String str : subs) {
                        // Each entry is "label|url". The pipe is escaped because split takes a
                        // regex, entries with fewer than two parts are skipped, and parts after
                        // the second are ignored.
                        String[] output = str.split("\\|");
                        if (output.length >= 2) {
                            String name = output[0];
                            // Labels that match no branch keep their text and get language "ru".
                            String lang = "ru";
                            // Matches are case-sensitive and the first branch wins. "Russian"
                            // becomes "Русский" with "ru", while "Russian (full)" keeps its label
                            // with "ru". Only exact English names are translated.
                            if (name.contains("Ru") || name.contains("Ру")) {
                                if (name.equals("Russian")) name = "Русский";
                                lang = "ru";
                            } else if (name.contains("En") || name.contains("Ан")) {
                                if (name.equals("English")) name = "Английский";
                                lang = "en";
                            } else if (name.contains("Uk") || name.contains("Ук")) {
                                if (name.equals("Ukrainian")) name = "Украинский";
                                lang = "uk";
                            } else if (name.contains("Kor") || name.contains("Кор")) {
                                if (name.equals("Korean")) name = "Корейский";
                                lang = "kr";
                            } else if (name.contains("Chin") || name.contains("Кит")) {
                                if (name.equals("Chinese")) name = "Китайский";
                                lang = "ch";
                            } else if (name.contains("Jap") || name.contains("Япо")) {
                                if (name.equals("Japanese")) name = "Японский";
                                lang = "jp";
                            }
                            // Ссылка на файл субтитров
                            Uri subUri = Uri.parse(output[1]);
                            // Описание дорожки субтитров
                            MediaItem.SubtitleConfiguration.Builder track = new MediaItem.SubtitleConfiguration.Builder(subUri);
                            // Устанавливаем формат субтитров
                            track.setMimeType("text/vtt");
                            // Код языка
                            track.setLanguage(lang);
                            // Название дорожки
                            track.setLabel(name);
                            // Добавляем в пул всех доступных субтитров
                            subtitles.add(track.build());
                        }
                    }
                }
                MediaItem.ClippingConfiguration.Builder playback = new MediaItem.ClippingConfiguration.Builder();
                List adPlaybackState = Collections.emptyList();
                MediaItem.RequestMetadata metadata = MediaItem.RequestMetadata.EMPTY;
                // Ссылка на видео выбранного качества
                String links = (String) activity.availableQualities.get(text);
                Uri videoLink = (links == null) ? null : Uri.parse(links);
                // Неизменяемая копия списка субтитров
                ImmutableList immuSubtitles = ImmutableList.copyOf(subtitles);
                MediaItem.Builder localConfig = new MediaItem.Builder();
                if (videoLink != null) {
                    // No DRM configuration is set, and the URI is set only for a non-null link.
                    localConfig.setUri(videoLink).setStreamKeys(adPlaybackState).setSubtitleConfigurations(immuSubtitles);
                }
                MediaItem.ClippingConfiguration playbackProperties = playback.build();
                MediaItem.LiveConfiguration settings = new MediaItem.LiveConfiguration(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38F, -3.4028235E38F);
                MediaMetadata mediaMetadata = MediaMetadata.EMPTY;
                // Конечный объект с полями
                MediaItem media = localConfig.setMediaId("").setClippingConfiguration(playbackProperties).setLiveConfiguration(settings)
                        .setMediaMetadata(mediaMetadata).setRequestMetadata(metadata).build();
                DefaultMediaSourceFactory requirement;
                // SId 4 and 17 each get a factory from Assertions.createFactory and go through
                // player.setMediaSource. Every other SId hands the bare media item to
                // player.setMediaItem.
                if (activity.currentTranslation.getSId() == 4) {
                    // The two SId branches differ only in the settings key they read, "alref" or
                    // "sbref", for the factory.
                    requirement = new DefaultMediaSourceFactory(Assertions.createFactory(activity, AppSettings.getString("alref")));
                    activity.player.setMediaSource(requirement.createMediaSource(media));
                } else if (activity.currentTranslation.getSId() == 17) {
                    requirement = new DefaultMediaSourceFactory(Assertions.createFactory(activity, AppSettings.getString("sbref")));
                    activity.player.setMediaSource(requirement.createMediaSource(media));
                } else {
                    // No play or prepare call happens here.
                    activity.player.setMediaItem(media);
                }

                return;
            default:
                // The dialog cannot be cancelled, so the "Закрыть" button, which has no listener,
                // is the only way it offers to leave it.
                app.dialogs.AlertDialogBuilder builder = new app.dialogs.AlertDialogBuilder(activity, R.style.AlertDialogCustom);
                app.dialogs.AlertParams p = builder.params;
                p.message = text;
                p.cancelable = false;
                builder.setNegativeButton("Закрыть", null);
                builder.show();
        }
    }
}
