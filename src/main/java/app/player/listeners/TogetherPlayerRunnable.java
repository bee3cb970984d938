package app.player.listeners;

import app.callbacks.o0_2;
import app.callbacks.p0_2;
import app.callbacks.q0_2;
import app.callbacks.r0_2;
import app.callbacks.s0_2;
import app.callbacks.u0_2;
import app.callbacks.v0_2;
import app.callbacks.w0_2;

import app.player.touch.Assertions;

import android.net.Uri;
import android.widget.Toast;

import util.map.n0_2;
import util.map.q1_2;
import util.map.r1_2;

import com.evletia.adrama.R;
import com.evletia.adrama.model.chat.ChatMessage;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

import items.ListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs one UI action on the activity, chosen by action. The meaning of text depends on the action:
 * toast text, username, title, quality key or dialog message.
 */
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
        // Action codes: 0 shows a long toast, 1 flags a user's chat messages as deleted, 2 sets
        // the header title, and 3 loads the video for a quality key. Any other value shows a
        // dialog.
        switch (action) {
            case 0:
                Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG).show();
                return;
            case 1:
                // Set only when a message matched, so the adapter is rebound only when something
                // changed.
                boolean removed = false;
                // Проверяем все сообщения чата
                for (ListItem item : (List<ListItem>) activity.pendingMessages) {
                    // Non-chat items are skipped. The username match is exact and case-sensitive.
                    if (item instanceof ChatMessage) {
                        ChatMessage message = (ChatMessage) item;
                        // Помечаем удалёнными сообщения пользователя с этим именем (text)
                        if (message.getUsername().equals(text)) {
                            // Matching messages stay in the list and are only flagged.
                            message.setDeleted(1);
                            removed = true;
                        }
                    }
                }
                // Уведомление RecyclerView об изменении данных
                if (removed) {
                    // The whole list is rebound because any number of positions may have changed.
                    activity.chatAdapter.setItems(activity.pendingMessages);
                    activity.chatAdapter.notifyDataSetChanged();
                }
                return;
            case 2:
                activity.player.a();
                activity.headerTitleView.setText(text);
                return;
            case 3:
                // Проверяем, что выбранное качество доступно
                if (activity.availableQualities.get(text) == null) {
                    // Returning here leaves the previous quality preference and subtitle list
                    // untouched.
                    activity.showErrorOnUi("Видео недоступно");
                    return;
                }
                // Stored only after the key is confirmed to map to a non-null link.
                activity.qualityPreference = text;
                ArrayList<u0_2> subtitles = activity.messageBuffer;
                // The shared buffer is cleared first so tracks from an earlier quality do not pile
                // up.
                subtitles.clear();
                // Если субтитры доступны
                if (activity.availableQualities.containsKey("Subtitles") && (activity.availableQualities.get("Subtitles") != null)) {
                    // Парсим список доступных субтитров и добавляем их в список субтитров
                    String[] subs = ((String) activity.availableQualities.get("Subtitles")).split(",");
                    for (String str : subs) {
                        // Each entry is "name|url". Entries with fewer than two parts are dropped,
                        // and parts after the url are ignored.
                        String[] output = str.split("\\|");
                        if (output.length >= 2) {
                            String name = output[0];
                            // A name that matches no language below keeps its text and gets code
                            // "ru".
                            String lang = "ru";
                            // Substring checks run in order and the first match wins. Only exact
                            // English names are replaced, so "English (forced)" keeps its text but
                            // still gets "en".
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
                                if (name.equals("Japan")) name = "Японский";
                                lang = "jp";
                            }
                            // Ссылка на файл субтитров
                            Uri subUri = Uri.parse(output[1]);
                            // Описание дорожки субтитров
                            n1.l0_2 track = new n1.l0_2(subUri);
                            // Устанавливаем формат субтитров
                            track.b = "text/vtt";
                            // Код языка
                            track.c = lang;
                            // Название дорожки
                            track.f = name;
                            // Добавляем в пул всех доступных субтитров
                            subtitles.add(new u0_2(track));
                        }
                    }
                }
                n1.a0_2 playback = new n1.a0_2();
                n1.d0_2 drm = new n1.d0_2(1);
                List adPlaybackState = Collections.emptyList();
                n0_2 emptyDefaults = ca.p0_2.c;
                r1_2 adsList = r1_2.f;
                s0_2 metadata = s0_2.e;
                // Ссылка на видео выбранного качества
                String links = (String) activity.availableQualities.get(text);
                // With a null link no local configuration is attached to the media item.
                Uri videoLink = (links == null) ? null : Uri.parse(links);
                // Неизменяемая копия списка субтитров
                ca.p0_2 immuSubtitles = ca.p0_2.q(subtitles);
                p0_2 dParams = null;
                j7.c_2.v(drm.b == null || drm.a != null);
                r0_2 localConfig = null;
                if (videoLink != null) {
                    // DRM parameters are passed only when drm.a is non-null; otherwise dParams,
                    // which is null, is used.
                    localConfig = new r0_2(videoLink, null, drm.a != null ? new p0_2(drm) : dParams, null, adPlaybackState, null, immuSubtitles, null);
                }
                o0_2 playbackProperties = new o0_2(playback);
                q0_2 settings = new q0_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38F, -3.4028235E38F);
                w0_2 mediaMetadata = w0_2.J;
                // Конечный объект с полями
                v0_2 media = new v0_2("", playbackProperties, localConfig, settings, mediaMetadata, metadata);
                h6.m_2 requirement;
                // SId 4 and 17 each get a factory from Assertions.createFactory and go through
                // player.S. Every other SId hands the bare media item to player.n.
                if (activity.currentTranslation.getSId() == 4) {
                    requirement = new h6.m_2(Assertions.createFactory(activity, q1_2.E0("alref")));
                    activity.player.S(requirement.a(media));
                } else if (activity.currentTranslation.getSId() == 17) {
                    requirement = new h6.m_2(Assertions.createFactory(activity, q1_2.E0("sbref")));
                    activity.player.S(requirement.a(media));
                } else {
                    activity.player.n(media);
                }

                return;
            default:
                // Any unlisted action code ends here. The dialog shows text and a "Закрыть" button
                // with no listener.
                f.m_2 builder = new f.m_2(activity, R.style.AlertDialogCustom);
                f.j_2 p = builder.a;
                p.f = text;
                p.m = false;
                builder.b("Закрыть", null);
                builder.c();
        }
    }
}
