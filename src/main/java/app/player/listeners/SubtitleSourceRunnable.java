/*
 * Holds two deferred player tasks tied to a name string. Type 0 shows the name as a long toast.
 * Any other type treats the name as a key of the activity's qualityUrls and switches playback to
 * that URL. In doing so it rebuilds the subtitle tracks from the "Subtitles" entry into the
 * activity's pendingActions list, then builds a MediaItem. Depending on the translation's sId, the
 * item goes to the player directly or through a DefaultMediaSourceFactory.
 */
package app.player.listeners;

import app.player.touch.Assertions;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.common.collect.ImmutableList;

import android.net.Uri;
import android.widget.Toast;

import util.map.AppSettings;

import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;

import java.util.Collections;
import java.util.List;

public final class SubtitleSourceRunnable implements Runnable {
    public final int type;
    public final InternalPlayerActivity activity;
    /**
     * Either toast text or a key into qualityUrls, depending on type.
     */
    public final String sourceName;

    public SubtitleSourceRunnable(InternalPlayerActivity internalPlayerActivity, String sourceName, int type) {
        this.type = type;
        this.activity = internalPlayerActivity;
        this.sourceName = sourceName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        String name = this.sourceName;
        InternalPlayerActivity internalPlayerActivity = this.activity;
        switch (type) {
            case 0:
                if (!internalPlayerActivity.isFinishing()) {
                    // The value 1 is Toast.LENGTH_LONG. Posting after the activity starts
                    // finishing shows nothing.
                    Toast.makeText(internalPlayerActivity.getApplicationContext(), name, 1).show();
                    return;
                }
                return;
            default:
                String url = (String) internalPlayerActivity.qualityUrls.get(name);
                // An unknown quality key stops here with an error, and preferredQuality and the
                // subtitle list are left unchanged.
                if (url == null) {
                    internalPlayerActivity.showError("Видео недоступно");
                    return;
                }
                internalPlayerActivity.preferredQuality = name;
                // pendingActions is cleared and reused as the subtitle list, so the tracks of an
                // earlier quality never carry over.
                internalPlayerActivity.pendingActions.clear();
                if (internalPlayerActivity.qualityUrls.containsKey("Subtitles")
                        && internalPlayerActivity.qualityUrls.get("Subtitles") != null) {
                    String subtitles = (String) internalPlayerActivity.qualityUrls.get("Subtitles");
                    String[] entries = subtitles.split(",");
                    for (String entry : entries) {
                        String[] parts = entry.split("\\|");
                        // Entries without a "|" are skipped. Anything after the second part is
                        // ignored.
                        if (parts.length >= 2) {
                            String label;
                            String language;
                            // Checks run in a fixed order (Ru, En, Uk, Kor, Chin, Jap), each as a
                            // case-sensitive substring in Latin or Cyrillic, and the first match
                            // wins. Only the exact English language name is swapped for a Russian
                            // label. For example, "English" becomes "Английский" with "en", while
                            // "English SDH" keeps its label and still gets "en".
                            if (!parts[0].contains("Ru") && !parts[0].contains("Ру")) {
                                if (!parts[0].contains("En") && !parts[0].contains("Ан")) {
                                    if (!parts[0].contains("Uk") && !parts[0].contains("Ук")) {
                                        if (!parts[0].contains("Kor") && !parts[0].contains("Кор")) {
                                            if (!parts[0].contains("Chin") && !parts[0].contains("Кит")) {
                                                if (parts[0].contains("Jap") || parts[0].contains("Япо")) {
                                                    if (parts[0].equals("Japanese")) {
                                                        label = "Японский";
                                                    } else {
                                                        label = parts[0];
                                                    }
                                                    language = "jp";
                                                } else {
                                                    // A label that matches none of the checks keeps its
                                                    // text and is tagged "ru".
                                                    label = parts[0];
                                                    language = "ru";
                                                }
                                            } else {
                                                if (parts[0].equals("Chinese")) {
                                                    label = "Китайский";
                                                } else {
                                                    label = parts[0];
                                                }
                                                language = "ch";
                                            }
                                        } else {
                                            if (parts[0].equals("Korean")) {
                                                label = "Корейский";
                                            } else {
                                                label = parts[0];
                                            }
                                            language = "kr";
                                        }
                                    } else {
                                        if (parts[0].equals("Ukrainian")) {
                                            label = "Украинский";
                                        } else {
                                            label = parts[0];
                                        }
                                        language = "uk";
                                    }
                                } else {
                                    if (parts[0].equals("English")) {
                                        label = "Английский";
                                    } else {
                                        label = parts[0];
                                    }
                                    language = "en";
                                }
                            } else {
                                if (parts[0].equals("Russian")) {
                                    label = "Русский";
                                } else {
                                    label = parts[0];
                                }
                                language = "ru";
                            }
                            Uri subtitleUri = Uri.parse(parts[1]);
                            MediaItem.SubtitleConfiguration.Builder subtitleTrackBuilder = new MediaItem.SubtitleConfiguration.Builder(subtitleUri);
                            subtitleTrackBuilder.setLanguage(language);
                            subtitleTrackBuilder.setLabel(label);
                            // The MIME type is always WebVTT, whatever the URL's extension.
                            subtitleTrackBuilder.setMimeType("text/vtt");
                            internalPlayerActivity.pendingActions.add(subtitleTrackBuilder.build());
                        }
                    }
                }
                MediaItem.ClippingConfiguration.Builder sourceBuilder = new MediaItem.ClippingConfiguration.Builder();
                List emptyList = Collections.emptyList();
                MediaItem.RequestMetadata sourceKind = MediaItem.RequestMetadata.EMPTY;
                // The URL is read from the map a second time for the same key checked above.
                String sourceUrl = (String) internalPlayerActivity.qualityUrls.get(name);
                Uri sourceUri = null;
                if (sourceUrl != null)
                    sourceUri = Uri.parse(sourceUrl);
                // The subtitle list is copied, so later changes to pendingActions do not change
                // this item.
                ImmutableList subtitleList = ImmutableList.copyOf(internalPlayerActivity.pendingActions);

                // Without a URL the item is built with no source spec (and no DRM configuration).
                MediaItem.Builder sourceSpec = new MediaItem.Builder();
                if (sourceUri != null) {
                    sourceSpec.setUri(sourceUri).setStreamKeys(emptyList).setSubtitleConfigurations(subtitleList);
                }
                // The media ID is empty, and clipping, metadata and request metadata are all
                // defaults, so only the URI and subtitles vary between calls.
                MediaItem itemInfo = sourceSpec.setMediaId("").setClippingConfiguration(sourceBuilder.build())
                        .setLiveConfiguration(new MediaItem.LiveConfiguration(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38f, -3.4028235E38f))
                        .setMediaMetadata(MediaMetadata.EMPTY).setRequestMetadata(sourceKind).build();
                ExoPlayer playerController;
                DefaultMediaSourceFactory apiFactory;

                // Only translations with sId 4 or 17 go through a media source factory with their
                // own referer setting key. All others hand itemInfo straight to player.setMediaItem
                // and return.
                if (internalPlayerActivity.currentTranslation.getSId() == 4) {
                    playerController = internalPlayerActivity.player;
                    apiFactory = new DefaultMediaSourceFactory(Assertions.createFactory(internalPlayerActivity, AppSettings.getString("alref")));
                } else if (internalPlayerActivity.currentTranslation.getSId() == 17) {
                    playerController = internalPlayerActivity.player;
                    apiFactory = new DefaultMediaSourceFactory(Assertions.createFactory(internalPlayerActivity, AppSettings.getString("sbref")));
                } else {
                    internalPlayerActivity.player.setMediaItem(itemInfo);
                    return;
                }

                // The factory is built from the activity and a per-source setting string ("alref"
                // or "sbref"), and then turns the same MediaItem into a media source.
                playerController.setMediaSource(apiFactory.createMediaSource(itemInfo));
        }
    }
}
