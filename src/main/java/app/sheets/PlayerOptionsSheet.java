/*
 * Bottom sheet that lists one kind of player option, chosen by its fragment tag, and applies the
 * chosen one to whichever of the two player activities hosts it. onCreateView turns the tag into
 * an index. It then builds the rows for that index from fixed labels, the host's track info, or
 * the host's quality and translation data, and puts a check on the row equal to selectedValue.
 * Quality rows also fill options, which applySelection reads later to turn a clicked label into a
 * track index or a quality name. applySubtitle switches text tracks by language code. Both cancel
 * and dismiss report to the listener given at construction.
 */
package app.sheets;

import com.google.android.exoplayer2.Format;
import app.ui.dispatch.ActionClickListener;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import androidx.appcompat.content.res.AppCompatResources;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import app.prefs.PrefsUtils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletia.adrama.R;
import com.evletia.adrama.model.video.Translation;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlayerOptionsSheet extends ActionSheetFragment {
   /**
    * Index that the tag switch in onCreateView gives the "Subtitles" tag. The other tags use the
    * literal indexes 1 to 5, and an unknown tag gets -1, which builds no rows.
    */
   public static final int INDEX_SUBTITLES;
   /**
    * Label-to-value map of the quality rows, filled only for the "Qualities" tag and read by
    * applySelection. A value is a track index as a string or "-1" for automatic. When the map
    * comes from the host's own quality map, a value may hold "p", and applySelection treats such a
    * value as a quality name to reload.
    */
   public ArrayMap options = new ArrayMap<>();
   /**
    * Row text, or subtitle code, that gets the check icon. The subtitle list compares it with
    * "off" for the "Нет" row, and the quality list compares it with "Авто".
    */
   public final String selectedValue;
   public final DialogInterface.OnDismissListener dismissListener;

   static {
      INDEX_SUBTITLES = 0;
   }

   public PlayerOptionsSheet(String selectedValue, DialogInterface.OnDismissListener dismissListener) {
      this.selectedValue = selectedValue;
      this.dismissListener = dismissListener;
   }

   /**
    * Passes the cancel to dismissListener before the default handling, the same way onDismiss
    * does.
    */
   @Override
   public final void onCancel(DialogInterface dialog) {
      this.dismissListener.onDismiss(dialog);
      super.onCancel(dialog);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The container is inflated first, so every early exit below still returns a view.
      View contentView = inflater.inflate(R.layout.bottom_sheet_container, container, false);
      // Without a tag there is no way to choose a list, so the sheet closes and returns the empty
      // container.
      if (this.getTag() == null) {
         this.dismiss();
         return contentView;
      }

      LinearLayout linearLayout = (LinearLayout)contentView.findViewById(R.id.bottom_sheet_layout);
      int tag;
      // Turns the tag into the index the next switch works on. An unknown tag gives -1, which
      // matches no case, so the container is returned with no rows.
      switch (this.getTag()) {
         case "Audio":
            tag = 3;
            break;
         case "Qualities":
            tag = 5;
            break;
         case "Translate":
            tag = 2;
            break;
         case "Subtitles":
            tag = INDEX_SUBTITLES;
            break;
         case "PlaySpeed":
            tag = 4;
            break;
         case "AspectRatio":
            tag = 1;
            break;
         default:
            tag = -1;
      }

      String selectedValue = this.selectedValue;
      String title;
      String fullLabel;
      switch (tag) {
         case 0: {
            // A detached fragment has no host to read tracks from, so the sheet closes.
            if (this.getActivity() == null) {
               this.dismiss();
               break;
            }

            ArrayMap subtitleMap;
            // Any host that is not InternalPlayerActivity is cast to TogetherPlayerActivity in the
            // else branch. Both branches read text tracks the same way, each from its own track
            // selector.
            if (this.getActivity() instanceof InternalPlayerActivity) {
               InternalPlayerActivity activity = (InternalPlayerActivity) this.getActivity();
               subtitleMap = new ArrayMap<>();
               // getCurrentMappedTrackInfo is null until tracks are mapped, and in that case the
               // map stays empty.
               MappedTrackInfo trackInfo = activity.trackSelector.getCurrentMappedTrackInfo();
               if (trackInfo != null) {
                  // Walks every format of every group at renderer index 2 and keeps only WebVTT
                  // formats that have a language set.
                  TrackGroupArray textGroups = trackInfo.getTrackGroups(2);
                  for (int i = 0; i < textGroups.length; i++) {
                     TrackGroup group = textGroups.get(i);

                     for (int j = 0; j < group.length; j++) {
                        Format format = group.getFormat(j);
                        if ("text/vtt".equals(format.sampleMimeType) && format.language != null) {
                           // The key is the provider's track name, then "|", then the language
                           // code; the value is the code alone. Two formats with the same name and
                           // code collapse into one entry.
                           StringBuilder label = PrefsUtils.builderOf(
                              new DefaultTrackNameProvider(activity.getResources()).getTrackName(group.getFormat(j)), "|");
                           String code = format.language;
                           subtitleMap.put(label.append(code).toString(), code);
                        }
                     }
                  }
               }
            } else {
               TogetherPlayerActivity activity = (TogetherPlayerActivity) this.getActivity();
               subtitleMap = new ArrayMap<>();
               MappedTrackInfo trackInfo = activity.playerEventHandler.getCurrentMappedTrackInfo();
               if (trackInfo != null) {
                  TrackGroupArray textGroups = trackInfo.getTrackGroups(2);
                  for (int i = 0; i < textGroups.length; i++) {
                     TrackGroup group = textGroups.get(i);

                     for (int j = 0; j < group.length; j++) {
                        Format format = group.getFormat(j);
                        if ("text/vtt".equals(format.sampleMimeType) && format.language != null) {
                           StringBuilder label = PrefsUtils.builderOf(
                              new DefaultTrackNameProvider(activity.getResources()).getTrackName(group.getFormat(j)), "|");
                           String code = format.language;
                           subtitleMap.put(label.append(code).toString(), code);
                        }
                     }
                  }
               }
            }

            // With no WebVTT tracks no rows are added at all, not even "Нет".
            if (!subtitleMap.isEmpty()) {
               FrameLayout noOption = (FrameLayout)LayoutInflater.from(this.requireContext())
                  .inflate(R.layout.item_bottom_sheet, linearLayout, false);
               // The "Нет" row stands for subtitles off, so it is checked when selectedValue is
               // "off". Its click goes to PlayerOptionsClickListener with 1 instead of the shared
               // row listener.
               if (selectedValue.equals("off")) {
                  ImageView checkIcon = (ImageView)noOption.findViewById(R.id.icon);
                  checkIcon.setVisibility(View.VISIBLE);
                  checkIcon.setImageDrawable(AppCompatResources.getDrawable(this.requireContext(), R.drawable.ic_check));
               }

               TextView noTitle = (TextView)noOption.findViewById(R.id.title);
               noTitle.setText("Нет");
               noOption.setOnClickListener(new PlayerOptionsClickListener(this, 1));
               linearLayout.addView((View)noOption);
               // The rows show the map's values, which are the bare language codes, so a code row
               // is checked when it equals selectedValue. ArrayMap iterates in key-hash order, so
               // the row order need not follow the track order.
               this.addOptionViews(linearLayout, (String[])subtitleMap.values().toArray(new String[0]));
            }
            break;
         }
         case 1:
            // Fixed aspect-ratio labels; each row passes its own text on when clicked.
            this.addOptionViews(
               linearLayout,
               new String[]{"Оптимально", "Обрезать", "Заполнение"}
            );
            break;
         case 2: {
            ArrayList translationList;
            // Internal host: one row for each translation whose player type is none of 2, 4, 5, 8
            // or 9.
            if (this.getActivity() instanceof InternalPlayerActivity) {
               InternalPlayerActivity activity = (InternalPlayerActivity) this.getActivity();
               translationList = new ArrayList();
               boolean currentTranslationNoNull = activity.currentTranslation != null;

               for (Translation translation : (List<Translation>) activity.translations) {
                  if (translation.getPlayerType() != 2 && translation.getPlayerType() != 8 && translation.getPlayerType() != 9 && translation.getPlayerType() != 5 && translation.getPlayerType() != 4) {
                     // The bracketed part is added only when the current translation has a source
                     // title, but its text comes from each listed translation. Example: title "A",
                     // source "S" and URL title "U" give "A (S, U)"; with no URL title the row is
                     // "A (S)".
                     if (currentTranslationNoNull && activity.currentTranslation.getSourceTitle() != null) {
                        fullLabel = " (" + translation.getSourceTitle();
                        title = fullLabel;
                        if (translation.getUrlTitle() != null) {
                           title = PrefsUtils.builderOf(fullLabel, ", ")
                              .append(translation.getUrlTitle())
                              .toString();
                        }

                        fullLabel = PrefsUtils.concat(title, ")");
                     } else {
                        fullLabel = "";
                     }

                     translationList.add(translation.getTitle() + fullLabel);
                  }
               }
            } else if (this.getActivity() instanceof TogetherPlayerActivity) {
               TogetherPlayerActivity activity = (TogetherPlayerActivity) this.getActivity();
               translationList = new ArrayList();
               List episodes = activity.translationList;
               if (episodes != null) {
                  for (Translation translation : (List<Translation>) episodes) {
                     if (activity.currentTranslation != null && activity.currentTranslation.getSourceTitle() != null) {
                        title = " (" + translation.getSourceTitle();
                        fullLabel = title;
                        if (translation.getUrlTitle() != null) {
                           fullLabel = PrefsUtils.builderOf(title, ", ")
                              .append(translation.getUrlTitle())
                              .toString();
                        }

                        fullLabel = PrefsUtils.concat(fullLabel, ")");
                     } else {
                        fullLabel = "";
                     }

                     translationList.add(translation.getTitle() + fullLabel);
                  }
               } else if (activity.currentTranslation != null) {
                  title = "";
                  if (activity.currentTranslation.getSourceTitle() != null) {
                     StringBuilder labelBuilder = (new StringBuilder()).append(" (");
                     String sourceTitle = activity.currentTranslation.getSourceTitle();
                     labelBuilder = labelBuilder.append(sourceTitle);
                     title = labelBuilder.toString();
                     if (activity.currentTranslation.getUrlTitle() != null) {
                        title = labelBuilder.append(", ").append(activity.currentTranslation.getUrlTitle()).toString();
                     }

                     title = PrefsUtils.concat(title, ")");
                  }

                  translationList.add(activity.currentTranslation.getTitle() + title);
               }
            } else {
               // Any other host leaves the list null, so no rows are added.
               translationList = null;
            }

            if (translationList != null) {
               String[] translationOptions = (String[])translationList.toArray(new String[0]);
               this.addOptionViews(linearLayout, translationOptions);
            }
            break;
         }
         case 3:
            // Audio rows come from the host's "MultiLanguage" quality entry. Without that key
            // audioList stays null and no rows are added; without a host the sheet closes.
            if (this.getActivity() != null) {
               ArrayList audioList = null;
               if (this.getActivity() instanceof InternalPlayerActivity) {
                  InternalPlayerActivity activity = (InternalPlayerActivity) this.getActivity();
                  // "MultiLanguage" holds comma-separated entries; an entry without "|" gets no
                  // row. Only the part before the first "|" is shown, so "Rus|a,Eng|b" gives the
                  // rows "Rus" and "Eng".
                  if (activity.qualityUrls.containsKey("MultiLanguage")) {
                     audioList = new ArrayList();

                     for (String entry : ((String)activity.qualityUrls.get("MultiLanguage")).split(",")) {
                        if (entry.contains("|")) {
                           audioList.add(entry.substring(0, entry.indexOf("|")));
                        }
                     }
                  }
               } else {
                  // Same parsing as above, but read from the Together host's availableQualities
                  // map.
                  TogetherPlayerActivity activity = (TogetherPlayerActivity) this.getActivity();
                  if (activity.availableQualities.containsKey("MultiLanguage")) {
                     audioList = new ArrayList();

                     for (String entry : ((String)activity.availableQualities.get("MultiLanguage"))
                        .split(",")) {
                        if (entry.contains("|")) {
                           audioList.add(entry.substring(0, entry.indexOf("|")));
                        }
                     }
                  }
               }

               if (audioList != null) {
                  String[] audioOptions = (String[])audioList.toArray(new String[0]);
                  this.addOptionViews(linearLayout, audioOptions);
               }
            } else {
               this.dismiss();
            }
            break;
         case 4:
            // Fixed speed labels, with the word "Обычная" for normal speed. Each row passes its
            // text on unchanged.
            this.addOptionViews(
               linearLayout, new String[]{"0,25", "0,5", "0,75", "Обычная", "1,25", "1,5", "1,75", "2x"}
            );
            break;
         case 5:
            if (this.getActivity() == null) {
               this.dismiss();
            } else {
               ArrayMap qualityMap = null;
               if (this.getActivity() instanceof InternalPlayerActivity) {
                  InternalPlayerActivity activity = (InternalPlayerActivity) this.getActivity();
                  // With no quality URLs the host shows an error and qualityMap stays null, which
                  // makes the sheet close further down.
                  if (activity.qualityUrls == null) {
                     activity.showError("Видео недоступно");
                  } else {
                     qualityMap = new ArrayMap();
                     MappedTrackInfo trackInfo = activity.trackSelector.getCurrentMappedTrackInfo();
                     // Before tracks are mapped, the host's own quality map is used as it is.
                     if (trackInfo == null) {
                        qualityMap = activity.getAvailableQualities();
                     } else {
                        // Only the first group at renderer index 0 is read. A single track there
                        // leaves nothing to choose, so the host's map is used instead.
                        TrackGroup group = trackInfo.getTrackGroups(0).get(0);
                        int count = group.length;
                        if (count > 1) {
                           // The automatic row's key shows the current quality only when the
                           // preference is "Авто" and a current quality is known, as in "Авто
                           // (X)". In both cases its value is "-1".
                           if (activity.preferredQuality.equals("Авто") && activity.currentQuality != null) {
                              StringBuilder autoLabel = (new StringBuilder()).append("Авто (");
                              String currentQuality = activity.currentQuality;
                              title = autoLabel.append(currentQuality).append(")").toString();
                           } else {
                              title = "Авто";
                           }

                           qualityMap.put(title, "-1");

                           for (int index = 0; index < count; index++) {
                              // Derives the height from the track name. Example: "1280 × 720, 2.50
                              // Mbps" is split on "," to get "1280 × 720", then on "×" to get
                              // "1280 " and " 720". Stripping the non-digits leaves "720".
                              String[] parts = new DefaultTrackNameProvider(activity.getResources())
                                 .getTrackName(group.getFormat(index))
                                 .split(",")[0]
                                 .split("×");
                              // the label needs a "width × height" part to read the height from
                              if (parts.length > 1) {
                                 String height = parts[1].replaceAll("[^0-9]+", "");
                                 if (!height.isEmpty()) {
                                    // The value is the track's index within the group. If two
                                    // tracks' heights give the same label, only the later index is
                                    // kept.
                                    qualityMap.put(InternalPlayerActivity.qualityLabelForHeight(Integer.parseInt(height)), String.valueOf(index));
                                 }
                              }
                           }
                        } else {
                           qualityMap = activity.getAvailableQualities();
                        }
                     }
                  }
               } else {
                  // Same steps for the Together host, using its own preference, current resolution
                  // and quality map. Here a missing track info also falls back to that map.
                  TogetherPlayerActivity activity = (TogetherPlayerActivity) this.getActivity();
                  if (activity.availableQualities == null) {
                     activity.showErrorOnUi("Видео недоступно");
                  } else {
                     qualityMap = new ArrayMap();
                     MappedTrackInfo trackInfo = activity.playerEventHandler.getCurrentMappedTrackInfo();
                     if (trackInfo != null) {
                        TrackGroup group = trackInfo.getTrackGroups(0).get(0);
                        int count = group.length;
                        if (count > 1) {
                           if (activity.qualityPreference.equals("Авто") && activity.currentResolution != null) {
                              StringBuilder autoLabel = (new StringBuilder()).append("Авто (");
                              fullLabel = activity.currentResolution;
                              fullLabel = autoLabel.append(fullLabel).append(")").toString();
                           } else {
                              fullLabel = "Авто";
                           }

                           qualityMap.put(fullLabel, "-1");

                           for (int index = 0; index < count; index++) {
                              String[] parts = new DefaultTrackNameProvider(activity.getResources())
                                 .getTrackName(group.getFormat(index))
                                 .split(",")[0]
                                 .split("×");
                              // the label needs a "width × height" part to read the height from
                              if (parts.length > 1) {
                                 String height = parts[1].replaceAll("[^0-9]+", "");
                                 if (!height.isEmpty()) {
                                    qualityMap.put(TogetherPlayerActivity.toQualityLabel(Integer.parseInt(height)), String.valueOf(index));
                                 }
                              }
                           }
                        } else {
                           qualityMap = activity.buildQualityMap();
                        }
                     } else {
                        qualityMap = activity.buildQualityMap();
                     }
                  }
               }

               // options keeps whichever map was built, so applySelection sees the same labels the
               // rows show.
               this.options = qualityMap;
               if (this.options != null) {
                  // A plain "Авто" key gets its own first row, wired to PlayerOptionsClickListener
                  // with 0, and is removed from options so it is not listed twice. A key such as
                  // "Авто (X)" stays and is listed as an ordinary row.
                  if (this.options.containsKey("Авто")) {
                     this.options.remove("Авто");
                     FrameLayout autoOption = (FrameLayout)LayoutInflater.from(this.requireContext())
                        .inflate(R.layout.item_bottom_sheet, linearLayout, false);
                     if (selectedValue.equals("Авто")) {
                        ImageView checkIcon = (ImageView)autoOption.findViewById(R.id.icon);
                        checkIcon.setVisibility(View.VISIBLE);
                        checkIcon.setImageDrawable(AppCompatResources.getDrawable(this.requireContext(), R.drawable.ic_check));
                     }

                     TextView autoTitle = (TextView)autoOption.findViewById(R.id.title);
                     autoTitle.setText("Авто");
                     autoOption.setOnClickListener(new PlayerOptionsClickListener(this, 0));
                     linearLayout.addView((View)autoOption);
                  }

                  // The remaining keys become rows. A null map means there is nothing to offer, so
                  // the sheet closes.
                  String[] qualityOptions = (String[])this.options.keySet().toArray(new String[0]);
                  this.addOptionViews(linearLayout, qualityOptions);
               } else {
                  this.dismiss();
               }
            }
      }

      return contentView;
   }

   /**
    * Reports each dismissal to dismissListener before the default handling.
    */
   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.dismissListener.onDismiss(dialog);
      super.onDismiss(dialog);
   }

   /**
    * Adds one inflated row per label, in array order. A row equal to selectedValue gets the check
    * icon, and each row sends its own label to ActionClickListener with 7 when clicked. An empty
    * array adds nothing.
    */
   public final void addOptionViews(LinearLayout parent, String[] options) {
      for (String option : options) {
         FrameLayout itemView = (FrameLayout)LayoutInflater.from(this.requireContext())
            .inflate(R.layout.item_bottom_sheet, parent, false);
         if (option.equals(this.selectedValue)) {
            ImageView checkIcon = (ImageView)itemView.findViewById(R.id.icon);
            checkIcon.setVisibility(View.VISIBLE);
            checkIcon.setImageDrawable(AppCompatResources.getDrawable(this.requireContext(), R.drawable.ic_check));
         }

         TextView titleView = (TextView)itemView.findViewById(R.id.title);
         titleView.setText(option);
         itemView.setOnClickListener(new ActionClickListener(this, 7, option));
         parent.addView((View)itemView);
      }
   }

   /**
    * Turns a clicked quality label into a change on the host. "Авто" maps to "-1", and any other
    * label is looked up in options. A value without "p", under a label that is not automatic, is
    * applied as a track override on the current player; in other cases the host reloads at that
    * quality.
    */
   public final void applySelection(String label) {
      String value;
      if (label.equals("Авто")) {
         value = "-1";
      } else {
         value = (String)this.options.get(label);
      }

      if (this.getActivity() instanceof InternalPlayerActivity) {
         InternalPlayerActivity activity = (InternalPlayerActivity) this.getActivity();
         // The internal host skips the track-index path when the label contains "Авто". It also
         // skips it when the current translation's sId is 4, the label contains "p" and the value
         // is not "-1".
         if (!value.contains("p")) {
            Translation current = activity.currentTranslation;
            if ((current == null || current.getSId() != 4 || !label.contains("p") || value.equals("-1"))
                  && !label.contains("Авто")) {
               activity.preferredQuality = label;
               TrackGroup group = activity.trackSelector.getCurrentMappedTrackInfo().getTrackGroups(0).get(0);
               int trackIndex = Integer.parseInt(value);
               // An index of 0 or more pins that single track of the first group at renderer 0.
               // "-1" clears the override so the track selector chooses again. Both cases end here
               // with dismiss.
               if (trackIndex > -1) {
                  activity.trackSelector.setParameters(activity.trackSelectionParameters.buildUpon()
                     .setOverrideForType(new TrackSelectionOverride(group, Collections.singletonList(trackIndex))).build());
                  this.dismiss();
                  return;
               }

               activity.trackSelector.setParameters(activity.trackSelectionParameters.buildUpon().clearOverride(group).build());
               this.dismiss();
               return;
            }
         }

         // Reload path: a value with "p" is itself the quality name, "-1" becomes "Авто", and any
         // other value keeps the clicked label. Example: the label "Авто (X)" maps to "-1" and is
         // saved as "Авто".
         if (value.contains("p")) {
            label = value;
         } else if (value.equals("-1")) {
            label = "Авто";
         }

         activity.preferredQuality = label;
         // The position is read before playQuality and sought back to after it, so changing
         // quality keeps the playback place.
         long position = activity.player.getCurrentPosition();
         activity.playQuality(activity.preferredQuality);
         activity.player.seekTo(position);
         activity.setControlsVisibility(4);
      } else if (this.getActivity() instanceof TogetherPlayerActivity) {
         TogetherPlayerActivity activity = (TogetherPlayerActivity) this.getActivity();
         // The Together host uses the same two paths. Instead of checking sId, it skips the track
         // path when the current translation's URL contains "allo". Both paths end at the shared
         // dismiss below.
         if (!value.contains("p")
               && (!activity.currentTranslation.getUrl().contains("allo") || !label.contains("p") || value.equals("-1"))
               && !label.contains("Авто")) {
            activity.qualityPreference = label;
            TrackGroup group = activity.playerEventHandler.getCurrentMappedTrackInfo().getTrackGroups(0).get(0);
            int trackIndex = Integer.parseInt(value);
            if (trackIndex > -1) {
               activity.playerEventHandler.setParameters(activity.trackSelector.buildUpon()
                  .setOverrideForType(new TrackSelectionOverride(group, Collections.singletonList(trackIndex))).build());
            } else {
               activity.playerEventHandler.setParameters(activity.trackSelector.buildUpon().clearOverride(group).build());
            }
         } else {
            if (value.contains("p")) {
               label = value;
            } else if (value.equals("-1")) {
               label = "Авто";
            }

            activity.qualityPreference = label;
            long position = activity.player.getCurrentPosition();
            activity.applyQualityOnUi(activity.qualityPreference);
            activity.player.seekTo(position);
            activity.setControlsVisibility(4);
         }
      }

      this.dismiss();
   }

   /**
    * Applies a subtitle choice by language code. "off" disables the text track type, 3 in the
    * player library. Any other code sets an override on track 0 of each WebVTT group at renderer 2
    * whose first format has that language; if several groups match, the last one set wins. If none
    * match, nothing changes, but the sheet still closes.
    */
   public final void applySubtitle(String code) {
      if (this.getActivity() instanceof InternalPlayerActivity) {
         InternalPlayerActivity activity = (InternalPlayerActivity) this.getActivity();
         if (code.equals("off")) {
            activity.trackSelector.setParameters(activity.trackSelectionParameters.buildUpon().setTrackTypeDisabled(3, true).build());
         } else {
            TrackGroupArray textGroups = activity.trackSelector.getCurrentMappedTrackInfo().getTrackGroups(2);

            for (int i = 0; i < textGroups.length; i++) {
               TrackGroup group = textGroups.get(i);
               Format format = group.getFormat(0);
               if ("text/vtt".equals(format.sampleMimeType) && code.equals(format.language)) {
                  activity.trackSelector.setParameters(activity.trackSelectionParameters.buildUpon()
                     .setOverrideForType(new TrackSelectionOverride(group, Collections.singletonList(0)))
                     .setTrackTypeDisabled(3, false)
                     .build());
               }
            }
         }
      } else if (this.getActivity() instanceof TogetherPlayerActivity) {
         // Same logic for the Together host, through its event handler and its stored parameters.
         TogetherPlayerActivity activity = (TogetherPlayerActivity) this.getActivity();
         if (code.equals("off")) {
            activity.playerEventHandler.setParameters(activity.trackSelector.buildUpon().setTrackTypeDisabled(3, true).build());
         } else {
            TrackGroupArray textGroups = activity.playerEventHandler.getCurrentMappedTrackInfo().getTrackGroups(2);

            for (int i = 0; i < textGroups.length; i++) {
               TrackGroup group = textGroups.get(i);
               Format format = group.getFormat(0);
               if ("text/vtt".equals(format.sampleMimeType) && code.equals(format.language)) {
                  activity.playerEventHandler.setParameters(activity.trackSelector.buildUpon()
                     .setOverrideForType(new TrackSelectionOverride(group, Collections.singletonList(0)))
                     .setTrackTypeDisabled(3, false)
                     .build());
               }
            }
         }
      }

      this.dismiss();
   }
}
