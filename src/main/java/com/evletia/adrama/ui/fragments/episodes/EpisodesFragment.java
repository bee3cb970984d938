/*
 * Shows a release's seasons, then one season's episodes or translations, as a Moxy view that
 * EpisodesPresenter drives, and starts playback or downloads for the chosen item. onCreate loads
 * the viewed episodes, colours and settings. onViewCreated builds the toolbar, the pull-to-refresh
 * layout and an adapter with a Season holder; setSwipeEnabled later adds the Episode holder and
 * fixes seriesMode. onBackPressed and the static helpers read and change presenter state (stage,
 * seasons, episodes) directly, and each gets the fragment as a parameter. Each player launch goes
 * through intentLauncher right after currentPlayer is set, and a setting decides whether downloads
 * go to an in-app service, an external app or the system DownloadManager.
 */
package com.evletia.adrama.ui.fragments.episodes;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dispatch.TaskRunnable;
import app.episodes.ui.EpisodeDialogTask;
import app.player.listeners.MultiActionRunnable;
import app.storage.EpisodeDatabase;
import app.tasks.ActionTask;
import app.ui.DeferredActionRunnable;
import sortmenu.BackPressHandler;
import base.BaseFragment;
import util.map.AppSettings;

import com.evletia.adrama.App;
import com.evletia.adrama.MyDownloadService;
import com.evletia.adrama.R;
import com.evletia.adrama.model.video.Episode;
import com.evletia.adrama.model.video.Season;
import com.evletia.adrama.model.video.Translation;
import com.evletia.adrama.presentation.episodes.EpisodesPresenter;
import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;
import com.evletia.adrama.ui.activities.players.WebPlayerActivity;
import com.evletia.adrama.ui.activities.players.YouTubeActivity;

import ui.AppReceiver;

import com.google.android.exoplayer2.offline.DownloadRequest;

import download.DownloadController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


import adapter.MessageAdapter;
import adapter.LongClickWrapper;
import adapter.AdapterItemHolder;

import moxy.presenter.InjectPresenter;

import server.ServerAdapter;

import tracking.EventTracker;

import wc.DownloadsView;

public class EpisodesFragment extends BaseFragment implements DownloadsView, BackPressHandler {
    /**
     * Source ids, held as strings, whose entries are filtered out of the non-series list. onCreate
     * fills it from the comma-separated hided_sources setting and updateHiddenSource changes it.
     */
    public ArrayList hiddenSources = null;
    public static final int DEFAULT_FLAG = 0;

    /**
     * Title and label colours: viewedColor when an episode's viewed flag is 1, textColor
     * otherwise. Night mode picks which pair is loaded.
     */
    public int viewedColor;
    public int textColor;

    public MessageAdapter adapter;
    public EpisodeDatabase db;
    /**
     * Set by setSwipeEnabled. When true there is no hidden-source filtering, rows show comment
     * counts and translation badges, the download check is per episode, and player intents carry
     * series_type true.
     */
    public boolean seriesMode;

    /**
     * Player kind being launched, set just before intentLauncher.launch: 1 internal, 2 external
     * video app, 4 YouTube, 5 web. It stays -1 until the first launch.
     */
    public int currentPlayer = -1;

    public Dialog loadingDialog;

    /**
     * Stays false unless onCreate reads ep_downloadable. When true, bindEpisode shows and wires
     * each row's download button.
     */
    public boolean downloadsSupport;

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult before
     * the fragment is created. Each player launch and the external-download intent use this
     * launcher.
     */
    public final ActivityResultLauncher intentLauncher =
            this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new EpisodesCallbacks(this,3));

    public final ActivityResultLauncher requestPermissionLauncher =
            this.registerForActivityResult(new resultcontracts.IndexedResultContract(1),
                    new EpisodeResultHandler(this,1));

    public final ActivityResultLauncher externalDownloaderLauncher =
            this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new EpisodeResultHandler(this,0));

    /**
     * Must be non-null by the time super.onCreate returns, because onCreate writes viewedEpisodes
     * into it right after.
     */
    @InjectPresenter
    EpisodesPresenter presenter;

    public Toolbar toolbar;
    public MenuItem sortMenuItem;
    public SwipeRefreshLayout refreshLayout;

    public final AppReceiver refreshTask = new AppReceiver(13, this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App app = App.instance;
        db = app.getDatabase();

        // A missing extra_release_id reads as 0, as Bundle.getInt does.
        presenter.viewedEpisodes = db.getViewedEpisodes(requireArguments().getInt("extra_release_id"));

        // The host must be MainActivity, or this cast throws ClassCastException.
        if (((MainActivity) requireActivity()).isNightMode()) {
            textColor = ContextCompat.getColor(requireContext(), R.color.night_textPrimary);
            viewedColor = ContextCompat.getColor(requireContext(), R.color.night_episodeViewed);
        }
        else {
            textColor = ContextCompat.getColor(requireContext(), R.color.textPrimary);
            viewedColor = ContextCompat.getColor(requireContext(), R.color.episodeViewed);
        }

        // Same as !checkEnabled || !blocked. With the check on and downloads blocked,
        // downloadsSupport keeps its false default; with the check off, it takes the
        // ep_downloadable value.
        if ((AppSettings.isDownloadCheckEnabled() && !AppSettings.isDownloadBlocked()) || !AppSettings.isDownloadCheckEnabled())
            downloadsSupport = AppSettings.getBoolean("ep_downloadable");

        // For example "3,5" becomes ["3","5"], which showTranslations compares with
        // String.valueOf(episode.getSId()).
        hiddenSources = new ArrayList<>(Arrays.asList(AppSettings.getString("hided_sources").split(",")));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_refresh, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.episodes_menu);
        // The menu, refresh, season click, episode rows and result launcher each get an
        // EpisodesCallbacks with this fragment and their own integer code.
        toolbar.setOnMenuItemClickListener(new EpisodesCallbacks(this, 0));

        sortMenuItem = toolbar.getMenu().findItem(R.id.menu_episodes);

        if (App.preferences.getBoolean("sortepisodes", false)) {
            sortMenuItem.setIcon(R.drawable.ic_sort_desc);
        }

        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new EpisodesCallbacks(this, 1));

        adapter = new MessageAdapter();
        // The adapter starts with only a Season holder; setSwipeEnabled adds the Episode one
        // later.
        adapter.i(new AdapterItemHolder(R.layout.item_season, Season.class, new EpisodesCallbacks(this, 2)));

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showContent() {
        // Each call builds a new dialog and replaces the reference, so showEmpty dismisses only
        // the latest one.
        loadingDialog = new Dialog(requireContext(), R.style.Theme_DoNotDim);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.show();
    }

    @Override
    public void setEmptyVisible(boolean isVisible) {
        refreshLayout.setRefreshing(isVisible);
    }

    @Override
    public void setSwipeEnabled(boolean isEnabled) {

        // Once set, seriesMode is read by showTranslations, showToast, bindEpisode and the player
        // intents.
        this.seriesMode = isEnabled;

        // A true value does not re-enable refresh, so a layout that was disabled earlier stays
        // disabled.
        if (!isEnabled) {
            refreshLayout.setEnabled(false);
        }

        // The thumbnail row (code 4) needs series mode and episodes_view at "1", which is also the
        // default. Any other case uses the translation row (code 5).
        if (isEnabled && App.settings.getString("episodes_view", "1").equals("1")) {
            adapter.i(new AdapterItemHolder(R.layout.item_episode_with_thumb, Episode.class, new EpisodesCallbacks(this, 4)));
        } else {
            adapter.i(new AdapterItemHolder(R.layout.item_episode_translate_completed_2, Episode.class, new EpisodesCallbacks(this, 5)));
        }

    }

    @Override
    public void updateList(List<Season> seasons) {
        // Season stage: the subtitle is cleared and sort is hidden until showTranslations shows it
        // again.
        toolbar.setTitle("Выберите сезон");
        toolbar.setSubtitle(null);

        adapter.k(seasons);
        adapter.notifyDataSetChanged();

        sortMenuItem.setVisible(false);
    }

    @Override
    public void showTranslations(String title, List<Episode> episodes) {
        // Series mode gets one title. Otherwise, more than one entry gets another title, and zero
        // or one entry gets a third.
        if (seriesMode) {
            toolbar.setTitle("Выберите серию");
        }
        else if (episodes.size() > 1) {
            toolbar.setTitle("Выберите перевод");
        }
        else {
            toolbar.setTitle("Перевод");
        }

        // Works on a copy, so the caller's list is never changed. The loop runs over the original,
        // so removing items cannot cause ConcurrentModificationException.
        List<Episode> episodesWithoutHiddenSources = new ArrayList<>(episodes);

        // Only applies outside series mode. Example: hidden ["3","5"] and source ids 3, 5 and 7
        // leave only 7. If only 3 and 5 are present, the copy would be empty, so a message is
        // shown and all entries stay.
        if (!seriesMode && hiddenSources != null && !hiddenSources.isEmpty()) {
            for (Episode episode : episodes) {
                if (hiddenSources.contains(String.valueOf(episode.getSId())))
                    episodesWithoutHiddenSources.remove(episode);
            }

            if (episodesWithoutHiddenSources.isEmpty())
                showMessage("Доступны только скрытые источники");
            else
                episodes = episodesWithoutHiddenSources;
        }
        else {
            episodes = episodesWithoutHiddenSources;
        }

        toolbar.setSubtitle(title);

        adapter.k(episodes);
        adapter.notifyDataSetChanged();

        sortMenuItem.setVisible(true);
    }

    @Override
    public void showCount(int count) {
        // The count is used as an adapter position: only that one row is rebound.
        adapter.notifyItemChanged(count);
    }

    @Override
    public void showEmpty() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        if (getActivity() == null) return;

        // Posted to the UI thread so callers off the main thread can use it. It is dropped if the
        // fragment is detached.
        requireActivity().runOnUiThread(new EpisodeDialogTask(this, 0, message));
    }

    @Override
    public void showHint(String uuid) {
        // Removes the viewed mark of the episode
        db.database.delete("episodes_viewed", "episode_id = ?", new String[]{uuid});
    }

    @Override
    public void showError(String url) {
        // The url argument goes into the "id" extra.
        currentPlayer = 4;

        Intent intent = new Intent(getContext(), YouTubeActivity.class);
        intent.putExtra("id", url);
        intentLauncher.launch(intent);
    }

    @Override
    public void showSeasons(int releaseId, int episodeId, int episodePosition, List list) {
        // Release id and title come from the fragment arguments; season, episode and translation
        // index come from the parameters, with releaseId sent as season_id.
        currentPlayer = 1;

        Intent intent = new Intent(getContext(), InternalPlayerActivity.class);
        intent.putExtra("release_id", requireArguments().getInt("extra_release_id"));
        intent.putExtra("title", requireArguments().getString("extra_release_title"));
        intent.putExtra("series_type", seriesMode);

        intent.putExtra("season_id", releaseId);
        intent.putExtra("episode", episodeId);
        intent.putExtra("translation", episodePosition);
        // The cast throws ClassCastException unless list is an ArrayList.
        intent.putParcelableArrayListExtra("translations", (ArrayList) list);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intentLauncher.launch(intent);
    }

    @Override
    public void showSelectionPlayer(int defPlayer) {
        final Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.dialog_player_select);

        CheckBox remember = dialog.findViewById(R.id.remember);
        TextView internal = dialog.findViewById(R.id.internal);
        TextView external = dialog.findViewById(R.id.external);
        TextView web = dialog.findViewById(R.id.web);

        // Internal and external need defPlayer 1, 3 or at least 6. Then 8 and 9 drop internal, and
        // 6 and 7 drop external. For example, 1 gives both, 6 gives internal only and 8 gives
        // external only.
        if (defPlayer == 3 || defPlayer == 1 || defPlayer >= 6) {
            if (defPlayer != 8 && defPlayer != 9) {
                internal.setVisibility(View.VISIBLE);
                internal.setOnClickListener(new FilterDialogClickListener(this, remember, dialog, 0));
            }

            if (defPlayer != 6 && defPlayer != 7) {
                external.setVisibility(View.VISIBLE);

                external.setOnClickListener(new FilterDialogClickListener(this, remember, dialog, 1));
            }
        }

        // Web is offered for every value except 1, 6 and 8, so 0, 2 and 5 show web alone. Only
        // options made visible here get click listeners.
        if (defPlayer != 1 && defPlayer != 6 && defPlayer != 8) {
            web.setVisibility(View.VISIBLE);

            web.setOnClickListener(new FilterDialogClickListener(this, remember, dialog, 2));
        }

        // Value 4 hides the remember checkbox and adds a YouTube choice that receives defPlayer
        // and the dialog.
        if (defPlayer == 4) {
            remember.setVisibility(View.GONE);

            TextView youTube = dialog.findViewById(R.id.youtube);
            youTube.setVisibility(View.VISIBLE);
            youTube.setOnClickListener(new ResetOptionClickListener(this, defPlayer, dialog));
        }

        dialog.show();
    }

    @Override
    public void showToast(String value) {
        boolean downloaded;

        // In series mode only this episode (value) is checked. Otherwise any downloads row for the
        // release blocks it. Playback starts only when nothing is found.
        if (seriesMode) {
            downloaded = db.hasDownload(value);
        }
        else {
            String selection = "release_id = ?";
            String[] selectionArgs = {String.valueOf(requireArguments().getInt("extra_release_id"))};
            Cursor cursor = db.database.query("downloads", db.downloadColumns, selection, selectionArgs,
                    null, null, null);

            downloaded = cursor.getCount() > 0;

            cursor.close();
        }

        if (downloaded) {
            showAlert("Внимание", "Данная серия уже есть в загрузках." +
                    " Сначала необходимо удалите эту серию из загрузок," +
                    " чтобы скачать её с другим переводом или качеством.");
        }
        else {
            presenter.playEpisode();
        }
    }

    @Override
    public void showAlert(String title, String message) {
        if (getActivity() == null) return;

        // Hands title and message to a MultiActionRunnable posted on the UI thread; nothing
        // happens if the fragment is detached.
        requireActivity().runOnUiThread(new MultiActionRunnable(this, title, message, 1));
    }

    @Override
    public void showNoInternet() {
        // Asks MainActivity for an interstitial ad, but only when ads are enabled and the fragment
        // is attached.
        boolean enabledInterstitialAd = AppSettings.isInterstitialAdEnabled();

        if (enabledInterstitialAd) {
            if (getActivity() == null) return;

            ((MainActivity) requireActivity()).showInterstitialAd();
        }
    }

    @Override
    public void openPlayer(String id, int playerCount, Translation playerItem, String link) {
        // Also sends the poster argument, and passes the episode id string, number, translation
        // and url unchanged.
        currentPlayer = 5;

        Intent intent = new Intent(requireContext(), WebPlayerActivity.class);
        intent.putExtra("release_id", requireArguments().getInt("extra_release_id"));
        intent.putExtra("title", requireArguments().getString("extra_release_title"));
        intent.putExtra("poster", requireArguments().getString("extra_poster"));
        intent.putExtra("series_type", seriesMode);

        intent.putExtra("episode_id", id);
        intent.putExtra("episode_number", playerCount);
        intent.putExtra("translation", playerItem);
        intent.putExtra("url", link);

        intentLauncher.launch(intent);
    }

    @Override
    public void showDownloads(List downloads) {
        if (getActivity() == null) return;

        requireActivity().runOnUiThread(new EpisodeDialogTask(this, 1, downloads));
    }

    @Override
    public void showDownloadProgress(int id, String uuid, int percent, long size) {
        // Saves the percent and size as the viewed record for this id and uuid.
        db.saveViewedEpisode(id, uuid, percent, size);
    }

    @Override
    public void showFilters(String titlePart, LinkedHashMap<String, String> map, String[] urlAndQuality) {
        if (getActivity() == null) return;

        requireActivity().runOnUiThread(new TaskRunnable(this, map, titlePart, urlAndQuality, 10));
    }

    @Override
    public void showEpisodeStatus(int id, String title) {
        if (getActivity() == null) return;

        // Skipped when detached; the ServerAdapter's callback is EpisodesCallbacks code 6.
        new ServerAdapter(getActivity(), id, title, new EpisodesCallbacks(this, 6));
    }

    @Override
    public boolean onBackPressed() {
        // Stage 1 is the season list and stage 2 the episode list, as shown by stage 2 going back
        // to stage 1 with updateList(seasons).
        EpisodesPresenter p = this.presenter;
        int stage = p.stage;
        DownloadController c = p.episodeInfo;

        switch (stage) {
            case 1:
                c.c();

                break;

            // With one season there is no list to go back to, so c is called as at stage 1. With
            // several seasons the list is shown again. With none loaded, a message is shown and c
            // is called.
            case 2:
                p.stage = 1;

                if (p.seasons != null) {
                    if (p.seasons.size() == 1) {
                        c.c();

                        break;
                    }
                    else {
                        p.getViewState().updateList(p.seasons);
                    }
                }
                else {
                    p.getViewState().showMessage("Ошибка списка сезонов");

                    c.c();
                }

                break;
        }

        // Returns true for every stage, including values other than 1 and 2, which do nothing.
        return true;
    }

    /**
     * If the season already has episodes, the presenter moves to stage 2 and shows them with
     * viewed marks applied. Otherwise it calls loadSeasons(false).
     */
    public static void onSeasonSelected(EpisodesFragment fragment, Season season) {
        EpisodesPresenter presenter = fragment.presenter;
        presenter.season = season;

        if (season.getEpisodes() != null) {
            presenter.stage = 2;
            presenter.episodes = season.getEpisodes();
            presenter.applyViewedState();
            presenter.showEpisodeList();
        }
        else {
            presenter.loadSeasons(false);
        }
    }

    public static void onTranslationSelected(EpisodesFragment fragment, Translation translation, Dialog dialog) {
        fragment.presenter.onTranslationSelected(translation);
        dialog.dismiss();
    }

    /**
     * A null actions array means play. Otherwise actions is {episode id, episode number,
     * translation title} (named quality, translation and serial below), and the number must parse
     * as an int.
     */
    public static void handlePlaybackOrDownload(EpisodesFragment fragment, String link, String title, String[] actions, final Dialog dialog) {
        // A null link only gives an error message, and the dialog stays open.
        if (link != null) {
            final String releaseTitle = fragment.requireArguments().getString("extra_release_title");
            String episodeTitle = releaseTitle + title;

            if (actions == null) {

                // Prepare & Launch.
                fragment.presenter.markViewed();

                fragment.presenter.loadEpisodeLink();

                fragment.currentPlayer = 2;

                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                // Any app that can view video/mp4 may answer. Title and name are the release title
                // and episode title joined with nothing between them: "Show" and " - 3" give "Show
                // - 3".
                intent2.setDataAndType(Uri.parse(link), "video/mp4");
                intent2.putExtra("title", episodeTitle);
                intent2.putExtra("name", episodeTitle);
                // When no app handles the intent, an alert is shown; the play path never dismisses
                // the dialog.
                try {
                    fragment.intentLauncher.launch(intent2);
                } catch (ActivityNotFoundException e3) {
                    fragment.showAlert(
                            "Ошибка",
                            "Не удалось найти приложение для воспроизведение видео. Попробуйте использовать внутренний или веб-плеер."
                    );
                }
            }
            else {
                // Download method: "0" - in-app downloads, "2" - external app, otherwise the system DownloadManager
                if (AppSettings.getDownloadMethod().equals("0")) {
                    // All three entries must be present, or indexing throws.
                    String quality = actions[0];
                    String translation = actions[1];
                    String serial = actions[2];

                    // When no poster is stored for the release, ActionTask 24 runs on a one-thread
                    // executor. shutdown still lets that task finish, then stops the thread.
                    if (EventTracker.findPoster(
                            String.valueOf(fragment.requireArguments().getInt("extra_release_id"))
                    ) == null) {
                        final String poster = fragment.requireArguments().getString("extra_poster");
                        final String id = String.valueOf(fragment.requireArguments().getInt("extra_release_id"));

                        ExecutorService executorService = Executors.newSingleThreadExecutor();
                        executorService.execute(new ActionTask(24, id, poster));
                        executorService.shutdown();
                    }

                    // Saved to the database first. translation must parse as an int, or
                    // NumberFormatException is thrown before anything is queued.
                    fragment.db.insertDownload(fragment.requireArguments().getInt("extra_release_id"),
                            fragment.requireArguments().getString("extra_release_title"), quality,
                            Integer.parseInt(translation), serial, 0);

                    // Example: series mode, title "Show", translation "3" and serial "Sub" give
                    // "Show | 3 серия | Sub"; outside series mode they give "Show | Sub".
                    String sTranslation = fragment.seriesMode ? " | " + translation + " серия" : "";
                    String dbPath = sTranslation + " | ";
                    dbPath = dbPath + serial;

                    // The id is release id plus episode id, e.g. 42 and "720" give "42_720", as
                    // the downloads screen reads it.
                    String id = fragment.requireArguments().getInt("extra_release_id") + "_" + quality;

                    DownloadRequest.Builder builder = new DownloadRequest.Builder(id, Uri.parse(link));
                    builder.setData((fragment.requireArguments().getString("extra_release_title") + dbPath).getBytes(com.google.common.base.Charsets.UTF_8));
                    DownloadRequest g = builder.build();

                    Context applicationContext = fragment.requireContext().getApplicationContext();
                    // Sends the request to MyDownloadService with the ADD_DOWNLOAD action, not in
                    // the foreground, with stop reason 0.
                    applicationContext.startService(new Intent(applicationContext, MyDownloadService.class)
                            .setAction("com.google.android.exoplayer.downloadService.action.ADD_DOWNLOAD")
                            .putExtra("foreground", false)
                            .putExtra("download_request", g)
                            .putExtra("stop_reason", 0));

                    fragment.showMessage("Добавлено в загрузки");
                } else if (AppSettings.getDownloadMethod().equals("2")) {
                    // Opens the raw link with ACTION_VIEW and no MIME type.
                    Intent intent3 = new Intent(Intent.ACTION_VIEW);
                    intent3.setData(Uri.parse(link));
                    try {
                        fragment.intentLauncher.launch(intent3);

                    } catch (ActivityNotFoundException e) {
                        fragment.showAlert("Ошибка", "Не удалось найти приложение для загрузки видео.");
                    }

                } else {
                    // The ":hls:manifest.m3u8" part is removed. Otherwise ".m3u8" is replaced by
                    // ".mp4" as a regex whose dot matches any character, so "a/v.m3u8" becomes
                    // "a/v.mp4".
                    if (link.contains(":hls:manifest.m3u8")) {
                        link = link.replaceAll(":hls:manifest.m3u8", "");
                    } else if (link.contains("m3u8")) {
                        link = link.replaceAll(".m3u8", ".mp4");
                    }

                    // If the fragment is detached, nothing is enqueued, but the dialog is still
                    // dismissed below.
                    if (fragment.getActivity() != null) {
                        String filename = episodeTitle + ".mp4";

                        Uri uri = Uri.parse(link);
                        // Saves release title plus episode title plus ".mp4" in the public
                        // Downloads folder, over metered and roaming networks, with a notification
                        // that stays after completion.
                        DownloadManager.Request request = new DownloadManager.Request(uri)
                                .setTitle(filename)
                                .setDescription("Downloading...")
                                .setDestinationInExternalPublicDir(
                                        Environment.DIRECTORY_DOWNLOADS,
                                        filename
                                )
                                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                .setAllowedOverMetered(true)
                                .setAllowedOverRoaming(true);

                        DownloadManager downloadManager = (DownloadManager) fragment.requireActivity()
                                .getSystemService(Context.DOWNLOAD_SERVICE);

                        if (downloadManager == null) {
                            fragment.showMessage("Не удалось начать загрузку");
                        } else {
                            downloadManager.enqueue(request);

                            fragment.showMessage("Загрузка началась...");
                        }

                    }
                }

                // Reached after any of the three download methods, whatever their outcome.
                dialog.dismiss();

            }

        }
        else {
            fragment.showMessage("Не удалось получить ссылку на видео");
        }
    }

    @Override
    public void showReleases(List newData, boolean panelUpdate) {
        if (getActivity() == null) return;

            requireActivity().runOnUiThread(
                    new DeferredActionRunnable(this, newData, panelUpdate, 1)
            );
    }

    /**
     * ArrayList keeps duplicates, and remove drops only the first match, so a name added twice
     * needs two removals.
     */
    public static void updateHiddenSource(EpisodesFragment fragment, String name, boolean add) {
        if (add) {
            fragment.hiddenSources.add(name);
        }
        else {
            fragment.hiddenSources.remove(name);
        }
        
        // Only the non-series list is filtered, so only that list is rebuilt.
        if (!fragment.seriesMode) {
            fragment.presenter.showEpisodeList();
        }
    }

    public void bindEpisode(final adapter.ViewHolder holder, final Episode episode) {
        // The holder passed in must be an ItemHolder.
        net.rx.call.ItemHolder h = (net.rx.call.ItemHolder) holder;

        // Click and long click use EpisodeActions codes 0 and 1; the long-click one is wrapped in
        // LongClickWrapper.
        h.setClickListener(R.id.container, new EpisodeActions(this, episode, 0));

        LongClickWrapper m = new LongClickWrapper(
                new EpisodeActions(this, episode, 1)
        );

        h.findView(R.id.container).setOnLongClickListener(m);

        if (seriesMode) {
            h.setText(R.id.comments_count, String.valueOf(episode.getCommentsCount()));

            h.withView(R.id.comments, new EpisodeActions(this, episode, 2));
        }

        // The download button is made visible and wired only when downloadsSupport is true.
        if (downloadsSupport) {
            ImageView download = (ImageView) h.findView(R.id.download);
            download.setVisibility(View.VISIBLE);

            download.setOnClickListener(new EpisodeOptionsClickListener(this, episode, 0));
        }

        TextView textView = (TextView) h.findView(R.id.title);
        textView.setText(episode.getTitle());
        // A viewed flag of 1 selects viewedColor; any other value uses textColor.
        textView.setTextColor(episode.getViewed() == 1 ? viewedColor : textColor);

        if (!seriesMode) return;

        // Type 0 shows auto only, 1 sub only, 2 voice only, and 3 sub and voice. A negative type
        // hides the container; types above 3 show it without changing the labels.
        if (episode.getTranslationType() >= 0) {
            h.setVisibility(R.id.completed_container, View.VISIBLE);

            TextView completedAuto = (TextView) h.findView(R.id.auto_completed);
            TextView completedSub = (TextView) h.findView(R.id.sub_completed);
            TextView completedVoice = (TextView) h.findView(R.id.voice_completed);

            if (episode.getTranslationType() == 0) {
                completedAuto.setVisibility(View.VISIBLE);
                completedSub.setVisibility(View.GONE);
                completedVoice.setVisibility(View.GONE);

                completedAuto.setTextColor(episode.getViewed() == 1 ? viewedColor : textColor);
            }
            else if (episode.getTranslationType() == 1) {
                completedAuto.setVisibility(View.GONE);
                completedSub.setVisibility(View.VISIBLE);
                completedVoice.setVisibility(View.GONE);

                completedSub.setTextColor(episode.getViewed() == 1 ? viewedColor : textColor);
            }
            else if (episode.getTranslationType() == 2) {
                completedAuto.setVisibility(View.GONE);
                completedSub.setVisibility(View.GONE);
                completedVoice.setVisibility(View.VISIBLE);

                completedVoice.setTextColor(episode.getViewed() == 1 ? viewedColor : textColor);
            }
            else if (episode.getTranslationType() == 3) {
                completedAuto.setVisibility(View.GONE);
                completedSub.setVisibility(View.VISIBLE);
                completedVoice.setVisibility(View.VISIBLE);

                completedSub.setTextColor(episode.getViewed() == 1 ? viewedColor : textColor);
                completedVoice.setTextColor(episode.getViewed() == 1 ? viewedColor : textColor);
            }

        } else {
            h.setVisibility(R.id.completed_container, View.GONE);
        }
    }
}
