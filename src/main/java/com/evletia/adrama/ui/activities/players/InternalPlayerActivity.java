/*
 * Plays a single episode or downloaded video in ExoPlayer, and chooses one of two start paths from
 * the launch extras. With no release_id, it resumes the time saved in the local_episodes_viewed
 * table and plays a stored download. Otherwise it takes the episode list from ReleaseCache or
 * fetches it for the season, loads the current translation's source, and onVideoLinksLoaded then
 * picks a quality from a label-keyed link map. Playback state callbacks drive the rest: BUFFERING
 * applies the pending resumePosition, READY enables the episode buttons and starts playback, and
 * ENDED switches episodes or shows a dialog. Progress is written by saveProgress on pause, stop
 * and episode switches, and every network request is added to one CompositeDisposable that
 * onDestroy disposes.
 */
package com.evletia.adrama.ui.activities.players;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.common.collect.UnmodifiableListIterator;

import android.support.v4.media.session.MediaSessionCompat;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import repository.ChatRepository;
import app.data.EpisodeRepository;

import util.map.AppSettings;

import app.ui.MultiCallback;
import app.ui.ChatItemClickListener;

import com.canhub.cropper.CropImageView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.evletia.adrama.App;
import com.evletia.adrama.R;
import com.evletia.adrama.model.EpisodeViewed;
import com.evletia.adrama.model.video.Episode;
import com.evletia.adrama.model.video.Translation;

import app.download.ParcelableCompat;

import data.DownloadUtil;
import app.player.touch.ReleaseCache;


import di.RepositoryComponent;

import display.WindowUtils;

import download.SingletonHolder;

import ui.AppReceiver;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.player.listeners.AutoSwitchDismissListener;
import app.player.listeners.ControlsAnimatorListener;
import app.player.listeners.ControlsFadeListener;
import app.player.listeners.PlayerCallbacks;
import app.player.listeners.PlayerControlsClickListener;
import app.player.listeners.EpisodeEndedClickListener;
import app.player.listeners.SubtitleSourceRunnable;
import app.player.listeners.PlayerStateRunnable;
import app.player.listeners.PlayerTouchRectProvider;

import server.ServerAdapter;

import app.crop.PipUtils;

import app.sheets.PlayerSettingsSheet;

import video.sources.VideoSourceResolver;

import app.storage.EpisodeDatabase;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import operators.ObserverWithScheduler;
import errors.SubscribeErrors;

/**
 * Serves as the click listener for the player's own buttons and as the Player.Listener for the
 * ExoPlayer it builds. Most listener callbacks are left empty. Only playback state, errors,
 * playing changes, track changes and video size are acted on.
 */
public class InternalPlayerActivity extends AppCompatActivity implements View.OnClickListener, Player.Listener {
    public static final int zero = 0;
    /**
     * Translations taken from the launch extras. translationIndex picks currentTranslation from
     * this list, and onPause saves the position of currentTranslation within it.
     */
    public List<Translation> translations;
    public EpisodeDatabase database;
    /**
     * Rows read from the database for releaseId. applyViewedEpisodes merges them into episodes.
     */
    public ArrayList<EpisodeViewed> viewedEpisodes;
    /**
     * Episode list for the remote path, taken from ReleaseCache or from the season fetch. It stays
     * null in local playback, and requestEpisode, prepareEpisodeSwitch and saveProgress report a
     * null list as an error.
     */
    public List<Episode> episodes;
    /**
     * Quality label read from the quality preference. selectQuality plays it whenever the link map
     * contains that key.
     */
    public String preferredQuality;
    /**
     * Label derived from the height of the rendered video in onVideoSizeChanged, not from the link
     * that was chosen.
     */
    public String currentQuality;
    /**
     * The last link map passed to selectQuality, keyed by quality label. getAvailableQualities
     * reads it, so it must already be set when that method is called.
     */
    public LinkedHashMap<String, String> qualityUrls;
    public Dialog settingsDialog;
    /**
     * Set on READY when the applied resume position is at or past the duration. It suppresses
     * auto-switch for the ENDED that follows, and every ENDED handled for a series clears it
     * again.
     */
    public boolean playedToEnd;
    public String videoId;
    /**
     * Mirrors the latest PiP mode change. READY reads it so that the dpad controller is not turned
     * back on while the player is in picture-in-picture.
     */
    public boolean inPictureInPicture;
    public TextView rewindTimeView;
    /**
     * Value of the rewind preference, with "2" as default. The rew and ffwd buttons get click
     * handlers only when this is "3" or dpadMode is on; otherwise they are made invisible.
     */
    public String rewindMode;
    /**
     * Delayed runnable built with tag 1. hideControls removes it from playerView so a pending run
     * does not fire after the controls are already hidden.
     */
    public PlayerStateRunnable hideControlsTask;
    public AnimatorSet hideAnimator;
    public AnimatorSet showAnimator;
    public PictureInPictureParams.Builder pipParamsBuilder;
    /**
     * Holds every RxJava observer that this class subscribes. onDestroy disposes it, which cancels
     * requests that are still in flight.
     */
    public CompositeDisposable disposables;
    private MediaSessionCompat mediaSession;
    public StyledPlayerView playerView;
    public ExoPlayer player;
    public DefaultTrackSelector trackSelector;
    public TrackSelectionParameters trackSelectionParameters;
    public Bitmap previewBitmap;
    public ImageButton fullscreenButton;
    public EpisodeRepository videoRepository;
    public ImageView prevEpisodeButton;
    public ChatRepository watchRepository;
    public ImageView nextEpisodeButton;
    /**
     * Cache that maps a release id to its episode list. loadFromExtras uses a non-empty entry
     * instead of fetching the season.
     */
    public ReleaseCache episodesCache;
    public ProgressBar loadingIndicator;
    public LinearLayout playPauseContainer;
    public View controlsBackground;
    public RelativeLayout topBar;
    public LinearLayout centerControls;
    public RelativeLayout bottomBar;
    public CropImageView previewImage;
    public RelativeLayout screenshotContainer;
    public ImageButton episodePreviewButton;
    public TextView titleView;
    public TextView episodeNumberView;
    public PlayerSettingsSheet settingsFragment;
    public boolean isSeries;
    /**
     * Release id from the extras in the remote path. It is sent with episode info, play link and
     * progress requests and is used as the database key.
     */
    public int releaseId;
    /**
     * Zero-based position in episodes. It is restored from the iplayer_episode_index setting when
     * the list has to be fetched, and it is saved again in onPause.
     */
    public int episodeIndex;
    public int translationIndex;
    public Translation currentTranslation;
    /**
     * Language of the selected text/vtt track, or "off" when no such track is selected.
     * onTracksChanged recomputes it.
     */
    public String subtitleLanguage = "off";
    public String emptyText = "";
    /** The signed-in user's token, sent with an episode preview. */
    public final String token = AppSettings.getToken();
    public final ArrayList pendingActions = new ArrayList<>();
    public boolean isFullscreen = false;
    /**
     * True when the extras carry no release_id. saveProgress then writes only the local position
     * keyed by videoId, and READY keeps both episode buttons disabled.
     */
    public boolean isLocalPlayback = false;
    /**
     * Position waiting to be seeked to. BUFFERING consumes it, or READY consumes it for
     * translations whose getSId() is 2. It is then reset to 0, so 0 means nothing is pending.
     */
    public long resumePosition = 0L;
    /**
     * Last resume position actually applied; compared with player.getDuration() on READY, then cleared.
     */
    public long savedPosition = 0L;
    /**
     * Together with gestureDeltaY, a non-zero value means a touch gesture is in progress.
     * BUFFERING and READY then leave the spinner and the controls alone.
     */
    public int gestureDeltaX = 0;
    public int gestureDeltaY = 0;
    public boolean seekPending = false;
    /**
     * Comes from the player_apad preference. It switches the player from the custom gesture layer
     * and fade animations to the built-in controller with a 5000 ms auto-hide.
     */
    public boolean dpadMode = false;
    /**
     * Set in onCreate on API 24 and above from the picture_in_picture system feature. It gates
     * both entering PiP and updating the PiP actions.
     */
    public boolean pipSupported = false;
    /**
     * True when the screenshoter layout was inflated. The preview views exist only in that case,
     * so every use of previewImage and screenshotContainer is guarded by it.
     */
    public boolean screenshotEnabled = false;
    /**
     * Set once setPictureInPictureParams throws. From then on the PiP button and action updates
     * are skipped for the rest of this activity's life.
     */
    public boolean pipFailed = false;
    /**
     * Listens for action.remote.control broadcasts from the PiP actions. It is registered when PiP
     * starts and unregistered when PiP ends and in onDestroy.
     */
    public final AppReceiver remoteControlReceiver = new AppReceiver(11, this);

    /**
     * Maps a pixel height to the nearest standard label. For example, 2160 gives 2160p, 1080 gives
     * 1080p (it fails the first test and passes >= 800), 720 gives 720p and 450 gives 480p.
     */
    public static String qualityLabelForHeight(int height) {
        if (height > 1080) {
            return "2160p";
        }
        if (height >= 800) {
            return "1080p";
        }
        if (height >= 500 && height < 800) {
            return "720p";
        }
        if (height >= 400 && height < 500) {
            return "480p";
        }
        if (height >= 300 && height < 400) {
            return "360p";
        }
        // Any height below 300, including 0 for an unknown size, falls through to 240p.
        return "240p";
    }

    /**
     * Hides the custom controls with the 240 ms fade-out. In dpadMode the built-in controller
     * hides itself, so nothing is done.
     */
    public final void hideControls() {
        if (dpadMode) {
            return;
        }
        hideAnimator.start();
        // Cancels the scheduled hide task so it cannot start the animation a second time.
        playerView.removeCallbacks(hideControlsTask);
    }

    /**
     * Applies the system UI flags used for fullscreen. It is called on landscape configuration,
     * from onCreate and again from onResume, because those flags have to be set anew each time.
     */
    public final void enterImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(4614);
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Window attribute changes only take effect after they are passed back through
            // setAttributes, so the edited attributes are written back on the next line.
            WindowUtils.setShortEdgesCutoutMode(attributes);
            getWindow().setAttributes(attributes);
        }
    }

    /**
     * Resets the player and then starts one of two paths from the extras. Extras without
     * release_id play a stored download at once. Extras with release_id either use cached episodes
     * and load the translation, or fetch the season asynchronously. On fatal input it shows an
     * error and calls finishAndRemoveTask; onCreate and onNewIntent both call it.
     */
    public final void loadFromExtras(Bundle bundle) {
        // Clears any earlier media item, so an onNewIntent reload does not keep the previous
        // video.
        player.clearMediaItems();
        titleView.setText(getIntent().getStringExtra("title"));
        episodeIndex = bundle.getInt("episode", 0);
        // The series_type flag both sets isSeries and chooses the header layout. A non-series
        // title gets top padding in place of the hidden episode number.
        if (!(isSeries = bundle.getBoolean("series_type"))) {
            episodeNumberView.setVisibility(View.GONE);
            // Converts 12 dp to pixels. For example, at density 2.0 this gives 24 px of top
            // padding.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            titleView.setPadding(0, padding, 0, 0);
            // Non-series videos never show the episode preview UI, so any preview that is still
            // open is hidden and its bitmap released.
            if (screenshotEnabled && AppSettings.getBool("prvw")) {
                episodePreviewButton.setVisibility(View.GONE);
                previewImage.setImageBitmap(null);
                previewImage.setVisibility(View.GONE);
                screenshotContainer.setVisibility(View.GONE);
            }
        } else {
            episodeNumberView.setVisibility(View.VISIBLE);
            titleView.setPadding(0, 0, 0, 0);
            // The preview button needs a release_id, because previews belong to remote episodes,
            // and it is not shown in dpad mode.
            if (screenshotEnabled && !dpadMode && AppSettings.getBool("prvw") && bundle.containsKey("release_id")) {
                episodePreviewButton.setVisibility(View.VISIBLE);
            }
        }
        // Local path: the video is identified only by video_id and is played from the download
        // store.
        if (!bundle.containsKey("release_id")) {
            isLocalPlayback = true;
            if (isSeries || episodeIndex > 0) {
                titleView.setPadding(0, 0, 0, 0);
                episodeNumberView.setVisibility(View.VISIBLE);
                // Here the label uses the raw episodeIndex from the extras, because there is no
                // Episode list to read getNumber() from.
                episodeNumberView.setText(episodeIndex + " \u0441\u0435\u0440\u0438\u044f");
            }
            String id = bundle.getString("video_id");
            videoId = id;
            // Without a video id there is nothing to look up or save progress against, so the
            // activity ends.
            if (id == null) {
                showError("\u041e\u0448\u0438\u0431\u043a\u0430 ID \u0432\u0438\u0434\u0435\u043e");
                finishAndRemoveTask();
                return;
            }
            // Reads the saved position for this video. Only the first matching row is used, and no
            // row means a start from 0.
            Cursor cursor = database.database.query("local_episodes_viewed", new String[]{"time"}, "video_id = ?",
                    new String[]{id}, null, null, null);
            long time;
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                time = cursor.getLong(cursor.getColumnIndex("time"));
            } else {
                time = 0L;
            }
            cursor.close();
            resumePosition = time;
            // API 33 and above need the typed Parcelable accessor, so that case goes through
            // ParcelableCompat. Older versions use the untyped getParcelableArrayList.
            translations = Build.VERSION.SDK_INT >= 33 ? ParcelableCompat.getTranslations(bundle)
                    : bundle.getParcelableArrayList("translations");
            int index = bundle.getInt("translation");
            translationIndex = index;
            List<Translation> list = translations;
            // An index outside the list is handled at the bottom of this branch, which reports an
            // error and finishes the activity.
            if (list != null && index >= 0 && index < list.size()) {
                currentTranslation = translations.get(translationIndex);
                String message;
                // The alt2_init_download preference picks the lookup: the in-memory tracker map
                // keyed by video id, or a scan of the persisted DownloadIndex.
                if (App.preferences.getBoolean("alt2_init_download", false)) {
                    SingletonHolder tracker;
                    // Initialization and the read of downloadTracker happen under the same class
                    // lock, so the tracker that is read is the one that initialization produced.
                    synchronized (DownloadUtil.class) {
                        DownloadUtil.ensureDownloadManagerInitialized(this);
                        tracker = DownloadUtil.downloadTracker;
                    }
                    String key = videoId;
                    // A found download is played from its own request, and the return skips the
                    // not-found message below.
                    Download download = (Download) ((HashMap) tracker.downloads).get(key);
                    if (download != null) {
                        player.setMediaItem(download.request.toMediaItem());
                        return;
                    }
                    message = "ALT:\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043d\u0430\u0439\u0442\u0438 \u0441\u0435\u0440\u0438\u044e! \u041f\u0435\u0440\u0435\u0437\u0430\u043f\u0443\u0441\u0442\u0438\u0442\u0435 \u043f\u043b\u0435\u0435\u0440 \u0438\u043b\u0438 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435.";
                } else {
                    // This message is shown only when the scan below finds no request id equal to
                    // videoId, or when reading the index fails.
                    DownloadIndex downloadIndex = DownloadUtil.getDownloadManager(getApplicationContext()).getDownloadIndex();
                    message = "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043d\u0430\u0439\u0442\u0438 \u0441\u0435\u0440\u0438\u044e! \u041f\u0435\u0440\u0435\u0437\u0430\u043f\u0443\u0441\u0442\u0438\u0442\u0435 \u043f\u043b\u0435\u0435\u0440 \u0438\u043b\u0438 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435";
                    // An empty state array makes DefaultDownloadIndex return downloads in every
                    // state. The try-with-resources closes the cursor on both the early return and
                    // the normal end of the loop.
                    try (DownloadCursor downloads = ((DefaultDownloadIndex) downloadIndex).getDownloads(new int[0])) {
                        while (downloads.moveToNext()) {
                            Download download = downloads.getDownload();
                            if (videoId.equals(download.request.id)) {
                                player.setMediaItem(download.request.toMediaItem());
                                return;
                            }
                        }
                    } catch (IOException e) {}
                }
                // Reached only when no download matched. Unlike the invalid-translation case, the
                // activity stays open here.
                showError(message);
                return;
            }
            showError("\u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u043f\u0438\u0441\u043a\u0430 \u043f\u0435\u0440\u0435\u0432\u043e\u0434\u0447\u0438\u043a\u043e\u0432");
            finishAndRemoveTask();
            return;
        }
        // Stores the calling method and the App superclass in the preferences
        try {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            if (stackTrace.length > 2) {
                AppSettings.putString("n2", String.valueOf(stackTrace[2].getMethodName()));
            }
            AppSettings.putString("z", String.valueOf(App.class.getSuperclass()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        isLocalPlayback = false;
        int id = releaseId = bundle.getInt("release_id");
        viewedEpisodes = database.getViewedEpisodes(id);
        // Uses the cached list only when it is non-empty. Otherwise a series fetches its season,
        // and a non-series ends the activity.
        List cached = (List) episodesCache.releaseItems.get(releaseId);
        if (cached != null && !cached.isEmpty()) {
            episodes = cached;
            // Merges the viewed rows first, so the getTime() read next already reflects the
            // greater of the cached time and the saved time.
            applyViewedEpisodes();
            if (isEpisodeIndexValid()) {
                // The episode's stored time becomes the pending seek, which the first BUFFERING
                // state applies.
                resumePosition = episodes.get(episodeIndex).getTime();
            }
            translations = Build.VERSION.SDK_INT >= 33 ? ParcelableCompat.getTranslations(bundle)
                    : bundle.getParcelableArrayList("translations");
            int index = bundle.getInt("translation");
            translationIndex = index;
            List<Translation> translationList = translations;
            // Only a valid translation index leads to a title update and the source load.
            // Otherwise the activity ends.
            if (translationList != null && index >= 0 && index < translationList.size()) {
                currentTranslation = translations.get(translationIndex);
                updateEpisodeTitle();
                loadTranslation();
            } else {
                showError("\u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u043f\u0438\u0441\u043a\u0430 \u043f\u0435\u0440\u0435\u0432\u043e\u0434\u0447\u0438\u043a\u043e\u0432");
                finishAndRemoveTask();
            }
        } else {
            // Without a cached list, only a series can fetch its episodes by season_id, so
            // anything else ends the activity.
            if (!isSeries) {
                showError("\u041f\u0435\u0440\u0435\u0437\u0430\u043f\u0443\u0441\u0442\u0438\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435");
                finishAndRemoveTask();
                return;
            }
            // The extras' episode index is replaced by the values that onPause saved, because the
            // fetched list is expected to line up with those values.
            episodeIndex = AppSettings.getInt("iplayer_episode_index");
            translationIndex = AppSettings.getInt("iplayer_translation_index");
            int seasonId = bundle.getInt("season_id");
            CompositeDisposable composite = disposables;
            // The season fetch runs on the io scheduler. PlayerCallbacks with tag 0 is the success
            // consumer and tag 1 is the error consumer, paired with the main-thread scheduler.
            Single single = videoRepository.fetchEpisodes(seasonId).subscribeOn(Schedulers.io());
            Scheduler scheduler = AndroidSchedulers.mainThread();
            PlayerCallbacks onSuccess = new PlayerCallbacks(this, 0);
            PlayerCallbacks onError = new PlayerCallbacks(this, 1);
            ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
            // A NullPointerException passes through unchanged. Any other Throwable is converted by
            // SubscribeErrors.toNullPointer and thrown.
            try {
                single.subscribe(new ObserverWithScheduler(observer, scheduler));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
            }
            // Registers the observer so onDestroy can cancel the fetch if the activity closes
            // first.
            composite.add(observer);
        }
    }

    /**
     * Marks each episode whose id matches a viewed row. The loop compares every viewed row with
     * every episode, so it costs viewed times episodes comparisons.
     */
    public final void applyViewedEpisodes() {
        ArrayList<EpisodeViewed> list = viewedEpisodes;
        if (list != null && list.size() > 0) {
            for (EpisodeViewed viewed : viewedEpisodes) {
                for (Episode episode : episodes) {
                    if (viewed.getEpisodeID().equals(episode.getId())) {
                        episode.setViewed(1);
                        // Keeps whichever saved time is later. For example, an episode at 300000
                        // ms with a viewed row at 450000 ms takes the row's time and progress; in
                        // the reverse case the episode values stay and only viewed is set.
                        if (viewed.getTime() > episode.getTime()) {
                            episode.setTime(viewed.getTime());
                            episode.setProgress(viewed.getProgress());
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches play info for the current episode on the io scheduler. autoPlay is passed on to
     * MultiCallback, which is the success consumer; PlayerCallbacks with tag 2 handles errors. A
     * null list or an index out of range is reported with the LT1 or LT2 message.
     */
    public final void requestEpisode(boolean autoPlay) {
        String message;
        if (episodes == null) {
            message = "LT1: \u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u043f\u0438\u0441\u043a\u0430 \u044d\u043f\u0438\u0437\u043e\u0434\u043e\u0432";
        } else {
            if (isEpisodeIndexValid()) {
                // Clears the stored pxst value before the new episode loads. loadTranslation
                // writes it again when the translation has one.
                AppSettings.putString("pxst", "");
                CompositeDisposable composite = disposables;
                Single single = videoRepository.fetchEpisodeInfo(releaseId, episodes.get(episodeIndex).getId(), "play", "-1")
                        .subscribeOn(Schedulers.io());
                Scheduler scheduler = AndroidSchedulers.mainThread();
                MultiCallback onSuccess = new MultiCallback(4, this, autoPlay);
                PlayerCallbacks onError = new PlayerCallbacks(this, 2);
                ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
                try {
                    single.subscribe(new ObserverWithScheduler(observer, scheduler));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
                }
                // Registers the observer with disposables so onDestroy cancels a request that is
                // still pending.
                composite.add(observer);
                return;
            }
            message = "LT2: \u041e\u0448\u0438\u0431\u043a\u0430 \u0438\u043d\u0434\u0435\u043a\u0441\u0430 \u0441\u043f\u0438\u0441\u043a\u0430 \u044d\u043f\u0438\u0437\u043e\u0434\u043e\u0432";
        }
        showError(message);
    }

    /**
     * Sets result code -1 and broadcasts action.player.leave. Back, onStop, onDestroy and every
     * episode switch call it, so one session can send the broadcast more than once.
     */
    public final void notifyPlayerLeave() {
        setResult(-1, null);
        Intent intent = new Intent("action.player.leave");
        getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Changes the episode label only for a remote series with a valid index, using the episode's
     * own number rather than its list position.
     */
    public final void updateEpisodeTitle() {
        if (isSeries && !isLocalPlayback && isEpisodeIndexValid()) {
            episodeNumberView.setText(episodes.get(episodeIndex).getNumber() + " \u0441\u0435\u0440\u0438\u044f");
        }
    }

    /**
     * Stores the map and plays preferredQuality when present. Otherwise it falls back in this
     * order: the escaped default label, 480p, 360p, 720p, 1080p, mp4.
     */
    public final void selectQuality(LinkedHashMap<String, String> map) {
        qualityUrls = map;
        String quality;
        if (!map.containsKey(preferredQuality)) {
            if (qualityUrls.containsKey("\u0410\u0432\u0442\u043e")) {
                playQuality("\u0410\u0432\u0442\u043e");
                return;
            }
            if (qualityUrls.containsKey("480p")) {
                playQuality("480p");
                return;
            }
            if (qualityUrls.containsKey("360p")) {
                playQuality("360p");
                return;
            }
            if (qualityUrls.containsKey("720p")) {
                playQuality("720p");
                return;
            }
            if (qualityUrls.containsKey("1080p")) {
                playQuality("1080p");
                return;
            }
            if (qualityUrls.containsKey("mp4")) {
                playQuality("mp4");
                return;
            }
            // When none of the fallbacks exists, 240p is passed on without checking that the map
            // holds it.
            quality = "240p";
        } else {
            quality = preferredQuality;
        }
        playQuality(quality);
    }

    /**
     * Hands the label to a SubtitleSourceRunnable with tag 1 on the UI thread, so network
     * callbacks can call it from any thread.
     */
    public final void playQuality(String quality) {
        runOnUiThread(new SubtitleSourceRunnable(this, quality, 1));
    }

    /**
     * Posts the message through a SubtitleSourceRunnable with tag 0 on the UI thread, so error
     * paths running on worker threads can use it.
     */
    public final void showError(String message) {
        runOnUiThread(new SubtitleSourceRunnable(this, message, 0));
    }

    /**
     * Sets enabled state together with the look: white at full alpha, or the secondary color at
     * 0.4. The isEnabled() state is read later by the ENDED handling and the PiP actions.
     */
    public final void setButtonEnabled(ImageView view, boolean enabled) {
        float alpha;
        if (enabled) {
            view.setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.white));
            alpha = 1.0F;
        } else {
            view.setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.secondary));
            alpha = 0.4F;
        }
        view.setAlpha(alpha);
        view.setEnabled(enabled);
    }

    /**
     * Applies one visibility value to the center controls and the bottom bar. Callers pass 4 while
     * a source is loading and 0 on READY or on error.
     */
    public final void setControlsVisibility(int visibility) {
        centerControls.setVisibility(visibility);
        bottomBar.setVisibility(visibility);
    }

    /**
     * Rebuilds the PiP actions within the platform limit and pushes them to the window. When
     * maxActions is 3, a series with remote_action "0" ends up as previous, play/pause, next; a
     * non-series ends up as replay, play/pause, forward.
     */
    public final void updatePictureInPictureActions() {
        int maxActions = getMaxNumPictureInPictureActions();
        ArrayList<RemoteAction> actions = new ArrayList<>();
        // Play/pause always comes first. Its request code, 2 while playing or 1 otherwise, is what
        // the remote control receiver gets back in the broadcast.
        if (actions.size() < maxActions) {
            boolean playing = player.isPlaying();
            actions.add(createRemoteAction(playing ? R.drawable.ic_pause_white
                    : R.drawable.ic_play_arrow_white, playing ? 2 : 1,
                    playing ? "\u041f\u0430\u0443\u0437\u0430" : "\u041f\u0443\u0441\u043a"));
        }
        // A series whose remote_action is neither "0" nor "1" gets no extra actions, so only
        // play/pause is shown.
        if (isSeries && App.preferences.getString("remote_action", "0").equals("0")) {
            if (actions.size() < maxActions) {
                RemoteAction action = createRemoteAction(R.drawable.ic_skip_next, 4,
                        "\u0421\u043b\u0435\u0434\u0443\u044e\u0449\u0430\u044f \u0441\u0435\u0440\u0438\u044f");
                if (!nextEpisodeButton.isEnabled()) {
                    PipUtils.disableAction(action);
                }
                actions.add(action);
            }
            if (actions.size() < maxActions) {
                RemoteAction action = createRemoteAction(R.drawable.ic_skip_previous, 3,
                        "\u041f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0430\u044f \u0441\u0435\u0440\u0438\u044f");
                if (!prevEpisodeButton.isEnabled()) {
                    PipUtils.disableAction(action);
                }
                // Inserting at index 0 puts previous to the left of play/pause, while next was
                // appended on the right.
                actions.add(0, action);
            }
        }
        // Non-series videos, or remote_action "1", get the ten-second seek pair with request codes
        // 6 and 5.
        if (!isSeries || App.preferences.getString("remote_action", "0").equals("1")) {
            if (actions.size() < maxActions) {
                actions.add(createRemoteAction(R.drawable.ic_forward_10, 6,
                        "\u041d\u0430 10 \u0441\u0435\u043a\u0443\u043d\u0434 \u0432\u043f\u0435\u0440\u0451\u0434"));
            }
            if (actions.size() < maxActions) {
                actions.add(0,
                        createRemoteAction(R.drawable.ic_replay_10, 5,
                        "\u041d\u0430 10 \u0441\u0435\u043a\u0443\u043d\u0434 \u043d\u0430\u0437\u0430\u0434"));
            }
        }
        // PipUtils adds the assembled actions to the shared builder, which onClick also builds
        // from when it enters PiP.
        PipUtils.setActions(pipParamsBuilder, actions);
        try {
            setPictureInPictureParams(pipParamsBuilder.build());
        } catch (Exception e) {
            // A failure here sets pipFailed, and that flag stops both later PiP entry and later
            // action updates.
            pipFailed = true;
            e.printStackTrace();
        }
    }

    /**
     * True only for a non-null list with 0 <= episodeIndex < size. For example, index 5 of a
     * 5-element list is rejected.
     */
    public final boolean isEpisodeIndexValid() {
        List<Episode> list = episodes;
        return list != null && episodeIndex < list.size() && episodeIndex >= 0;
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {}

    @Override
    public final void onAvailableCommandsChanged(Player.Commands availableCommands) {}

    /**
     * Routes the player button ids. The episode buttons guard their bounds first, save and prepare
     * the current episode, move the index, and then start the new load.
     */
    @Override
    @SuppressLint({"NonConstantResourceId", "SourceLockedOrientationActivity"})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exo_back:
                notifyPlayerLeave();
                finishAndRemoveTask();
                break;
            case R.id.exo_fullscreen_icon:
                // Flips the requested orientation and isFullscreen together.
                // onConfigurationChanged then swaps the icon and the system UI to match.
                if (isFullscreen) {
                    setRequestedOrientation(12);
                    isFullscreen = false;
                    break;
                }
                setRequestedOrientation(6);
                isFullscreen = true;
                break;
            case R.id.exo_next_episode:
                {
                    List<Episode> list = episodes;
                    if (list == null || episodeIndex + 1 >= list.size()) {
                        break;
                    }
                    // Must run before the index moves. It saves progress for the episode that is
                    // ending and only then sets resumePosition to the target episode's time.
                    prepareEpisodeSwitch(true);
                    episodeIndex++;
                    switchEpisode();
                    // Both buttons stay disabled until the next READY, which re-enables them
                    // according to the new index.
                    setButtonEnabled(prevEpisodeButton, false);
                    setButtonEnabled(nextEpisodeButton, false);
                    // After switchEpisode has requested the episode info, this also fetches the
                    // play links for the new index.
                    loadVideoLinks();
                    break;
                }
            case R.id.exo_pic:
                {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // PiP requires API 24 and above, the system feature, and no earlier failure to
                    // set PiP parameters.
                    if (sdkInt >= 24 && pipSupported && !pipFailed) {
                        if (dpadMode) {
                            playerView.setUseController(false);
                        } else {
                            hideControls();
                        }
                        // API 26 and above use the parameter builder so the current actions go
                        // with the PiP window. Older versions use the no-argument call.
                        if (sdkInt >= 26) {
                            updatePictureInPictureActions();
                            PipUtils.enterPictureInPicture(this, pipParamsBuilder.build());
                            break;
                        }
                        enterPictureInPictureMode();
                    }
                    break;
                }
            case R.id.exo_prev_episode:
                if (episodeIndex - 1 < 0) {
                    break;
                }
                prepareEpisodeSwitch(false);
                episodeIndex--;
                switchEpisode();
                setButtonEnabled(prevEpisodeButton, false);
                setButtonEnabled(nextEpisodeButton, false);
                loadVideoLinks();
                break;
            case R.id.exo_settings:
                {
                    // Dismisses any sheet that is still open before showing a new one, so at most
                    // one settings sheet is tracked.
                    PlayerSettingsSheet sheet = settingsFragment;
                    if (sheet != null) {
                        sheet.dismiss();
                    }
                    (settingsFragment = new PlayerSettingsSheet()).show(getSupportFragmentManager(), "settings");
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Keeps the fullscreen icon, the system UI flags and isFullscreen in step with orientation
     * value 2 or 1. Any other orientation value changes nothing.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        int orientation = configuration.orientation;
        if (orientation == 2) {
            ImageView button = fullscreenButton;
            if (button != null) {
                button.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_exit));
            }
            enterImmersiveMode();
            isFullscreen = true;
        } else if (orientation == 1) {
            ImageView button = fullscreenButton;
            if (button != null) {
                button.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_open));
            }
            // Clears all system UI flags, which undoes what enterImmersiveMode set.
            getWindow().getDecorView().setSystemUiVisibility(0);
            isFullscreen = false;
        }
    }

    /**
     * Looks up the views, wires the listeners, and builds and prepares the player before
     * loadFromExtras supplies media. The player and the database must exist before that last call,
     * because loadFromExtras clears the player and queries the database.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getIntent().getExtras();
        // Returning here leaves the player, the media session and disposables null. onDestroy
        // checks each of them for null before use.
        if (extras == null) {
            showError("\u041f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u043e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0435 \u0434\u0430\u043d\u043d\u044b\u0445, \u043f\u0435\u0440\u0435\u0437\u0430\u043f\u0443\u0441\u0442\u0438\u0442\u0435 \u043f\u043b\u0435\u0435\u0440");
            return;
        }
        RepositoryComponent component = App.component.getRepositories();
        videoRepository = (EpisodeRepository) component.episodeRepositoryProvider.get();
        watchRepository = (ChatRepository) component.chatRepositoryProvider.get();
        episodesCache = (ReleaseCache) component.releaseCacheProvider.get();
        disposables = new CompositeDisposable();
        // The escaped default key is used when the quality preference is missing. selectQuality
        // tries that same key first as a fallback.
        preferredQuality = App.preferences.getString("quality", "\u0410\u0432\u0442\u043e");
        dpadMode = App.preferences.getBoolean("player_apad", false);
        rewindMode = App.preferences.getString("rewind", "2");
        // The screenshoter preference chooses the layout. Later, only that layout's preview views
        // are looked up.
        setContentView(App.preferences.getBoolean("screenshoter", true) ? R.layout.activity_internal_player
                : R.layout.activity_internal_player_2);
        Handler handler = new Handler();
        PlayerStateRunnable gestureTask = new PlayerStateRunnable(this, 0);
        Window window = getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.clearFlags(67108864);
        window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.black));
        loadingIndicator = (ProgressBar) findViewById(R.id.progressBar);
        StyledPlayerView view = (StyledPlayerView) findViewById(R.id.exo_player);
        playerView = view;
        view.showController();
        playerView.findViewById(R.id.exo_back).setOnClickListener(this);
        // Preview handlers are attached only outside dpad mode, on API 24 and above, and with the
        // prvw setting on.
        if (App.preferences.getBoolean("screenshoter", true)) {
            previewImage = (CropImageView) findViewById(R.id.cropImageView);
            screenshotContainer = (RelativeLayout) findViewById(R.id.screenshot_container);
            episodePreviewButton = (ImageButton) playerView.findViewById(R.id.exo_episode_preview);
            screenshotEnabled = true;
            if (!dpadMode && AppSettings.getBool("prvw") && Build.VERSION.SDK_INT >= 24) {
                screenshotContainer.findViewById(R.id.send).setOnClickListener(new PlayerControlsClickListener(this, 0));
                screenshotContainer.findViewById(R.id.close).setOnClickListener(new PlayerControlsClickListener(this, 1));
                episodePreviewButton.setVisibility(View.VISIBLE);
                episodePreviewButton.setOnClickListener(new PlayerControlsClickListener(this, 2));
            }
        }
        // Without dpad mode and rewind value "3", seeking is left to the gesture layer and the rew
        // and ffwd buttons stay invisible.
        if (!dpadMode && !rewindMode.equals("3")) {
            playerView.findViewById(R.id.rew).setVisibility(View.INVISIBLE);
            playerView.findViewById(R.id.ffwd).setVisibility(View.INVISIBLE);
        } else {
            playerView.findViewById(R.id.rew).setOnClickListener(new PlayerControlsClickListener(this, 3));
            playerView.findViewById(R.id.ffwd).setOnClickListener(new PlayerControlsClickListener(this, 4));
        }
        RelativeLayout gestureContainer = (RelativeLayout) playerView.findViewById(R.id.containerr);
        rewindTimeView = (TextView) playerView.findViewById(R.id.rewindTime);
        // dpad mode hides the gesture layer and relies on the built-in controller. Otherwise the
        // touch listener shares the handler and gestureTask created above.
        if (dpadMode) {
            gestureContainer.setVisibility(View.GONE);
            playerView.setUseController(true);
            playerView.setControllerAutoShow(true);
            playerView.setControllerShowTimeoutMs(5000);
        } else {
            // PlayerTouchRectProvider receives this activity, the handler and gestureTask, all
            // created earlier in onCreate.
            gestureContainer.setOnTouchListener(new PlayerTouchRectProvider(this, this, handler, gestureTask, 0));
        }
        titleView = (TextView) playerView.findViewById(R.id.exo_title);
        episodeNumberView = (TextView) playerView.findViewById(R.id.exo_episode);
        controlsBackground = findViewById(R.id.exo_controls_background);
        topBar = (RelativeLayout) findViewById(R.id.top);
        centerControls = (LinearLayout) playerView.findViewById(R.id.exo_center_controls);
        bottomBar = (RelativeLayout) playerView.findViewById(R.id.bottom);
        playPauseContainer = (LinearLayout) playerView.findViewById(R.id.play_pause);
        ImageView pipButton = (ImageView) playerView.findViewById(R.id.exo_pic);
        int sdkInt = Build.VERSION.SDK_INT;
        // The PiP button is shown only when the system feature exists. The same check later sets
        // pipSupported.
        if (sdkInt >= 24 && getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
            pipButton.setVisibility(View.VISIBLE);
            pipButton.setOnClickListener(this);
        }
        (fullscreenButton = (ImageButton) playerView.findViewById(R.id.exo_fullscreen_icon)).setOnClickListener(this);
        (prevEpisodeButton = (ImageView) playerView.findViewById(R.id.exo_prev_episode)).setOnClickListener(this);
        (nextEpisodeButton = (ImageView) playerView.findViewById(R.id.exo_next_episode)).setOnClickListener(this);
        playerView.findViewById(R.id.exo_settings).setOnClickListener(this);
        // Content type movie, no flags, usage media, capture allowed by all, spatialization auto.
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(3).setFlags(0).setUsage(1)
                .setAllowedCapturePolicy(1).setSpatializationBehavior(0).build();
        TrackSelectionParameters.Builder parametersBuilder = new TrackSelectionParameters.Builder(this);
        trackSelectionParameters = parametersBuilder.build();
        trackSelector = new DefaultTrackSelector(this);
        // Builds the player with the shared track selector and a media source factory on the
        // download data source, so both network URLs and stored downloads go through one factory.
        ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
        DefaultTrackSelector selector = trackSelector;
        // The builder's setters are allowed only before build(), so build() must stay last.
        builder.setTrackSelector(selector);
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(DownloadUtil.getDataSourceFactory(this));
        builder.setMediaSourceFactory(mediaSourceFactory);
        (player = builder.build()).setTrackSelectionParameters(trackSelectionParameters);
        player.addListener(this);
        player.setAudioAttributes(audioAttributes, App.preferences.getBoolean("audio_focus", true));
        // Prepares with an empty playlist and playWhenReady set. Playback begins as soon as
        // loadFromExtras or a later quality choice sets a media item.
        player.prepare();
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
        // The media session is connected to the player and made active, and onDestroy deactivates
        // and releases it.
        mediaSession = new MediaSessionCompat(this, getPackageName());
        new MediaSessionConnector(mediaSession).setPlayer(player);
        mediaSession.setActive(true);
        // onConfigurationChanged does not run for the starting configuration, so the orientation
        // value 2 case is applied here directly.
        if (getResources().getConfiguration().orientation == 2) {
            ImageView button = fullscreenButton;
            if (button != null) {
                button.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_exit));
            }
            enterImmersiveMode();
            isFullscreen = true;
        }
        if (dpadMode) {
            fullscreenButton.setVisibility(View.INVISIBLE);
        }
        // The fade-out runs from 1 to 0 and the fade-in from 0 to 1. Each is wrapped in its own
        // 240 ms AnimatorSet with its own listener.
        ValueAnimator fadeOut = ValueAnimator.ofFloat(1.0F, 0.0F);
        fadeOut.setInterpolator(new LinearInterpolator());
        fadeOut.addUpdateListener(new ControlsFadeListener(this, 0));
        ValueAnimator fadeIn = ValueAnimator.ofFloat(0.0F, 1.0F);
        fadeIn.setInterpolator(new LinearInterpolator());
        fadeIn.addUpdateListener(new ControlsFadeListener(this, 1));
        // The delayed hide task is created here, and hideControls later cancels it through
        // playerView.removeCallbacks.
        hideControlsTask = new PlayerStateRunnable(this, 1);
        (hideAnimator = new AnimatorSet()).setDuration(240L);
        hideAnimator.addListener(new ControlsAnimatorListener(this, 0));
        hideAnimator.play(fadeOut);
        (showAnimator = new AnimatorSet()).setDuration(240L);
        showAnimator.addListener(new ControlsAnimatorListener(this, 1));
        showAnimator.play(fadeIn);
        if (sdkInt >= 24) {
            pipSupported = getPackageManager().hasSystemFeature("android.software.picture_in_picture");
        }
        // pipParamsBuilder exists only on API 26 and above, and every use of it is behind the same
        // SDK check.
        if (sdkInt >= 26) {
            pipParamsBuilder = PipUtils.newParamsBuilder();
        }
        // Must be set before loadFromExtras, which queries the local viewed table and the viewed
        // episodes.
        database = App.component.getDatabase();
        loadFromExtras(extras);
    }

    @Override
    public final void onCues(List cues) {}

    /**
     * Tears down in this order: the receiver, the leave broadcast, the player, the media session,
     * and the pending requests.
     */
    @Override
    public final void onDestroy() {
        // The receiver is registered only while in PiP, so unregistering it here can throw. That
        // Throwable is ignored.
        try {
            unregisterReceiver(remoteControlReceiver);
        } catch (Throwable e) {}
        notifyPlayerLeave();
        ExoPlayer exoPlayer = player;
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        if (mediaSession != null) {
            mediaSession.setActive(false);
            mediaSession.release();
        }
        CompositeDisposable composite = disposables;
        if (composite != null) {
            composite.dispose();
        }
        super.onDestroy();
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {}

    @Override
    public final void onEvents(Player eventPlayer, Player.Events events) {}

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {}

    @Override
    public final void onLoadingChanged(boolean isLoading) {}

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {}

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

    @Override
    public final void onMetadata(Metadata metadata) {}

    /**
     * Handles mode changes only below API 26; the two-argument overload handles API 26 and above.
     * It hides the controls on entry and resumes playback on exit.
     */
    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        if (Build.VERSION.SDK_INT < 26) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode);
            inPictureInPicture = isInPictureInPictureMode;
            if (isInPictureInPictureMode) {
                hideControls();
            } else {
                if (dpadMode) {
                    playerView.setUseController(true);
                }
                player.setPlayWhenReady(true);
            }
            // When the change arrives while the lifecycle is only CREATED, which is the state
            // after onStop, the task is finished.
            if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
                finishAndRemoveTask();
            }
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    /**
     * ExoPlayer states: 4 is ENDED, 3 is READY, 2 is BUFFERING. ENDED is handled only for series,
     * and only when player.getCurrentPosition() is above zero.
     */
    @Override
    public final void onPlaybackStateChanged(int state) {
        if (isSeries && state == 4 && player.getCurrentPosition() > 0L) {
            // Auto-switch is skipped when playedToEnd is set. That flag is set on READY when the
            // restored position was already at or past player.getDuration(), so an episode resumed at its
            // end shows the dialog instead of jumping ahead.
            if (App.preferences.getBoolean("auto_switch", false) && !playedToEnd) {
                // Auto-switch needs an enabled next button and a following episode. Otherwise the
                // position is saved and playback stays ended.
                if (nextEpisodeButton.isEnabled()) {
                    List<Episode> list = episodes;
                    if (list != null && episodeIndex + 1 < list.size()) {
                        prepareEpisodeSwitch(true);
                        episodeIndex++;
                        switchEpisode();
                        setButtonEnabled(prevEpisodeButton, false);
                        setButtonEnabled(nextEpisodeButton, false);
                    } else {
                        // The next button is enabled but there is no following index, so only the
                        // ending position is stored.
                        saveProgress(true);
                    }
                } else {
                    saveProgress(true);
                }
            } else {
                // The manual path offers restart and, when the next button is enabled, next. The
                // checkbox starts from the auto_switch preference.
                Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_episode_ended);
                CheckBox autoSwitchBox = (CheckBox) dialog.findViewById(R.id.autoSwitch);
                TextView restartButton = (TextView) dialog.findViewById(R.id.restart);
                TextView nextButton = (TextView) dialog.findViewById(R.id.next);
                restartButton.setOnClickListener(new EpisodeEndedClickListener(this, dialog, 0));
                if (nextEpisodeButton.isEnabled()) {
                    nextButton.setVisibility(View.VISIBLE);
                    nextButton.setOnClickListener(new EpisodeEndedClickListener(this, dialog, 1));
                }
                autoSwitchBox.setChecked(App.preferences.getBoolean("auto_switch", false));
                // AutoSwitchDismissListener is given the checkbox, with tag 0, when the dialog is
                // dismissed.
                dialog.setOnDismissListener(new AutoSwitchDismissListener(autoSwitchBox, 0));
                dialog.show();
            }
            // Cleared after any handled ENDED, so the suppression applies to one end event only.
            playedToEnd = false;
        } else if (state == 3) {
            Translation translation = currentTranslation;
            // Translations with getSId() 2 get the pending seek here as well, in case it was not
            // consumed while buffering.
            if (translation != null && translation.getSId() == 2) {
                long position = resumePosition;
                if (position > 0L) {
                    player.seekTo(position);
                    resumePosition = 0L;
                }
            }
            // Episode buttons are enabled only for a remote list with more than one entry. For
            // example, index 0 of 3 disables previous and enables next.
            if (!isLocalPlayback && episodes != null && episodes.size() != 1) {
                setButtonEnabled(prevEpisodeButton, episodeIndex != 0);
                setButtonEnabled(nextEpisodeButton, episodeIndex + 1 < episodes.size());
            } else {
                setButtonEnabled(prevEpisodeButton, false);
                setButtonEnabled(nextEpisodeButton, false);
            }
            // In dpad mode the controls are restored only when no gesture is active.
            if (dpadMode && gestureDeltaX == 0 && gestureDeltaY == 0) {
                setControlsVisibility(0);
            }
            loadingIndicator.setVisibility(View.GONE);
            // Restores the dpad controller after PiP or a pick, but not while still in PiP.
            if (dpadMode && !playerView.getUseController() && !inPictureInPicture) {
                playerView.setUseController(true);
            }
            player.setPlayWhenReady(true);
            // Example: savedPosition 1440000 with player.getDuration() 1440000 sets playedToEnd, so the
            // ENDED that follows at once is not treated as a natural finish.
            if (savedPosition >= player.getDuration()) {
                playedToEnd = true;
            }
            savedPosition = 0L;
        }
        if (state == 2) {
            // The pending resume position is applied once, then cleared. Its value is kept in
            // savedPosition so the READY branch can compare it with player.getDuration().
            long position = resumePosition;
            if (position > 0L) {
                player.seekTo(position);
                savedPosition = resumePosition;
                resumePosition = 0L;
            }
            // The spinner stays hidden during a gesture so it does not cover the gesture feedback.
            if (gestureDeltaX == 0 && gestureDeltaY == 0) {
                loadingIndicator.setVisibility(View.VISIBLE);
            }
            // The play/pause group is hidden only while buffering. This if/else is separate from
            // the chain above, so READY and ENDED also reach the else.
            playPauseContainer.setVisibility(View.INVISIBLE);
        } else {
            playPauseContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {}

    /**
     * Shows the error, then brings the controls back and hides the spinner so the user can pick
     * another action.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
        // A bad HTTP status gets a fixed message. Any other error adds its code name and its
        // localized message to a shared prefix.
        showError(error.getErrorCodeName().equals("ERROR_CODE_IO_BAD_HTTP_STATUS")
                ? "\u041e\u0448\u0438\u0431\u043a\u0430 \u0432\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0434\u0435\u043d\u0438\u044f! \u041a\u043e\u0434 404"
                : "\u041e\u0448\u0438\u0431\u043a\u0430 \u0432\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0434\u0435\u043d\u0438\u044f! "
                + error.getErrorCodeName() + ", " + error.getLocalizedMessage());
        setControlsVisibility(0);
        loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {}

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int state) {}

    @Override
    public final void onPositionDiscontinuity(int reason) {}

    @Override
    public final void onRenderedFirstFrame() {}

    @Override
    public final void onRepeatModeChanged(int repeatMode) {}

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

    /**
     * Saves progress with a server copy and announces the leave. Playback continues in the
     * background only when audio_background is on.
     */
    @Override
    public final void onStop() {
        super.onStop();
        saveProgress(true);
        notifyPlayerLeave();
        ExoPlayer exoPlayer = player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(App.preferences.getBoolean("audio_background", false));
        }
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {}

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {}

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

    @Override
    public final void onTracksChanged(Tracks tracks) {
        // Resets to "off", then takes format.language from the last "text/vtt" group that is
        // selected. Only each group's first format is checked.
        subtitleLanguage = "off";
        UnmodifiableListIterator iterator = tracks.getGroups().listIterator(0);
        while (iterator.hasNext()) {
            Tracks.Group group = (Tracks.Group) iterator.next();
            Format format = group.getMediaTrackGroup().getFormat(0);
            if ("text/vtt".equals(format.sampleMimeType) && group.isSelected()) {
                subtitleLanguage = format.language;
            }
        }
    }

    /**
     * onVideoSizeChanged: for example, a 1280x720 stream sets currentQuality to 720p, and a
     * reported height of 0 sets 240p.
     */
    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        currentQuality = qualityLabelForHeight(videoSize.height);
    }

    @Override
    public final void onVolumeChanged(float volume) {}

    /**
     * Requests the play links for the current translation on the io scheduler. It needs
     * currentTranslation and returns silently when there is none.
     */
    public final void loadVideoLinks() {
        if (currentTranslation == null) {
            return;
        }
        String id;
        String title;
        // The real episode id and title are sent only when AppSettings.getToken() is non-empty and the index is
        // valid; otherwise id "0" and no title are used.
        if (!AppSettings.getToken().isEmpty() && isEpisodeIndexValid() && episodes.get(episodeIndex) != null) {
            id = episodes.get(episodeIndex).getId();
            title = episodes.get(episodeIndex).getTitle();
        } else {
            id = "0";
            title = null;
        }
        CompositeDisposable composite = disposables;
        // The request carries releaseId, the chosen episode id or "0", and the translation id.
        Single single = watchRepository.fetchPlayLink(releaseId, id, currentTranslation.getId()).subscribeOn(Schedulers.io());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        // ChatItemClickListener with tag 18 receives the result along with the episode title,
        // which may be null.
        ChatItemClickListener onSuccess = new ChatItemClickListener(this, 18, title);
        // Errors from this request are passed to an empty consumer, so a failed link fetch shows
        // no message.
        Consumer<Object> onError = Functions.emptyConsumer();
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        try {
            single.subscribe(new ObserverWithScheduler(observer, scheduler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        composite.add(observer);
    }

    /**
     * Handles the link map. A "msg" key is shown as an error, a "msgd" key is shown as a notice,
     * and an empty or null map posts PlayerStateRunnable with tag 2. Any other map is trimmed and
     * passed to selectQuality.
     */
    public final void onVideoLinksLoaded(LinkedHashMap<String, String> map) {
        if (map != null && map.size() != 0) {
            if (map.containsKey("msg")) {
                showError(map.get("msg"));
                return;
            }
            // The msgd text is passed with a fixed title in a runnable posted through
            // runOnUiThread, and link selection stops at that point.
            if (map.containsKey("msgd")) {
                String message = map.get("msgd");
                runOnUiThread(new androidx.emoji2.text.m_2(this, "\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435", message,
                        29));
                return;
            }
            // On low-quality, small-screen settings, high qualities are dropped while more than
            // one entry remains. For example, {2160p, 1080p, 720p} loses 2160p and 1080p and keeps
            // 720p.
            if (map.size() > 1 && AppSettings.isLowQuality() && AppSettings.isSmallScreen()) {
                map.remove("2160p");
                if (map.size() > 1) {
                    map.remove("1080p");
                }
                if (map.size() > 1) {
                    map.remove("720p");
                }
            }
            selectQuality(map);
            return;
        }
        runOnUiThread(new PlayerStateRunnable(this, 2));
    }

    /**
     * Builds a PiP action whose PendingIntent broadcasts action.remote.control. The request code
     * is also its extra, and distinct codes keep the intents of different actions distinct.
     */
    public final RemoteAction createRemoteAction(int iconRes, int requestCode, String title) {
        PipUtils.prepareRemoteAction();
        return PipUtils.newRemoteAction(Icon.createWithResource(this, iconRes), title, title,
                PendingIntent.getBroadcast(this, requestCode,
                new Intent("action.remote.control").putExtra("extra.remote.control", requestCode), 67108864));
    }

    /**
     * Checks that the target index exists, marks the target as viewed, saves the current episode,
     * and queues the target's time as resumePosition. For example, moving forward from index 4 of
     * 5 gives target 5, which fails with ES2.
     */
    public final void prepareEpisodeSwitch(boolean forward) {
        List<Episode> list = episodes;
        String message;
        if (list == null) {
            message = "ES1: \u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u043f\u0438\u0441\u043a\u0430 \u044d\u043f\u0438\u0437\u043e\u0434\u043e\u0432";
        } else {
            int targetIndex = episodeIndex;
            if (forward) {
                targetIndex++;
            } else {
                targetIndex--;
            }
            if (targetIndex != list.size() && targetIndex >= 0) {
                episodes.get(targetIndex).setViewed(1);
                // Runs while resumePosition still belongs to the current episode. Saving after the
                // reassignment would record the target's time against the current episode.
                saveProgress(true);
                notifyPlayerLeave();
                if (isEpisodeIndexValid()) {
                    // isEpisodeIndexValid checks the current index. The target index was already
                    // checked above.
                    resumePosition = episodes.get(targetIndex).getTime();
                }
                return;
            }
            message = "ES2: \u041e\u0448\u0438\u0431\u043a\u0430 \u0438\u043d\u0434\u0435\u043a\u0441\u0430 \u0441\u043f\u0438\u0441\u043a\u0430 \u044d\u043f\u0438\u0437\u043e\u0434\u043e\u0432";
        }
        showError(message);
    }

    /**
     * Records the playback position. Local playback writes only the position keyed by videoId.
     * Remote playback updates the Episode, optionally sends it to the server, and writes the
     * database row. A full disk is reported instead of thrown.
     */
    public final void saveProgress(boolean sendToServer) {
        if (isLocalPlayback) {
            try {
                database.saveLocalEpisodeViewed(player.getCurrentPosition(), videoId);
            } catch (SQLiteFullException e) {
                showError("\u041d\u0435\u0434\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e \u043f\u0430\u043c\u044f\u0442\u0438 \u043d\u0430 \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0435!");
                runOnUiThread(new androidx.emoji2.text.m_2(this, "\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435",
                        "\u041d\u0435\u0434\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e \u043f\u0430\u043c\u044f\u0442\u0438 \u043d\u0430 \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0435! \u0414\u043b\u044f \u043a\u043e\u0440\u0440\u0435\u043a\u0442\u043d\u043e\u0439 \u0440\u0430\u0431\u043e\u0442\u044b \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f \u043d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u043e \u0431\u043e\u043b\u044c\u0448\u0435 \u0441\u0432\u043e\u0431\u043e\u0434\u043d\u043e\u0439 \u043f\u0430\u043c\u044f\u0442\u0438.",
                        29));
            }
            return;
        }
        String message;
        if (episodes == null) {
            message = "EV1: \u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u043f\u0438\u0441\u043a\u0430 \u044d\u043f\u0438\u0437\u043e\u0434\u043e\u0432";
        } else {
            // A non-zero resumePosition means the seek has not been applied yet, so that value is
            // saved rather than the current position, and an early exit keeps the old resume
            // point.
            if (isEpisodeIndexValid()) {
                long position = resumePosition;
                int progress;
                Episode episode;
                long time;
                if (position == 0L) {
                    // Progress is a whole percent of player.getDuration(). Example: position 30000 of
                    // 120000 gives 25.
                    progress = (int) (player.getCurrentPosition() * 100L / player.getDuration());
                    episode = episodes.get(episodeIndex);
                    time = player.getCurrentPosition();
                } else {
                    // For example, a pending 600000 ms of a 1200000 ms duration stores progress 50
                    // and time 600000.
                    progress = (int) (position * 100L / player.getDuration());
                    episode = episodes.get(episodeIndex);
                    time = resumePosition;
                }
                episode.setTime(time);
                episodes.get(episodeIndex).setProgress(progress);
                // The server copy is sent only when the caller asks for it and AppSettings.getToken() is
                // non-empty. The local database row is written in either case.
                if (sendToServer && !AppSettings.getToken().isEmpty()) {
                    CompositeDisposable composite = disposables;
                    Single single = videoRepository.saveProgress(releaseId, episodes.get(episodeIndex).getId(),
                            episodes.get(episodeIndex).getTime(), episodes.get(episodeIndex).getProgress()).subscribeOn(Schedulers.io());
                    Scheduler scheduler = AndroidSchedulers.mainThread();
                    Consumer<Object> onSuccess = Functions.emptyConsumer();
                    Consumer<Object> onError = Functions.emptyConsumer();
                    ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
                    try {
                        single.subscribe(new ObserverWithScheduler(observer, scheduler));
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
                    }
                    composite.add(observer);
                }
                // The local row is written with the values just stored on the Episode, whether or
                // not a server request was made.
                try {
                    String id = episodes.get(episodeIndex).getId();
                    long episodeTime = episodes.get(episodeIndex).getTime();
                    database.saveViewedEpisode(releaseId, id, episodes.get(episodeIndex).getProgress(), episodeTime);
                } catch (SQLiteFullException e) {
                    showError("\u041d\u0435\u0434\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e \u043f\u0430\u043c\u044f\u0442\u0438 \u043d\u0430 \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0435!");
                    runOnUiThread(new androidx.emoji2.text.m_2(this, "\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435",
                            "\u041d\u0435\u0434\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e \u043f\u0430\u043c\u044f\u0442\u0438 \u043d\u0430 \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0435! \u0414\u043b\u044f \u043a\u043e\u0440\u0440\u0435\u043a\u0442\u043d\u043e\u0439 \u0440\u0430\u0431\u043e\u0442\u044b \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f \u043d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u043e \u0431\u043e\u043b\u044c\u0448\u0435 \u0441\u0432\u043e\u0431\u043e\u0434\u043d\u043e\u0439 \u043f\u0430\u043c\u044f\u0442\u0438.",
                            29));
                }
                return;
            }
            message = "EV2: \u041e\u0448\u0438\u0431\u043a\u0430 \u0438\u043d\u0434\u0435\u043a\u0441\u0430 \u0441\u043f\u0438\u0441\u043a\u0430 \u044d\u043f\u0438\u0437\u043e\u0434\u043e\u0432";
        }
        showError(message);
    }

    /**
     * Returns, as label-to-label pairs, the labels from qualityUrls that are in this fixed set.
     * Other keys are left out. qualityUrls must be non-null.
     */
    public final ArrayMap<String, String> getAvailableQualities() {
        ArrayMap<String, String> map = new ArrayMap<>();
        if (qualityUrls.containsKey("2160p")) {
            map.put("2160p", "2160p");
        }
        if (qualityUrls.containsKey("1080p")) {
            map.put("1080p", "1080p");
        }
        if (qualityUrls.containsKey("720p")) {
            map.put("720p", "720p");
        }
        if (qualityUrls.containsKey("480p")) {
            map.put("480p", "480p");
        }
        if (qualityUrls.containsKey("360p")) {
            map.put("360p", "360p");
        }
        if (qualityUrls.containsKey("240p")) {
            map.put("240p", "240p");
        }
        if (qualityUrls.containsKey("\u0410\u0432\u0442\u043e")) {
            map.put("\u0410\u0432\u0442\u043e", "\u0410\u0432\u0442\u043e");
        }
        if (qualityUrls.containsKey("mp4")) {
            map.put("mp4", "mp4");
        }
        return map;
    }

    /**
     * Hides the controls, shows the spinner, and resolves the translation's source. getPWB() 1
     * uses ServerAdapter with PlayerCallbacks tag 3; anything else uses VideoSourceResolver with
     * tag 4.
     */
    public final void loadTranslation() {
        setControlsVisibility(4);
        loadingIndicator.setVisibility(View.VISIBLE);
        // A non-null pxst is stored for later requests. requestEpisode clears the same key to an
        // empty string.
        if (currentTranslation.getPxst() != null) {
            AppSettings.putString("pxst", currentTranslation.getPxst());
        }
        if (currentTranslation.getPWB() == 1) {
            new ServerAdapter(this, currentTranslation.getSId(), currentTranslation.getUrl(), new PlayerCallbacks(this, 3));
        } else {
            int sId = currentTranslation.getSId();
            String url = currentTranslation.getUrl();
            VideoSourceResolver.loadByType(sId, new PlayerCallbacks(this, 4), url);
        }
    }

    /**
     * Pauses and shows loading state, then requests the new episode with autoPlay false. The
     * caller must already have moved episodeIndex.
     */
    public final void switchEpisode() {
        setControlsVisibility(4);
        loadingIndicator.setVisibility(View.VISIBLE);
        player.setPlayWhenReady(false);
        updateEpisodeTitle();
        requestEpisode(false);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {}

    /**
     * The API 26 and above counterpart: it registers the remote action receiver on entry and
     * unregisters it on exit. The exit path ignores an unregister failure and resumes playback.
     */
    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration configuration) {
        if (Build.VERSION.SDK_INT >= 26) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, configuration);
            inPictureInPicture = isInPictureInPictureMode;
            AppReceiver receiver = remoteControlReceiver;
            if (isInPictureInPictureMode) {
                // The receiver is registered before the controls hide, so PiP action broadcasts
                // are received as soon as the window appears.
                PipUtils.registerReceiver(this, receiver, new IntentFilter("action.remote.control"));
                hideControls();
            } else {
                if (dpadMode) {
                    playerView.setUseController(true);
                }
                try {
                    unregisterReceiver(receiver);
                } catch (Throwable e) {}
                player.setPlayWhenReady(true);
            }
            if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
                finishAndRemoveTask();
            }
        }
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

    /**
     * Back steps down one layer at a time: first an open preview is closed, then fullscreen is
     * left, and only after that does the activity finish.
     */
    @Override
    public final void onBackPressed() {
        if (screenshotEnabled) {
            if (previewImage != null && previewImage.getVisibility() == View.VISIBLE) {
                if (screenshotContainer != null) {
                    screenshotContainer.setVisibility(View.GONE);
                }
                previewImage.setImageBitmap(null);
                previewImage.setVisibility(View.GONE);
                return;
            }
        }
        if (isFullscreen) {
            setRequestedOrientation(12);
            isFullscreen = false;
            return;
        }
        notifyPlayerLeave();
        finishAndRemoveTask();
        super.onBackPressed();
    }

    /**
     * Every pause writes progress locally without a server call. The PiP actions are then rebuilt
     * so the play/pause icon matches.
     */
    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        if (!isPlaying) {
            saveProgress(false);
        }
        if (pipSupported && Build.VERSION.SDK_INT >= 26 && !pipFailed) {
            updatePictureInPictureActions();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New extras go through the same path as onCreate, which first clears the current media
        // item.
        if (intent.getExtras() != null) {
            loadFromExtras(intent.getExtras());
        }
    }

    /**
     * Saves the episode index and the translation position so that a season fetch in
     * loadFromExtras can restore them. indexOf gives -1 when currentTranslation is not in the
     * list.
     */
    @Override
    public final void onPause() {
        super.onPause();
        AppSettings.putInt(episodeIndex, "iplayer_episode_index");
        List<Translation> list = translations;
        if (list != null) {
            Translation translation = currentTranslation;
            if (translation != null) {
                AppSettings.putInt(list.indexOf(translation), "iplayer_translation_index");
            }
        }
    }

    /**
     * The system UI flags are applied again each time the activity returns while isFullscreen is
     * set.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (isFullscreen) {
            enterImmersiveMode();
        }
    }
}
