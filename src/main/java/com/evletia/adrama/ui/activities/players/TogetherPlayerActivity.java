/*
 * Runs a shared watch-room video player: an ExoPlayer view shown next to a chat list and an
 * episode bottom sheet, kept in step with other room members through a WebSocket client. onCreate
 * finds the views, builds the player and media session, and creates the socket client with a
 * connect timeout; it then shows a non-cancelable connection dialog, and onResume starts the
 * socket. Streams are requested through loadStreamUrl or loadTranslation, and handleStreams trims
 * the returned quality map, picks a label and hands it to the UI thread. The host sends
 * translation changes and gets episode and seek actions in picture-in-picture, while other members
 * get only a disabled play/pause action. Player state callbacks drive the loading spinner, the
 * navigation buttons, pending seeks and end-of-episode handling, and onDestroy releases the
 * player, session, subscriptions and socket.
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
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.DataSource;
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
import android.graphics.drawable.Icon;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterItemHolder;
import adapter.MessageAdapter;

import app.player.touch.Assertions;
import app.player.touch.ReleaseCache;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.evletia.adrama.App;
import com.evletia.adrama.R;
import com.evletia.adrama.model.chat.ChatMessage;
import com.evletia.adrama.model.chat.ChatNotification;
import com.evletia.adrama.model.video.TogetherEpisode;
import com.evletia.adrama.model.video.Translation;
import com.yandex.mobile.ads.banner.BannerAdView;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import display.WindowUtils;


import ui.AppReceiver;
import app.dialogs.AlertParams;

import commands.CommandSet;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import listeners.LayoutChangeListener;

import io.reactivex.rxjava3.core.Single;

import observers.ChatScrollObserver;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import org.json.JSONException;
import org.json.JSONObject;

import app.crop.PipUtils;

import app.player.listeners.AutoSwitchDismissListener;
import app.player.listeners.PlatformCompat;
import app.player.listeners.PlayerAnimationListener;
import app.player.listeners.PlayerClickListener;
import app.player.listeners.PlayerControlListener;
import app.player.listeners.PlayerTaskRunnable;
import app.player.listeners.PlayerTouchRectProvider;
import app.player.listeners.TogetherAnimationListener;
import app.player.listeners.TogetherPlayerCallback;
import app.player.listeners.TogetherPlayerRunnable;
import app.player.listeners.TogetherSocketClient;
import app.player.listeners.TogetherSyncRunnable;
import app.player.listeners.ViewAlphaCallback;

import repository.ChatRepository;
import app.data.EpisodeRepository;

import video.sources.VideoSourceResolver;

import server.ServerAdapter;

import util.map.AppSettings;

import app.sheets.PlayerSettingsSheet;

import app.ui.helpers.ListTouchListener;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import operators.ObserverWithScheduler;
import errors.SubscribeErrors;

/**
 * Acts as the click listener for its own player buttons and as the Player.Listener of the
 * ExoPlayer it builds. Most listener callbacks are empty; only track, video size, error, playback
 * state and is-playing changes do work, alongside the two picture-in-picture callbacks.
 */
public class TogetherPlayerActivity extends AppCompatActivity implements View.OnClickListener, Player.Listener {
    public static final int INITIAL_STATE = 0;
    /**
     * onClick keeps at most one settings sheet: it dismisses the previous sheet before creating
     * and showing a new one.
     */
    public PlayerSettingsSheet settingsDialog;
    public int translationId;
    /**
     * Position of the current episode in episodeList. The next and previous actions and
     * auto-switch change it before reassigning currentEpisode, and loadStreamUrl reads the episode
     * at this index.
     */
    public int episodeIndex;
    public ConstraintLayout constraintRoot;
    public TogetherEpisode currentEpisode;
    public FrameLayout adFrameLayout;
    public Translation currentTranslation;
    public List<Translation> translationList;
    public PictureInPictureParams.Builder pipParamsBuilder;
    /**
     * Raw list whose items are cast to TogetherEpisode wherever they are read; refreshEpisodeList
     * passes the same list to episodeAdapter.
     */
    public List episodeList;
    /**
     * Read from the "quality" preference with "Авто" as the default. handleStreams replaces it
     * only for a single load when the stream map lacks that key, so the stored preference stays
     * unchanged.
     */
    public String qualityPreference;
    /**
     * Recomputed by onVideoSizeChanged from the decoded video height through toQualityLabel.
     */
    public String currentResolution;
    public EpisodeRepository apiClient;
    /**
     * Set by handleStreams after the low-quality trim; buildQualityMap reads only its keys.
     */
    public LinkedHashMap availableQualities;
    public ChatRepository chatRepository;
    public Dialog disconnectDialog;
    public Dialog connectionDialog;
    /**
     * Set in the ready state when the last applied seek landed at or past the duration. The next
     * ended state then shows the end dialog instead of auto-switching, and that branch resets the
     * flag to false.
     */
    public boolean episodeFinished;
    /**
     * Updated by both picture-in-picture callbacks. While true, configuration changes skip the
     * banner reload and the ready state does not turn the tablet controller back on.
     */
    public boolean inPictureInPicture;
    public TextView rewindTimeView;
    public String rewindSetting;
    public CompositeDisposable disposables;
    private MediaSessionCompat mediaSession;
    /**
     * Posted on playerView 5 s after a playback error; hideControls removes it so a pending hide
     * does not run a second time.
     */
    public PlayerTaskRunnable controlsHider;
    public StyledPlayerView playerView;
    public AnimatorSet hideControlsAnimator;
    public ExoPlayer player;
    public AnimatorSet showControlsAnimator;
    /**
     * The DefaultTrackSelector handed to the ExoPlayer builder in onCreate.
     */
    public DefaultTrackSelector playerEventHandler;
    public TogetherSocketClient webSocketClient;
    /**
     * Default selection parameters built from this context; onCreate applies them to the player
     * right after it is built.
     */
    public TrackSelectionParameters trackSelector;
    public int roomId;
    public ImageView chatButton;
    /**
     * Taken from the "password" extra, or -1 when the extra is absent.
     */
    public int roomPassword;
    public ImageView fullscreenButton;
    public BottomSheetBehavior bottomSheetBehavior;
    public ImageView previousEpisodeButton;
    public RecyclerView chatRecyclerView;
    public ImageView nextEpisodeButton;
    public MessageAdapter chatAdapter;
    public ImageView playIcon;
    public MessageAdapter episodeAdapter;
    public ImageView pauseIcon;
    public TextView bottomSheetTitle;
    public ProgressBar loadingProgress;
    public LinearLayoutManager chatLayoutManager;
    public LinearLayout playPauseButton;
    public View controlsBackground;
    public RelativeLayout topBar;
    public LinearLayout centerControls;
    /**
     * Lazily created by scheduleSync and re-posted on uiHandler 1 s after each call.
     */
    public TogetherSyncRunnable hideUiTask;
    public RelativeLayout bottomBar;
    /**
     * Lazily created by scheduleSync and re-posted on syncHandler 10 s after each call.
     */
    public TogetherSyncRunnable syncTask;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Removed from delayHandler by stopSync.
     */
    public TogetherSyncRunnable pendingTask;
    public LinearLayout chatInputLayout;
    public TextView hostTimeView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView headerTitleView;
    public TextView headerSubtitleView;
    public TextView replyForView;
    public EditText chatInput;
    public boolean watermarkEnabled;
    public boolean isSeries = false;
    public boolean isSynced = false;
    /**
     * Reset to "off" on every track change and then set to the language of a selected WebVTT
     * group, if there is one.
     */
    public String currentSubtitleUrl = "off";
    public String subtitleLanguage = "";
    public final ArrayList messageBuffer = new ArrayList<>();
    public boolean isFullscreen = false;
    /**
     * Position to seek to on the next buffering state. onPlaybackStateChanged applies it there,
     * copies it to lastSeekPosition and clears it to 0.
     */
    public long pendingSeekPosition = 0L;
    /**
     * Last applied pending seek. The ready state compares it with the duration to set
     * episodeFinished and then resets it to 0.
     */
    public long lastSeekPosition = 0L;
    /**
     * seekLeftOffset and seekRightOffset must both be 0 before buffering shows the spinner or the
     * ready state shows tablet controls, so a seek that is still being built up keeps the screen
     * clear.
     */
    public int seekLeftOffset = 0;
    public int seekRightOffset = 0;
    public boolean isSeeking = false;
    /**
     * The three handlers are built with the no-argument constructor while the activity is
     * constructed, so their tasks run on the looper of that thread.
     */
    public final Handler uiHandler = new Handler();
    public final Handler syncHandler = new Handler();
    public final Handler delayHandler = new Handler();
    public boolean isHost = false;
    /** Whether the room is private (is_private of the room's init); the host's room settings start from it. */
    public boolean isActive;
    /**
     * onResume starts the socket only while this is false; stopSync sets it back to false after
     * closing the client.
     */
    public boolean isSocketStarted = false;
    public boolean fetchCancelled = false;
    /**
     * Chooses the layout for mode 1: true gives player and chat side by side, false gives a
     * full-size player. Entering picture-in-picture saves it in previousPortraitLayout and forces
     * it to false; the picture-in-picture callbacks restore it.
     */
    public boolean isPortraitLayout = true;
    public boolean previousPortraitLayout = true;
    public List pendingMessages = new ArrayList<>();
    /**
     * Both values are read once when the activity is constructed. An empty token hides the
     * add-message control in onCreate.
     */
    public final String deviceKey = AppSettings.getDeviceKey();
    public final String token = AppSettings.getToken();
    public BannerAdView bannerAd = null;
    /**
     * In onDestroy, a host whose room has status 1 is shown the empty-room message.
     */
    public int roomStatus = 0;
    /**
     * Ensures that onResume loads the banner only the first time; later loads come from
     * configuration changes.
     */
    public boolean firstResume = true;
    public boolean isTablet = false;
    /**
     * pipSupported is true only on API 24+ with the picture-in-picture system feature. pipFailed
     * becomes true once setting the parameters throws, and after that the exo_pic button and
     * play-state changes no longer touch picture-in-picture.
     */
    public boolean pipSupported = false;
    public boolean pipFailed = false;
    /**
     * Registered for "action.remote.control" broadcasts only while the activity is in
     * picture-in-picture on API 26+, and unregistered when it leaves that mode and again in
     * onDestroy.
     */
    public final AppReceiver pipActionReceiver = new AppReceiver(12, this);
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches the STARTED state.
     */
    public final ActivityResultLauncher activityResultLauncher = this.registerForActivityResult(new StartActivityForResult(), new TogetherPlayerCallback(this, 5));

    /**
     * Shows the episode title only for series. Without a currentEpisode the title view becomes
     * visible but its text and padding stay unchanged. A missing episode subtitle hides the
     * subtitle line and adds top padding, which keeps the single title line from sitting at the
     * top edge.
     */
    public final void updateEpisodeTitle() {
        if (!this.isSeries) {
            this.titleView.setVisibility(View.GONE);
            this.subtitleView.setVisibility(View.GONE);
        } else {
            this.titleView.setVisibility(View.VISIBLE);
            int paddingDp;
            if (this.currentEpisode != null) {
                this.titleView.setText(this.currentEpisode.getTitle());
                if (this.currentEpisode.getSubtitle() != null) {
                    this.subtitleView.setVisibility(View.VISIBLE);
                    this.subtitleView.setText(this.currentEpisode.getSubtitle());
                    paddingDp = 0;
                } else {
                    this.subtitleView.setVisibility(View.GONE);
                    paddingDp = 12;
                }

                // Converts dp to pixels: 12 dp at a density of 2.75 gives 33 px, and 0 stays 0.
                paddingDp = (int) ((float) paddingDp * this.getResources().getDisplayMetrics().density);
                this.titleView.setPadding(0, paddingDp, 0, 0);
            }
        }

    }

    /**
     * Maps a pixel height to a label using bands: any height above 1080 gives 2160p, 800 to 1080
     * gives 1080p, 500 to 799 gives 720p, 400 to 499 gives 480p and 300 to 399 gives 360p. All
     * other heights give 240p, so 1440 gives "2160p", 576 gives "720p", 1080 gives "1080p" and 0
     * gives "240p".
     */
    public static String toQualityLabel(int height) {
        String label;
        if (height > 1080) {
            label = "2160p";
        } else if (height >= 800) {
            label = "1080p";
        } else if (height >= 500 && height < 800) {
            label = "720p";
        } else if (height >= 400 && height < 500) {
            label = "480p";
        } else if (height >= 300 && height < 400) {
            label = "360p";
        } else {
            label = "240p";
        }
        return label;
    }

    /**
     * Asks the episode repository for the stream info of the current episode in the current
     * translation. The request is subscribed on the IO scheduler and delivered on the main thread
     * to callbacks 0 (success) and 1 (error). episodeList must be loaded and episodeIndex must be
     * in range before this is called.
     */
    public final void loadStreamUrl() {
        // Clears the pxst setting, which loadTranslation fills from the translation, so that a
        // value from an earlier translation is not carried into this request.
        AppSettings.setString("pxst", "");
        this.fetchCancelled = false;
        CompositeDisposable compositeDisposable = this.disposables;
        // subscribe on the IO scheduler, deliver results on the main thread
        Single request = this.apiClient.fetchEpisodeInfo(this.translationId, ((TogetherEpisode) this.episodeList.get(this.episodeIndex)).getId(), "play", "-1").subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        TogetherPlayerCallback onSuccess = new TogetherPlayerCallback(this, 0);
        TogetherPlayerCallback onError = new TogetherPlayerCallback(this, 1);
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        // Follows the RxJava subscribe pattern: a NullPointerException is rethrown as it is, and
        // any other throwable is passed to SubscribeErrors.toNullPointer, whose return value is
        // thrown.
        try {
            request.subscribe(new ObserverWithScheduler(observer, mainScheduler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        // The observer is added to the composite so that disposing it in onDestroy cancels a
        // request still in flight.
        compositeDisposable.add(observer);
    }

    /**
     * Takes a quality-label map. A null or empty map runs UI task 22 instead. A "msg" key shows an
     * error, and a "msgd" key shows a non-cancelable dialog; both stop here. Otherwise the host
     * announces the translation, the map may be trimmed, and a quality label is chosen and applied
     * on the UI thread.
     */
    public final void handleStreams(LinkedHashMap linkedHashMap) {
        if (linkedHashMap != null && linkedHashMap.size() != 0) {
            if (linkedHashMap.containsKey("msg")) {
                this.showErrorOnUi((String) linkedHashMap.get("msg"));
                return;
            }

            if (linkedHashMap.containsKey("msgd")) {
                String message = (String) linkedHashMap.get("msgd");
                app.dialogs.AlertDialogBuilder dialog = new app.dialogs.AlertDialogBuilder(this, R.style.AlertDialogCustom).setTitle("Внимание");
                AlertParams params = dialog.params;
                params.message = message;
                params.cancelable = false;
                dialog.setNegativeButton("Закрыть", null);
                dialog.show();
                return;
            }

            // Only the host sends the translation to the room, serialised with Gson, before the
            // quality is applied locally.
            if (this.isHost) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("message", "translation");
                    json.put("room_id", this.roomId);
                    json.put("translation", new Gson().toJson(this.currentTranslation));
                    json.put("token", this.token);
                    this.webSocketClient.send(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Trim for low-quality mode on small screens. It removes 2160p, then 1080p and 720p,
            // but only while more than one entry remains. For example {2160p, 1080p, 720p, 480p}
            // becomes {480p}, {1080p, 720p} becomes {720p}, and a map with a single entry is left
            // as it is.
            if (linkedHashMap.size() > 1 && AppSettings.isLowQuality() && AppSettings.isSmallScreen()) {
                linkedHashMap.remove("2160p");
                if (linkedHashMap.size() > 1) {
                    linkedHashMap.remove("1080p");
                }

                if (linkedHashMap.size() > 1) {
                    linkedHashMap.remove("720p");
                }
            }

            this.availableQualities = linkedHashMap;
            String quality = this.qualityPreference;
            // When the preferred label is missing, the fallback order is Авто, 480p, 360p, 720p,
            // 1080p, and otherwise 240p. For example {1080p, 720p} with preference 480p picks
            // 720p.
            if (!this.availableQualities.containsKey(this.qualityPreference)) {
                if (this.availableQualities.containsKey("Авто")) {
                    quality = "Авто";
                } else if (this.availableQualities.containsKey("480p")) {
                    quality = "480p";
                } else if (this.availableQualities.containsKey("360p")) {
                    quality = "360p";
                } else if (this.availableQualities.containsKey("720p")) {
                    quality = "720p";
                } else if (this.availableQualities.containsKey("1080p")) {
                    quality = "1080p";
                } else {
                    quality = "240p";
                }
            }

            this.applyQualityOnUi(quality);
        } else {
            this.runOnUiThread(new PlayerTaskRunnable(this, 22));
        }

    }

    /**
     * Runs UI task 3 with the chosen label through runOnUiThread, so it can be called from the
     * thread that delivers the stream result.
     */
    public final void applyQualityOnUi(String quality) {
        this.runOnUiThread(new TogetherPlayerRunnable(this, quality, 3));
    }

    /**
     * Animates a padding value over 300 ms through animation listener 2. The value is 116 dp for
     * the host and 62 dp for others; show=true runs from 0 up to that value and false runs from
     * that value back to 0.
     */
    public static void animateTopPadding(TogetherPlayerActivity activity, boolean show) {
        int startPadding = AppSettings.dpToPx(activity.isHost ? 116 : 62);
        int endPadding = 0;
        if (show) {
            endPadding = startPadding;
            startPadding = 0;
        }

        // Skips the animator when both ends are 0.
        if (startPadding > 0 || endPadding > 0) {
            ValueAnimator animator = ValueAnimator.ofInt(startPadding, endPadding);
            animator.addUpdateListener(new PlayerAnimationListener(activity, 2));
            animator.setDuration(300L);
            animator.start();
        }

    }

    /**
     * Sends the new episode to the room before reloading locally. It reports progress for the
     * outgoing episode while the player still holds it, hides the controls, shows the spinner and
     * pauses. It then updates the title and requests the new stream. currentEpisode must already
     * point to the new episode.
     */
    public final void sendEpisodeChange() {
        try {
            JSONObject json = new JSONObject();
            json.put("message", "episode");
            json.put("room_id", this.roomId);
            json.put("episode", new Gson().toJson(this.currentEpisode));
            json.put("token", this.token);
            this.webSocketClient.send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.sendProgress();
        this.setControlsVisibility(4);
        this.loadingProgress.setVisibility(View.VISIBLE);
        this.player.setPlayWhenReady(false);
        this.updateEpisodeTitle();
        this.loadStreamUrl();
    }

    /**
     * Reports playback as a whole percentage of the duration using integer division: 30 000 ms of
     * a 60 000 ms episode sends 50, and 59 999 ms sends 99.
     */
    public final void sendProgress() {
        int progress = (int) (this.player.getCurrentPosition() * 100L / this.player.getDuration());
        try {
            JSONObject json = new JSONObject();
            json.put("message", "progress");
            json.put("room_id", this.roomId);
            json.put("percentage", progress);
            this.webSocketClient.send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call removes any pending copy of a task before posting it again, so repeated calls push
     * the run back instead of stacking runs: the UI task runs 1 s and the sync task 10 s after the
     * last call.
     */
    public final void scheduleSync() {
        if (this.hideUiTask == null) {
            this.hideUiTask = new TogetherSyncRunnable(this, 0);
        }

        this.uiHandler.removeCallbacks(this.hideUiTask);
        this.uiHandler.postDelayed(this.hideUiTask, 1000L);
        if (this.syncTask == null) {
            this.syncTask = new TogetherSyncRunnable(this, 1);
        }

        this.syncHandler.removeCallbacks(this.syncTask);
        this.syncHandler.postDelayed(this.syncTask, 10000L);
    }

    /**
     * Cancels all three delayed tasks and closes the socket client, then clears isSocketStarted.
     * It is called by the back button, by onNewIntent for another room and by onDestroy.
     */
    public final void stopSync() {
        if (this.hideUiTask != null) {
            this.uiHandler.removeCallbacks(this.hideUiTask);
        }

        if (this.syncHandler != null) {
            this.syncHandler.removeCallbacks(this.syncTask);
        }

        if (this.pendingTask != null) {
            this.delayHandler.removeCallbacks(this.pendingTask);
        }

        if (this.webSocketClient != null) {
            this.webSocketClient.close();
        }

        this.isSocketStarted = false;
    }

    /**
     * Runs UI task 0 with the message through runOnUiThread, so callers on any thread can use it.
     */
    public final void showErrorOnUi(String message) {
        this.runOnUiThread(new TogetherPlayerRunnable(this, message, 0));
    }

    @Override
    @SuppressLint({"NonConstantResourceId", "SourceLockedOrientationActivity"})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exo_back:
                // Stops sync and closes the socket before the disconnect dialog appears.
                this.stopSync();
                this.showDisconnectDialog();
                break;
            case R.id.exo_fullscreen_icon:
                if (this.isFullscreen) {
                    // 12 is SCREEN_ORIENTATION_USER_PORTRAIT and 6 is
                    // SCREEN_ORIENTATION_SENSOR_LANDSCAPE; the flag records which of the two was
                    // requested last.
                    this.setRequestedOrientation(12);
                    this.isFullscreen = false;
                } else {
                    this.setRequestedOrientation(6);
                    this.isFullscreen = true;
                }
                break;
            case R.id.exo_next_episode:
                // Ignores the tap when there is no list or when the current episode is the last
                // one: with 5 episodes, index 4 stops here.
                if (this.episodeList == null || this.episodeIndex + 1 >= this.episodeList.size()) {
                    break;
                }

                // Pre-increment moves the index before the list read, so the episode after the
                // current one is loaded.
                this.currentEpisode = (TogetherEpisode) this.episodeList.get(++this.episodeIndex);
                this.sendEpisodeChange();
                // Both buttons stay disabled until the ready state of the new stream re-enables
                // them through updateNavigationButtons, which blocks double taps while loading.
                this.setButtonEnabled(this.previousEpisodeButton, false);
                this.setButtonEnabled(this.nextEpisodeButton, false);
                break;
            case R.id.exo_pic:
                // Enters picture-in-picture only on API 24+, when the feature is present and no
                // earlier parameter update has failed.
                if (VERSION.SDK_INT >= VERSION_CODES.N && this.pipSupported && !this.pipFailed) {
                    if (this.bannerAd != null) {
                        this.bannerAd.destroy();
                    }

                    // Saves the layout choice so the picture-in-picture callbacks can restore it
                    // after the window returns to full size.
                    this.previousPortraitLayout = this.isPortraitLayout;
                    this.isPortraitLayout = false;
                    // Mode 2 sizes the player to the full display height before the window
                    // shrinks.
                    this.applyLayoutMode(2);
                    if (this.watermarkEnabled) {
                        this.chatButton.setImageDrawable(this.getDrawable(R.drawable.ic_chat_off_white));
                    }

                    // Tablets use the built-in controller, which is switched off here; other
                    // devices run the hide animation instead.
                    if (this.isTablet) {
                        this.playerView.setUseController(false);
                    } else {
                        this.hideControls();
                    }

                    if (VERSION.SDK_INT >= VERSION_CODES.O) {
                        this.updatePipActions();
                    }

                    // Tells other components through a broadcast that the player is leaving, with
                    // the extra "pip" set to 1.
                    this.getApplicationContext().sendBroadcast((new Intent("action.togetherplayer.leave")).putExtra("pip", 1));
                    // API 26+ enters picture-in-picture with the built parameters and actions; API
                    // 24 and 25 use the call without parameters.
                    if (VERSION.SDK_INT >= VERSION_CODES.O) {
                        PlatformCompat.enterPictureInPicture(this, this.pipParamsBuilder.build());
                    } else {
                        this.enterPictureInPictureMode();
                    }
                }
                break;
            case R.id.exo_prev_episode:
                // Only the lower bound is checked: at index 0 the tap is ignored, otherwise the
                // previous episode is loaded and both buttons are disabled until ready.
                int previousIndex = this.episodeIndex - 1;
                if (previousIndex < 0) {
                    break;
                }

                this.episodeIndex = previousIndex;
                this.currentEpisode = (TogetherEpisode) this.episodeList.get(this.episodeIndex);
                this.sendEpisodeChange();
                this.setButtonEnabled(this.previousEpisodeButton, false);
                this.setButtonEnabled(this.nextEpisodeButton, false);
                break;
            case R.id.exo_settings:
                // Without a translation the settings sheet is not opened.
                if (this.currentTranslation == null) {
                    return;
                }

                if (this.settingsDialog != null) {
                    this.settingsDialog.dismiss();
                }

                this.settingsDialog = new PlayerSettingsSheet();
                this.settingsDialog.show(this.getSupportFragmentManager(), "settings");
                break;
            default:
                break;
        }

    }

    /**
     * The dialog is dismissed only while the activity is not destroyed.
     */
    public final void dismissConnectionDialog() {
        if (!this.isDestroyed() && this.connectionDialog != null) {
            this.connectionDialog.dismiss();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = this.getIntent().getExtras();
        if (extras == null) {
            this.showErrorOnUi("Произошла ошибка при получение данных, перезапустите плеер");
        } else {
            // The episode repository, chat repository and release cache come from the app
            // component's providers; releaseCache is fetched but not used further here.
            CommandSet apiComponent = App.component.commands();
            this.apiClient = (EpisodeRepository) apiComponent.episodeRepositoryProvider.get();
            this.chatRepository = (ChatRepository) apiComponent.chatRepositoryProvider.get();
            ReleaseCache releaseCache = (ReleaseCache) apiComponent.releaseCacheProvider.get();
            this.disposables = new CompositeDisposable();
            this.setContentView(R.layout.activity_together_player);
            this.qualityPreference = App.prefs.getString("quality", "Авто");
            this.isTablet = App.prefs.getBoolean("player_apad", false);
            this.rewindSetting = App.prefs.getString("rewind", "2");
            this.watermarkEnabled = AppSettings.getBool("wtfl");
            this.roomId = extras.getInt("room_id");
            this.roomPassword = extras.getInt("password", -1);
            Handler touchHandler = new Handler();
            PlayerTaskRunnable touchTask = new PlayerTaskRunnable(this, 5);
            Window window = this.getWindow();
            // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and 67108864 is
            // FLAG_TRANSLUCENT_STATUS; these are needed for setStatusBarColor to take effect.
            window.addFlags(Integer.MIN_VALUE);
            window.clearFlags(67108864);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
            this.constraintRoot = this.findViewById(R.id.constraint_layout);
            this.adFrameLayout = this.findViewById(R.id.ad_frame_layout);

            // When ads are off or the "adt" ad preference is false, the ad frame is collapsed to
            // zero height so the player takes its space.
            if (!(AppSettings.isAdsEnabled() && App.adPrefs.getBoolean("adt", true))) {
                ViewGroup.LayoutParams layoutParams = this.adFrameLayout.getLayoutParams();
                layoutParams.height = 0;
                this.adFrameLayout.setLayoutParams(layoutParams);
            }

            this.loadingProgress = this.findViewById(R.id.progressBar);

            this.playerView = this.findViewById(R.id.exo_player);
            this.playerView.showController();
            this.playerView.findViewById(R.id.exo_back).setOnClickListener(this);
            // chatButton is looked up only when watermarkEnabled is set, and every later use is
            // guarded by the same flag.
            if (this.watermarkEnabled) {
                this.chatButton = this.playerView.findViewById(R.id.chat_button);
                this.chatButton.setOnClickListener(new PlayerClickListener(this, 3));
            }

            // The rewind and fast-forward buttons work only on tablets or with rewind setting "3";
            // in all other cases they are hidden but still take up space.
            if (this.isTablet || this.rewindSetting.equals("3")) {
                this.playerView.findViewById(R.id.rew).setOnClickListener(new PlayerClickListener(this, 4));
                this.playerView.findViewById(R.id.ffwd).setOnClickListener(new PlayerClickListener(this, 5));
            } else {
                this.playerView.findViewById(R.id.rew).setVisibility(View.INVISIBLE);
                this.playerView.findViewById(R.id.ffwd).setVisibility(View.INVISIBLE);
            }

            this.rewindTimeView = (TextView) this.playerView.findViewById(R.id.rewindTime);
            View touchContainer = (RelativeLayout) this.playerView.findViewById(R.id.containerr);
            // Tablets hide the custom touch layer and rely on the built-in controller, which shows
            // itself automatically and hides after 5 s. Other devices route touches through the
            // touch provider, which gets its own handler and task 5.
            if (this.isTablet) {
                touchContainer.setVisibility(View.GONE);
                this.playerView.setUseController(true);
                this.playerView.setControllerAutoShow(true);
                this.playerView.setControllerShowTimeoutMs(5000);
            } else {
                touchContainer.setOnTouchListener(new PlayerTouchRectProvider(this, this, touchHandler, touchTask, 1));
            }

            this.titleView = this.playerView.findViewById(R.id.exo_title);
            this.subtitleView = this.playerView.findViewById(R.id.exo_episode);
            this.controlsBackground = this.findViewById(R.id.exo_controls_background);
            this.topBar = this.findViewById(R.id.top);
            this.centerControls = this.playerView.findViewById(R.id.exo_center_controls);
            this.bottomBar = this.playerView.findViewById(R.id.bottom);
            this.playPauseButton = this.playerView.findViewById(R.id.play_pause);
            ImageView pictureInPictureButton = (ImageView) this.playerView.findViewById(R.id.exo_pic);
            // The picture-in-picture button is shown and wired only on API 24+ when the system
            // feature is present; in every other case it keeps its layout visibility.
            if (VERSION.SDK_INT >= VERSION_CODES.N && this.getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
                pictureInPictureButton.setVisibility(View.VISIBLE);
                pictureInPictureButton.setOnClickListener(this);
            }

            this.fullscreenButton = (ImageView) this.playerView.findViewById(R.id.exo_fullscreen_icon);
            this.fullscreenButton.setOnClickListener(this);
            this.previousEpisodeButton = (ImageView) this.playerView.findViewById(R.id.exo_prev_episode);
            this.previousEpisodeButton.setOnClickListener(this);
            this.nextEpisodeButton = (ImageView) this.playerView.findViewById(R.id.exo_next_episode);
            this.nextEpisodeButton.setOnClickListener(this);
            this.playIcon = (ImageView) this.playerView.findViewById(R.id.icon_play);
            this.pauseIcon = (ImageView) this.playerView.findViewById(R.id.icon_pause);
            this.playerView.findViewById(R.id.exo_settings).setOnClickListener(this);
            // Content type movie, no flags, usage media, capture allowed by all, spatialization auto.
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(3).setFlags(0).setUsage(1)
                    .setAllowedCapturePolicy(1).setSpatializationBehavior(0).build();
            // Default selection parameters are built before the player; the track selector is
            // passed to the builder, and the parameters are applied after build().
            TrackSelectionParameters.Builder trackSelectorListener = new TrackSelectionParameters.Builder(this);
            this.trackSelector = trackSelectorListener.build();
            this.playerEventHandler = new DefaultTrackSelector(this);
            ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
            builder.setTrackSelector(this.playerEventHandler);
            // The data source factory from Assertions.provide backs the media source factory, so
            // every media item the player loads goes through it.
            DataSource.Factory cacheLayer = Assertions.provide(this);
            DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(cacheLayer);
            builder.setMediaSourceFactory(factory);
            this.player = builder.build();
            this.player.setTrackSelectionParameters(this.trackSelector);
            this.player.addListener(this);
            // The second argument makes the player handle audio focus, unless the "audio_focus"
            // preference turns that off.
            this.player.setAudioAttributes(audioAttributes, App.prefs.getBoolean("audio_focus", true));
            // The player is prepared and set to play before any media is set, so playback starts
            // as soon as a stream is added.
            this.player.prepare();
            this.player.setPlayWhenReady(true);
            this.playerView.setPlayer(this.player);
            this.hostTimeView = this.findViewById(R.id.host_time);
            this.headerTitleView = this.findViewById(R.id.title);
            this.headerSubtitleView = this.findViewById(R.id.subtitle);
            this.coordinatorLayout = this.findViewById(R.id.coordinator_layout);
            this.chatInputLayout = this.findViewById(R.id.relativeLayoutttt);
            this.replyForView = this.findViewById(R.id.reply_for);
            this.chatInput = this.findViewById(R.id.chatInput);
            this.findViewById(R.id.send).setOnClickListener(new PlayerClickListener(this, 6));
            // reverseLayout=true lays out the chat from the bottom, with item 0 at the bottom
            // edge.
            this.chatLayoutManager = new LinearLayoutManager(this.getBaseContext(), RecyclerView.VERTICAL, true);
            this.chatAdapter = new MessageAdapter();
            this.chatAdapter.setHasStableIds(false);
            this.chatAdapter.registerAdapterDataObserver(new ChatScrollObserver(1, this));
            // Each registration ties a layout and a model class to a TogetherPlayerCallback: 2 for
            // chat messages, 3 for notifications and 4 for episodes.
            this.chatAdapter.register(new AdapterItemHolder(R.layout.item_chat_message, ChatMessage.class, new TogetherPlayerCallback(this, 2)));
            this.chatAdapter.register(new AdapterItemHolder(R.layout.item_chat_notification, ChatNotification.class, new TogetherPlayerCallback(this, 3)));
            this.episodeAdapter = new MessageAdapter();
            this.episodeAdapter.register(new AdapterItemHolder(R.layout.item_episode, TogetherEpisode.class, new TogetherPlayerCallback(this, 4)));
            ((RecyclerView) this.findViewById(R.id.bottom_sheet_rv)).setAdapter(this.episodeAdapter);
            this.chatRecyclerView = (RecyclerView) this.findViewById(R.id.chat_rv);
            this.chatRecyclerView.setLayoutManager(this.chatLayoutManager);
            this.chatRecyclerView.setHasFixedSize(true);
            this.chatRecyclerView.setAdapter(this.chatAdapter);
            this.chatRecyclerView.addOnLayoutChangeListener(new LayoutChangeListener(4, this));
            this.chatRecyclerView.setOnTouchListener(new ListTouchListener(5, this));
            ((ImageView) this.findViewById(R.id.episodes)).setOnClickListener(new PlayerClickListener(this, 0));
            ((ImageView) this.findViewById(R.id.settings)).setOnClickListener(new PlayerClickListener(this, 1));
            ((ImageButton) this.findViewById(R.id.close)).setOnClickListener(new PlayerClickListener(this, 2));
            View shadowView = this.findViewById(R.id.shadow);
            View bottomSheetLayout = this.findViewById(R.id.bottom_sheet_layout);
            this.bottomSheetTitle = bottomSheetLayout.findViewById(R.id.title);
            // Guests without a token cannot post, so the add-message control is removed.
            if (this.token.isEmpty()) {
                this.findViewById(R.id.add_message).setVisibility(View.GONE);
            }

            this.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
            this.bottomSheetBehavior.addBottomSheetCallback(new ViewAlphaCallback(shadowView));
            // State 5 is STATE_HIDDEN: the sheet stays hidden until refreshEpisodeList expands it.
            this.bottomSheetBehavior.setState(5);
            // The centre and bottom controls start invisible until a stream reaches the ready
            // state or other code shows them.
            this.setControlsVisibility(4);
            String packageName = this.getPackageName();
            // The connector forwards media-session transport commands to the player; the session
            // is released in onDestroy.
            MediaSessionCompat mediaSession = new MediaSessionCompat(this, packageName);
            MediaSessionConnector connector = new MediaSessionConnector(mediaSession);
            connector.setPlayer(this.player);
            mediaSession.setActive(true);
            this.mediaSession = mediaSession;

            // If the activity starts in landscape, it enters immersive mode and uses the
            // side-by-side layout at once, because no configuration change will arrive for the
            // starting orientation.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.fullscreenButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_exit));
                this.enterImmersiveMode();
                this.isFullscreen = true;
                this.isPortraitLayout = true;
                this.applyLayoutMode(1);
            }

            if (this.isTablet) {
                this.fullscreenButton.setVisibility(View.INVISIBLE);
            }

            // Two 230 ms linear animators run from 1 to 0 to hide the controls and from 0 to 1 to
            // show them; animation listeners 0 and 1 apply the values, and the
            // TogetherAnimationListener variants react to start and end.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new PlayerAnimationListener(this, 0));
            ValueAnimator valueAnimator0 = ValueAnimator.ofFloat(0.0F, 1.0F);
            valueAnimator0.setInterpolator(new LinearInterpolator());
            valueAnimator0.addUpdateListener(new PlayerAnimationListener(this, 1));
            this.controlsHider = new PlayerTaskRunnable(this, 4);
            this.hideControlsAnimator = new AnimatorSet();
            this.hideControlsAnimator.setDuration(230L);
            this.hideControlsAnimator.addListener(new TogetherAnimationListener(this, 0));
            this.hideControlsAnimator.play(valueAnimator);
            this.showControlsAnimator = new AnimatorSet();
            this.showControlsAnimator.setDuration(230L);
            this.showControlsAnimator.addListener(new TogetherAnimationListener(this, 1));
            this.showControlsAnimator.play(valueAnimator0);
            // pipParamsBuilder exists only on API 26+, and every use of it is behind the same
            // version check.
            if (VERSION.SDK_INT >= VERSION_CODES.N) {
                this.pipSupported = this.getPackageManager().hasSystemFeature("android.software.picture_in_picture");
            }

            if (VERSION.SDK_INT >= VERSION_CODES.O) {
                this.pipParamsBuilder = PipUtils.newParamsBuilder();
            }

            try {
                // The socket URL comes from the "ws" setting. A malformed URL is only logged,
                // which leaves webSocketClient null.
                String socketUrl = AppSettings.getString("ws");
                URI webSocketUri = new URI(socketUrl);
                // The client is created here but not connected; onResume does the connecting.
                this.webSocketClient = new TogetherSocketClient(this, webSocketUri);
                // connect timeout can only be changed before the client is started
                synchronized (this.webSocketClient.a) {
                    if (this.webSocketClient.h) {
                        throw new IllegalStateException("Cannot set connect timeout while WebSocketClient is running");
                    }
                    // 10 000 ms is written while the lock is held and only when the client has not
                    // started.
                    this.webSocketClient.d = 10000;
                }
                this.webSocketClient.l();
                this.webSocketClient.g();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

            // The connection dialog cannot be cancelled by the user and stays until
            // dismissConnectionDialog closes it.
            if (!this.isDestroyed()) {
                this.connectionDialog = new Dialog(this);
                this.connectionDialog.setContentView(R.layout.dialog_room_connection);
                this.connectionDialog.setCancelable(false);
                this.connectionDialog.show();
            }

            // Registering with this activity as lifecycle owner removes the back callback
            // automatically when the activity is destroyed.
            this.getOnBackPressedDispatcher().addCallback(this, new androidx.activity.j0_2(3, this, true));
        }
    }

    /**
     * Replaces any open disconnect dialog with a new one and posts task 0 on a fresh main-thread
     * handler to run 3 s later.
     */
    public final void showDisconnectDialog() {
        if (this.disconnectDialog != null) {
            this.disconnectDialog.dismiss();
        }

        this.disconnectDialog = new Dialog(this);
        this.disconnectDialog.setContentView(R.layout.dialog_disconnect);
        this.disconnectDialog.show();
        (new Handler()).postDelayed(new PlayerTaskRunnable(this, 0), 3000L);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case 1:
                if (this.fullscreenButton != null) {
                    this.fullscreenButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_open));
                }

                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                this.isFullscreen = false;
                this.applyLayoutMode(3);
                if (this.inPictureInPicture) {
                    return;
                }

                this.loadBannerAd();
                return;
            case 2:
                if (this.fullscreenButton != null) {
                    this.fullscreenButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_exit));
                }

                this.enterImmersiveMode();
                this.isFullscreen = true;
                this.applyLayoutMode(1);
                if (this.inPictureInPicture) {
                    return;
                }

                this.loadBannerAd();
        }

    }

    /**
     * Rewrites the constraint layout params of the player and the chat container, then requests
     * layout on both. Mode 3 stacks the chat under the player, mode 2 makes the player full
     * display height, and mode 1 depends on isPortraitLayout. Any other mode changes nothing
     * before the layout requests.
     */
    public final void applyLayoutMode(int mode) {
        ViewGroup.MarginLayoutParams playerParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) this.playerView.getLayoutParams();
        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams chatParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) this.coordinatorLayout.getLayoutParams();
        PlayerTaskRunnable innerTask;
        if (mode == 3) {
            // Any density times 0 is 0; in a ConstraintLayout a height of 0 means
            // match-constraints, so the constraints set the player height.
            playerParams.height = (int) (0.0F * this.getResources().getDisplayMetrics().density);
            playerParams.width = -1;
            chatParams.width = -1;
            chatParams.topToBottom = this.playerView.getId();
            chatParams.startToEnd = -1;
            if (this.watermarkEnabled) {
                this.chatButton.setVisibility(View.INVISIBLE);
            }

            // Task 3 is posted on the chat list rather than run directly, so it runs after this
            // method has returned.
            innerTask = new PlayerTaskRunnable(this, 3);
            this.chatRecyclerView.post(innerTask);
        } else if (mode == 2) {
            playerParams.height = this.getResources().getDisplayMetrics().heightPixels;
            playerParams.width = -1;
            chatParams.width = -1;
            chatParams.topToBottom = this.playerView.getId();
            chatParams.startToEnd = -1;
        } else if (mode == 1) {
            // Side by side: the player takes 65% and the chat 35% of the real display width. On a
            // 2400 px wide display that gives 1560 px and 840 px, with the chat constrained to the
            // end of the player.
            if (this.isPortraitLayout) {
                // player and chat side by side
                DisplayMetrics displayMetrics = new DisplayMetrics();
                this.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
                playerParams.height = -1;
                playerParams.width = Double.valueOf(displayMetrics.widthPixels * 0.65).intValue();
                chatParams.width = Double.valueOf(displayMetrics.widthPixels * 0.35).intValue();
                chatParams.topToBottom = -1;
                chatParams.startToEnd = this.playerView.getId();
                if (this.watermarkEnabled) {
                    this.chatButton.setVisibility(View.VISIBLE);
                }

                innerTask = new PlayerTaskRunnable(this, 2);
                this.chatRecyclerView.post(innerTask);
            } else {
                playerParams.height = -1;
                playerParams.width = -1;
                chatParams.width = -1;
                chatParams.topToBottom = this.playerView.getId();
                chatParams.startToEnd = -1;
                if (this.watermarkEnabled) {
                    this.chatButton.setVisibility(View.VISIBLE);
                }
            }
        }

        // Changing layout params in place has no effect until a layout pass, so both views request
        // one.
        this.playerView.requestLayout();
        this.coordinatorLayout.requestLayout();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.isFullscreen) {
            this.enterImmersiveMode();
        }

        if (!this.isSocketStarted) {
            try {
                websocket.SocketClient socketClient = this.webSocketClient;
                // the client can be started only once
                synchronized (socketClient.a) {
                    if (socketClient.h) {
                        throw new IllegalStateException("WebSocketClient is not reusable");
                    }
                    // The client is marked as started before connecting, so any later attempt on
                    // the same client throws; the catch then logs it and finishes the activity.
                    socketClient.h = true;
                    socketClient.connect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.finish();
            }
        }

        if (this.firstResume) {
            this.firstResume = false;
            this.loadBannerAd();
        }

    }

    @Override
    public final void onDestroy() {
        this.setResult(-1, null);

        // The receiver is registered only during picture-in-picture, and unregistering a receiver
        // that is not registered throws, so any error here is ignored.
        try {
            this.unregisterReceiver(this.pipActionReceiver);
        } catch (Throwable ignored) {}

        if (this.player != null) {
            this.player.release();
        }

        if (this.mediaSession != null) {
            this.mediaSession.setActive(false);
            this.mediaSession.release();
        }

        if (this.disposables != null) {
            this.disposables.dispose();
        }
        // The empty-room message is shown only to the host, and only when roomStatus is 1.
        if (this.isHost && this.roomStatus == 1) {
            this.showErrorOnUi("Пустая комната была удалена");
        }

        this.getApplicationContext().sendBroadcast((new Intent("action.togetherplayer.leave")).putExtra("delay", 1));
        this.stopSync();
        super.onDestroy();
    }

    /**
     * Destroys the current banner and, when ads are enabled, posts task 1 to run 2 s later on a
     * new main-thread handler; the banner itself is built there.
     */
    public final void loadBannerAd() {
        if (this.bannerAd != null) {
            this.bannerAd.destroy();
        }

        if (AppSettings.isAdsEnabled() && App.adPrefs.getBoolean("adt", true)) {
            (new Handler()).postDelayed(new PlayerTaskRunnable(this, 1), 2000L);
        }

    }

    /**
     * Reloads the stream for currentTranslation after reporting progress and showing the spinner.
     * Translations with getPWB()==1 resolve through ServerAdapter with callback 6; all others go
     * through VideoSourceResolver with callback 7. currentTranslation must not be null.
     */
    public final void loadTranslation() {
        this.sendProgress();
        this.setControlsVisibility(4);
        this.loadingProgress.setVisibility(View.VISIBLE);
        // pxst is stored only when the translation has one; loadStreamUrl clears it again.
        if (this.currentTranslation.getPxst() != null) {
            AppSettings.setString("pxst", this.currentTranslation.getPxst());
        }

        if (this.currentTranslation.getPWB() == 1) {
            new ServerAdapter(this, this.currentTranslation.getSId(), this.currentTranslation.getUrl(), new TogetherPlayerCallback(this, 6));
        } else {
            VideoSourceResolver.loadByType(this.currentTranslation.getSId(), new TogetherPlayerCallback(this, 7), this.currentTranslation.getUrl());
        }

    }

    /**
     * The color filter and alpha change only the look: white at full opacity when enabled, the
     * secondary colour at 40% when disabled. setEnabled is what blocks clicks, and the
     * picture-in-picture actions and the end dialog read isEnabled.
     */
    public final void setButtonEnabled(ImageView imageView, boolean enabled) {
        if (enabled) {
            imageView.setColorFilter(ContextCompat.getColor(this, R.color.white));
            imageView.setAlpha(1.0F);
        } else {
            imageView.setColorFilter(ContextCompat.getColor(this, R.color.secondary));
            imageView.setAlpha(0.4F);
        }

        imageView.setEnabled(enabled);
    }

    /**
     * Does nothing on tablets, whose built-in controller hides itself. On other devices it starts
     * the hide animation and drops any pending delayed hide so that it does not run again.
     */
    public final void hideControls() {
        if (!this.isTablet) {
            this.hideControlsAnimator.start();
            this.playerView.removeCallbacks(this.controlsHider);
        }

    }

    /**
     * Disables both buttons for non-series content, a null list or a single episode. Otherwise
     * previous is enabled unless the index is 0, and next is enabled while another episode
     * follows: with 5 episodes and index 4, previous is on and next is off.
     */
    public final void updateNavigationButtons() {
        if (!this.isSeries) {
            this.setButtonEnabled(this.previousEpisodeButton, false);
            this.setButtonEnabled(this.nextEpisodeButton, false);
        } else if (this.episodeList != null && this.episodeList.size() != 1) {
            this.setButtonEnabled(this.previousEpisodeButton, this.episodeIndex != 0);
            this.setButtonEnabled(this.nextEpisodeButton, this.episodeIndex + 1 < this.episodeList.size());
        } else {
            this.setButtonEnabled(this.previousEpisodeButton, false);
            this.setButtonEnabled(this.nextEpisodeButton, false);
        }

    }

    /**
     * Titles the sheet by content type, rebinds the adapter to episodeList, and uses state 3
     * (STATE_EXPANDED) to open the sheet.
     */
    public final void refreshEpisodeList() {
        this.bottomSheetTitle.setText(this.isSeries ? "Серии" : "Перевод");
        this.episodeAdapter.setItems(this.episodeList);
        this.episodeAdapter.notifyDataSetChanged();
        this.bottomSheetBehavior.setState(3);
    }

    /**
     * Builds the picture-in-picture actions, never more than the system maximum, and pushes them
     * to the window. For a host of a series with remote_action "0" and a maximum of 3, the result
     * is [previous, play/pause, next]. With remote_action "1" or for non-series content it is
     * [replay 10, play/pause, forward 10]. A non-host gets only a disabled play/pause action.
     */
    public final void updatePipActions() {
        int maxActions = this.getMaxNumPictureInPictureActions();
        List actions = new ArrayList();
        String actionTitle;
        RemoteAction remoteAction;
        // The list is still empty here, so play/pause is added whenever the system allows at least
        // one action.
        if (actions.size() < maxActions) {
            boolean isPlaying = this.player.isPlaying();
            int iconResId = isPlaying ? R.drawable.ic_pause_white : R.drawable.ic_play_arrow_white;
            // The request codes 1 to 6 also serve as the broadcast extra, which gives every action
            // its own PendingIntent and lets the receiver tell them apart.
            int actionId = isPlaying ? 2 : 1;
            actionTitle = isPlaying ? "Пауза" : "Пуск";
            remoteAction = this.createRemoteAction(iconResId, actionId, actionTitle);
            // Members who are not the host see the play/pause state but cannot use it.
            if (!this.isHost) {
                PipUtils.disable(remoteAction);
            }

            actions.add(remoteAction);
        }

        // Episode actions mirror the state of the on-screen buttons, so a disabled next or
        // previous button gives a disabled action.
        if (this.isHost && this.isSeries && App.prefs.getString("remote_action", "0").equals("0")) {
            if (actions.size() < maxActions) {
                actionTitle = "Следующая серия";
                remoteAction = this.createRemoteAction(R.drawable.ic_skip_next, 4, actionTitle);
                if (!this.nextEpisodeButton.isEnabled()) {
                    PipUtils.disable(remoteAction);
                }

                actions.add(remoteAction);
            }

            if (actions.size() < maxActions) {
                actionTitle = "Предыдущая серия";
                remoteAction = this.createRemoteAction(R.drawable.ic_skip_previous, 3, actionTitle);
                if (!this.previousEpisodeButton.isEnabled()) {
                    PipUtils.disable(remoteAction);
                }

                // Previous is inserted at index 0 so it appears left of play/pause, and next is
                // appended on the right.
                actions.add(0, remoteAction);
            }
        }

        // Seek actions replace episode actions when the content is not a series or remote_action
        // is "1"; replay is inserted at the front and forward at the end.
        if (this.isHost && (!this.isSeries || App.prefs.getString("remote_action", "0").equals("1"))) {
            if (actions.size() < maxActions) {
                actionTitle = "На 10 секунд вперёд";
                remoteAction = this.createRemoteAction(R.drawable.ic_forward_10, 6, actionTitle);
                actions.add(remoteAction);
            }

            if (actions.size() < maxActions) {
                actionTitle = "На 10 секунд назад";
                remoteAction = this.createRemoteAction(R.drawable.ic_replay_10, 5, actionTitle);
                actions.add(0, remoteAction);
            }
        }

        // If applying the parameters throws, pipFailed is set and picture-in-picture is not
        // attempted again.
        PipUtils.setActions(this.pipParamsBuilder, actions);

        try {
            this.setPictureInPictureParams(this.pipParamsBuilder.build());
        } catch (Exception e) {
            this.pipFailed = true;
            e.printStackTrace();
        }

    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPip) {
        if (VERSION.SDK_INT < VERSION_CODES.O) {
            super.onPictureInPictureModeChanged(isInPip);
            this.inPictureInPicture = isInPip;
            if (isInPip) {
                this.hideControls();
            } else {
                if (this.isTablet) {
                    this.playerView.setUseController(true);
                }

                this.player.setPlayWhenReady(true);
            }

            if (this.getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
                this.finishAndRemoveTask();
            } else if (this.getLifecycle().getCurrentState() == Lifecycle.State.STARTED && this.previousPortraitLayout != this.isPortraitLayout) {
                this.isPortraitLayout = this.previousPortraitLayout;
            }
        }

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null && intent.getExtras().getInt("room_id", -1) != this.roomId) {
            this.stopSync();
            this.finishAndRemoveTask();
        }

    }

    /**
     * Hides the status and navigation bars with sticky immersive mode, so they return only briefly
     * after a swipe; on API 28+ the window's display-cutout mode is also adjusted.
     */
    public final void enterImmersiveMode() {
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (VERSION.SDK_INT >= VERSION_CODES.P) {
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            WindowUtils.applyCutoutMode(params);
            this.getWindow().setAttributes(params);
        }

    }

    /**
     * Copies the known labels found in availableQualities into a label-to-label map and drops any
     * other key. ArrayMap does not keep insertion order, so the order of the checks does not set
     * the iteration order.
     */
    public final ArrayMap buildQualityMap() {
        ArrayMap map = new ArrayMap<>();
        if (this.availableQualities.containsKey("2160p")) {
            map.put("2160p", "2160p");
        }

        if (this.availableQualities.containsKey("1080p")) {
            map.put("1080p", "1080p");
        }

        if (this.availableQualities.containsKey("720p")) {
            map.put("720p", "720p");
        }

        if (this.availableQualities.containsKey("480p")) {
            map.put("480p", "480p");
        }

        if (this.availableQualities.containsKey("360p")) {
            map.put("360p", "360p");
        }

        if (this.availableQualities.containsKey("240p")) {
            map.put("240p", "240p");
        }

        if (this.availableQualities.containsKey("Авто")) {
            map.put("Авто", "Авто");
        }

        return map;
    }

    /**
     * Wraps the icon and title into a RemoteAction whose broadcast carries the request code as
     * "extra.remote.control". FLAG_IMMUTABLE is required for PendingIntents on Android 12 and
     * later.
     */
    public final RemoteAction createRemoteAction(int iconResId, int requestCode, String title) {
        PipUtils.prepareRemoteAction();
        return PipUtils.newRemoteAction(Icon.createWithResource(this, iconResId), title, title,
                PendingIntent.getBroadcast(this, requestCode,
                        (new Intent("action.remote.control")).putExtra("extra.remote.control", requestCode), PendingIntent.FLAG_IMMUTABLE));
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        this.currentSubtitleUrl = "off";
        UnmodifiableListIterator groupIterator = tracks.getGroups().listIterator(0);

        while (groupIterator.hasNext()) {
            Tracks.Group group = (Tracks.Group) groupIterator.next();
            // Only the first format of each group is checked for the MIME type and language.
            Format format = group.getMediaTrackGroup().getFormat(0);
            if ("text/vtt".equals(format.sampleMimeType) && group.isSelected()) {
                this.currentSubtitleUrl = format.language;
            }
        }
    }

    @Override
    public final void onCues(List cues) {
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public final void onVolumeChanged(float volume) {
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        this.showErrorOnUi("Ошибка воспроизведения! \n" + error.getLocalizedMessage() + ", " + error.getErrorCodeName());
        this.loadingProgress.setVisibility(View.GONE);
        this.showControlsAnimator.start();
        this.playerView.postDelayed(this.controlsHider, 5000L);
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean enabled) {
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        if (this.isSeries && playbackState == 4 && this.player.getCurrentPosition() > 0L) {
            if (!this.isHost) {
                return;
            }

            // Auto-switch needs the "auto_switch" preference and an episode that did not end
            // through a seek to its end; failing either shows the dialog. The dialog's checkbox
            // starts from the same preference and is handed to the dismiss listener.
            if (App.prefs.getBoolean("auto_switch", false) && !this.episodeFinished) {
                if (this.nextEpisodeButton.isEnabled() && this.episodeList != null && this.episodeIndex + 1 < this.episodeList.size()) {
                    this.currentEpisode = (TogetherEpisode) this.episodeList.get(++this.episodeIndex);
                    this.sendEpisodeChange();
                    this.setButtonEnabled(this.previousEpisodeButton, false);
                    this.setButtonEnabled(this.nextEpisodeButton, false);
                }
            } else {
                Dialog episodeEndedDialog = new Dialog(this);
                episodeEndedDialog.setContentView(R.layout.dialog_episode_ended);
                CheckBox autoSwitchCheckbox = episodeEndedDialog.findViewById(R.id.autoSwitch);
                TextView restartButton = episodeEndedDialog.findViewById(R.id.restart);
                TextView nextButton = episodeEndedDialog.findViewById(R.id.next);
                restartButton.setOnClickListener(new PlayerControlListener(this, episodeEndedDialog, 0));
                if (this.nextEpisodeButton.isEnabled()) {
                    nextButton.setVisibility(View.VISIBLE);
                    nextButton.setOnClickListener(new PlayerControlListener(this, episodeEndedDialog, 1));
                }

                autoSwitchCheckbox.setChecked(App.prefs.getBoolean("auto_switch", false));
                episodeEndedDialog.setOnDismissListener(new AutoSwitchDismissListener(autoSwitchCheckbox, 1));
                episodeEndedDialog.show();
            }

            // Clears the seek-to-end marker after either branch, so it affects only one ended
            // state.
            this.episodeFinished = false;
        } else if (playbackState == 3) {
            this.updateNavigationButtons();
            if (this.isTablet && this.seekLeftOffset == 0 && this.seekRightOffset == 0) {
                this.setControlsVisibility(View.VISIBLE);
            }

            this.loadingProgress.setVisibility(View.GONE);
            if (this.isTablet && !this.playerView.getUseController() && !this.inPictureInPicture) {
                this.playerView.setUseController(true);
            }

            this.player.setPlayWhenReady(true);
            // A pending seek that reached or passed the duration marks the episode as finished, so
            // the coming ended state shows the dialog instead of switching.
            if (this.lastSeekPosition >= this.player.getDuration()) {
                this.episodeFinished = true;
            }

            this.lastSeekPosition = 0L;
        }

        if (playbackState == 2) {
            // Applied on the first buffering state after being set, so a seek requested while the
            // media loads lands once the player has a source.
            if (this.pendingSeekPosition > 0L) {
                this.player.seekTo(this.pendingSeekPosition);
                this.lastSeekPosition = this.pendingSeekPosition;
                this.pendingSeekPosition = 0L;
            }

            if (this.seekLeftOffset == 0 && this.seekRightOffset == 0) {
                this.loadingProgress.setVisibility(View.VISIBLE);
            }

            this.playPauseButton.setVisibility(View.INVISIBLE);
        } else {
            this.playPauseButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Changes only the centre controls and the bottom bar; the top bar keeps its visibility.
     */
    public final void setControlsVisibility(int visibility) {
        this.centerControls.setVisibility(visibility);
        this.bottomBar.setVisibility(visibility);
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        this.currentResolution = toQualityLabel(videoSize.height);
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        if (this.pipSupported && VERSION.SDK_INT >= VERSION_CODES.O && !this.pipFailed) {
            this.updatePipActions();
        }

        if (!this.isHost) {
            if (isPlaying) {
                this.playIcon.setVisibility(View.GONE);
                this.pauseIcon.setVisibility(View.VISIBLE);
            } else {
                this.playIcon.setVisibility(View.VISIBLE);
                this.pauseIcon.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
    }

    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPip, Configuration configuration) {
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            super.onPictureInPictureModeChanged(isInPip, configuration);
            this.inPictureInPicture = isInPip;
            if (isInPip) {
                PlatformCompat.registerActivityReceiver(this, this.pipActionReceiver, new IntentFilter("action.remote.control"));
                this.hideControls();
            } else {
                if (this.isTablet) {
                    this.playerView.setUseController(true);
                }

                try {
                    this.unregisterReceiver(this.pipActionReceiver);
                } catch (Throwable ignored) {}

                this.player.setPlayWhenReady(true);
            }

            // The mode flag is checked again, so the task is finished only when picture-in-picture
            // has ended while the activity is stopped.
            if (this.getLifecycle().getCurrentState() == Lifecycle.State.CREATED && !this.inPictureInPicture) {
                this.finishAndRemoveTask();
            } else if (this.getLifecycle().getCurrentState() == Lifecycle.State.STARTED && !this.inPictureInPicture && this.previousPortraitLayout != this.isPortraitLayout) {
                this.isPortraitLayout = this.previousPortraitLayout;
            }

        }
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }
}
