/*
 * Builds a bottom sheet that summarises the player's current quality, audio, subtitle,
 * translation, speed and aspect ratio, read from whichever of the two player activities hosts it.
 * onCreateView reads the host's fields into a map, copies them into the public string fields,
 * writes them into the layout's TextViews, and then shows or hides rows depending on those values.
 * Each remaining row gets a PlayerSettingsClickListener with an index from 0 to 5. The dismiss
 * listener built for the host is called on cancel and on dismiss, and showPicker passes it on to a
 * PlayerOptionsSheet. onCreateView must therefore run before either callback, or dismissListener
 * is still null.
 */
package app.sheets;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.prefs.PrefsUtils;
import app.player.listeners.PlayerDismissListener;

import com.evletia.adrama.R;
import com.evletia.adrama.model.video.Translation;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;

public class PlayerSettingsSheet extends ActionSheetFragment {
    /**
     * These are the display strings for the rows, filled by onCreateView. playSpeed is null for a
     * non-host viewer in the together player, and that hides its row.
     */
    public String aspectRatio, playSpeed, quality, subtitle, translate, audio;
    /**
     * Set per host in onCreateView. onCancel and onDismiss forward to it, and showPicker hands it
     * to the picker sheet.
     */
    public DialogInterface.OnDismissListener dismissListener;

    @Override
    public final void onCancel(@NonNull DialogInterface dialogInterface) {
        // Forwards to the host's listener before the default cancel handling.
        dismissListener.onDismiss(dialogInterface);
        super.onCancel(dialogInterface);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_player_settings, container, false);

        if (getActivity() == null) dismiss();

        boolean isInternalPlayer = getActivity() instanceof InternalPlayerActivity;
        // Only the two player activities are handled. For any other host the sheet dismisses
        // itself, and the fields keep the values they already had.
        if (!isInternalPlayer && !(getActivity() instanceof TogetherPlayerActivity)) {
            dismiss();
        } else {
            // Stays empty unless the together branch fills it. The internal branch uses it only as
            // the title when there is no translation.
            String translateTxt = "";
            HashMap<String, Object> data;

            if (isInternalPlayer) {
                InternalPlayerActivity playerActivity = (InternalPlayerActivity) getActivity();

                String qualityTxt = playerActivity.preferredQuality;
                if (qualityTxt.equals("Авто") && playerActivity.currentQuality != null) {
                    qualityTxt = PrefsUtils.buildString(PrefsUtils.newBuilder(qualityTxt, " ("), playerActivity.currentQuality, ")");
                }
                // An empty quality during local playback hides the quality row below.
                if (playerActivity.isLocalPlayback) qualityTxt = "";

                String audioTxt = playerActivity.emptyText;
                if (audioTxt.isEmpty()) {
                    // fall back to the first language listed in the stream's MultiLanguage entry
                    AbstractMap<?, ?> streamInfo = playerActivity.qualityUrls;
                    if (streamInfo != null && streamInfo.containsKey("MultiLanguage") && playerActivity.qualityUrls.get("MultiLanguage") != null) {
                        String[] languages = ((String) playerActivity.qualityUrls.get("MultiLanguage")).split(",");
                        if (languages.length > 0) {
                            String firstLanguage = languages[0];
                            // Takes the part of the first comma-separated entry before '|'. For
                            // example, "rus|1,eng|2" gives "rus". An entry without '|' is used
                            // whole.
                            int separator = firstLanguage.indexOf("|");
                            audioTxt = separator >= 0 ? firstLanguage.substring(0, separator) : firstLanguage;
                        }
                    }
                }

                ArrayList<?> subtitles = playerActivity.pendingActions;
                // Subtitles count as available only when pendingActions is non-empty. Otherwise
                // the "Недоступно" marker is stored, and it is checked further down to choose
                // between the subtitle and translation rows.
                String subtitleTxt = subtitles != null && subtitles.size() > 0 ? playerActivity.subtitleLanguage
                        : "Недоступно";

                // Speed is shown with a comma as the decimal separator, so 1.5f becomes "1,5".
                // Exactly 1.0 and 2.0 are replaced by "Обычная" and "2x".
                String speedTxt = String.valueOf(playerActivity.player.getPlaybackParameters().speed).replace(".", ",");
                if (speedTxt.equals("1,0")) {
                    speedTxt = "Обычная";
                } else if (speedTxt.equals("2,0")) {
                    speedTxt = "2x";
                }

                // The resize mode is compared as text: 0 shows "Оптимально", 4 shows "Обрезать",
                // and any other value shows "Заполнение".
                String resizeMode = String.valueOf(playerActivity.playerView.getResizeMode());
                String aspectTxt = resizeMode.equals("0") ? "Оптимально"
                        : resizeMode.equals("4") ? "Обрезать"
                        : "Заполнение";

                Translation translation = playerActivity.currentTranslation;
                String sourceTxt;
                // The source part puts the source title, plus the URL title when one exists, in
                // brackets after the translation title. Without a source title it is empty.
                if (translation != null && translation.getSourceTitle() != null) {
                    String source = " (" + playerActivity.currentTranslation.getSourceTitle();
                    sourceTxt = PrefsUtils.concat(playerActivity.currentTranslation.getUrlTitle() != null
                            ? PrefsUtils.newBuilder(source, ", ").append(playerActivity.currentTranslation.getUrlTitle()).toString() : source, ")");
                } else {
                    sourceTxt = "";
                }
                // With no translation, both the title and sourceTxt are empty, so translate
                // becomes "" rather than null.
                String titleTxt = playerActivity.currentTranslation != null ? playerActivity.currentTranslation.getTitle() : translateTxt;

                data = new HashMap<>();
                data.put("quality", qualityTxt);
                data.put("audio", audioTxt);
                data.put("subtitle", subtitleTxt);
                data.put("translate", titleTxt + sourceTxt);
                data.put("playSpeed", speedTxt);
                data.put("aspectRatio", aspectTxt);
                // The first argument marks the kind of host: 0 here and 1 in the together branch.
                data.put("listener", new PlayerDismissListener(0, playerActivity));

            } else {
                // Mirrors the internal branch using the together activity's fields, with three
                // differences. Local playback is not checked, speed is shown only for the host,
                // and the translation text is built directly in translateTxt.
                TogetherPlayerActivity playerActivity = (TogetherPlayerActivity) getActivity();

                String qualityTxt = playerActivity.qualityPreference;
                if (qualityTxt.equals("Авто") && playerActivity.currentResolution != null) {
                    qualityTxt = PrefsUtils.buildString(PrefsUtils.newBuilder(qualityTxt, " ("), playerActivity.currentResolution, ")");
                }

                String audioTxt = playerActivity.subtitleLanguage;
                if (audioTxt.isEmpty()) {
                    // fall back to the first language listed in the stream's MultiLanguage entry
                    AbstractMap<?, ?> streamInfo = playerActivity.availableQualities;
                    if (streamInfo != null && streamInfo.containsKey("MultiLanguage") && playerActivity.availableQualities.get("MultiLanguage") != null) {
                        String[] languages = ((String) playerActivity.availableQualities.get("MultiLanguage")).split(",");
                        if (languages.length > 0) {
                            String firstLanguage = languages[0];
                            int separator = firstLanguage.indexOf("|");
                            audioTxt = separator >= 0 ? firstLanguage.substring(0, separator) : firstLanguage;
                        }
                    }
                }

                ArrayList<?> subtitles = playerActivity.messageBuffer;
                String subtitleTxt = subtitles != null && subtitles.size() > 0 ? playerActivity.currentSubtitleUrl
                        : "Недоступно";

                String speedTxt;
                if (playerActivity.isHost) {
                    speedTxt = String.valueOf(playerActivity.player.getPlaybackParameters().speed).replace(".", ",");
                    if (speedTxt.equals("1,0")) {
                        speedTxt = "Обычная";
                    } else if (speedTxt.equals("2,0")) {
                        speedTxt = "2x";
                    }
                } else {
                    // A non-host viewer gets a null speed, which hides the speed row below.
                    speedTxt = null;
                }

                Translation translation = playerActivity.currentTranslation;
                if (translation != null) {
                    if (translation.getSourceTitle() != null) {
                        String source = " (" + playerActivity.currentTranslation.getSourceTitle();
                        translateTxt = PrefsUtils.concat(playerActivity.currentTranslation.getUrlTitle() != null
                                ? PrefsUtils.newBuilder(source, ", ").append(playerActivity.currentTranslation.getUrlTitle()).toString() : source, ")");
                    }
                    // With a translation but no source title, the result is just the title,
                    // because translateTxt is still empty.
                    translateTxt = playerActivity.currentTranslation.getTitle() + translateTxt;
                }

                String resizeMode = String.valueOf(playerActivity.playerView.getResizeMode());
                String aspectTxt = resizeMode.equals("0") ? "Оптимально"
                        : resizeMode.equals("4") ? "Обрезать"
                        : "Заполнение";

                data = new HashMap<>();
                data.put("quality", qualityTxt);
                data.put("audio", audioTxt);
                data.put("subtitle", subtitleTxt);
                data.put("translate", translateTxt);
                data.put("playSpeed", speedTxt);
                data.put("aspectRatio", aspectTxt);
                data.put("listener", new PlayerDismissListener(1, playerActivity));
            }


            // Copying out of the map lets a single block of view-binding code below serve both
            // hosts.
            quality = (String) data.get("quality");
            audio = (String) data.get("audio");
            subtitle = (String) data.get("subtitle");
            translate = (String) data.get("translate");
            playSpeed = (String) data.get("playSpeed");
            aspectRatio = (String) data.get("aspectRatio");
            dismissListener = (DialogInterface.OnDismissListener) data.get("listener");
        }


        ((TextView) view.findViewById(R.id.currentQuality)).setText(quality);
        ((TextView) view.findViewById(R.id.currentAudio)).setText(audio);
        // The stored value "off" is displayed as "Нет". Any other subtitle value is shown as it
        // is.
        String subtitleTxt = subtitle.equals("off") ? "Нет" : subtitle;
        ((TextView) view.findViewById(R.id.currentSubtitle)).setText(subtitleTxt);
        ((TextView) view.findViewById(R.id.currentTranslate)).setText(translate);
        ((TextView) view.findViewById(R.id.currentPlaySpeed)).setText(playSpeed);
        ((TextView) view.findViewById(R.id.currentAspectRatio)).setText(aspectRatio);

        LinearLayout qualityView = view.findViewById(R.id.itemQuality);
        qualityView.setOnClickListener(new PlayerSettingsClickListener(this, 0));
        // The listener is attached before the check, so a hidden quality row still keeps it.
        if (quality.isEmpty()) qualityView.setVisibility(View.GONE);

        LinearLayout audioView = view.findViewById(R.id.itemAudio);
        // The audio row is made visible and clickable only when an audio name exists. Otherwise it
        // keeps the visibility set in the layout.
        if (!audio.isEmpty()) {
            audioView.setVisibility(View.VISIBLE);
            audioView.setOnClickListener(new PlayerSettingsClickListener(this, 1));
        }

        LinearLayout subtitlesView = view.findViewById(R.id.itemSubtitles);
        LinearLayout translateView = view.findViewById(R.id.itemTranslate);

        // The subtitle and translation rows act as alternatives. If subtitles are unavailable, the
        // subtitle row is hidden and the translation row stays; otherwise the translation row is
        // hidden.
        if (subtitle.equals("Недоступно"))
            subtitlesView.setVisibility(View.GONE);
        else translateView.setVisibility(View.GONE);

        // The listener is attached even when the subtitle row was hidden above.
        subtitlesView.setOnClickListener(new PlayerSettingsClickListener(this, 2));

        // A null translation also hides its row, in addition to the subtitle check above.
        if (translate == null)
            translateView.setVisibility(View.GONE);
        else
            translateView.setOnClickListener(new PlayerSettingsClickListener(this, 3));

        if (playSpeed == null) {
            view.findViewById(R.id.itemPlaySpeed).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.itemPlaySpeed).setOnClickListener(new PlayerSettingsClickListener(this, 4));
        }

        // The aspect ratio row is always shown and always clickable.
        view.findViewById(R.id.itemAspectRatio).setOnClickListener(new PlayerSettingsClickListener(this, 5));

        return view;
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialogInterface) {
        // Forwards to the same host listener as onCancel, then continues with the default dismiss
        // handling.
        dismissListener.onDismiss(dialogInterface);
        super.onDismiss(dialogInterface);
    }

    public final void showPicker(String title, String key) {
        // title is used as the fragment tag for the new sheet, and key selects what it offers.
        // This sheet closes right after the picker is shown.
        new PlayerOptionsSheet(key, dismissListener).show(getParentFragmentManager(), title);
        dismiss();
    }
}
