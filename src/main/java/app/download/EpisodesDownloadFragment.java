/*
 * Lists downloaded episodes by release, with one header row for unfinished downloads. onCreate
 * walks every record in the ExoPlayer download index. Completed ones rebuild per-release counters
 * in the episode database, and the rest fill pendingByKey in cursor order. items then becomes an
 * optional header with release id -1 followed by the stored releases. onCreateView hands items to
 * the adapter, and refreshHeader later re-reads pendingByKey to update or drop the header. A
 * DownloadStatusListener is attached to the download manager in onCreate and detached in
 * onDestroy.
 */
package app.download;

import app.callbacks.CategoryViewFactory;
import app.frame.TaggedCallback;
import app.player.touch.Assertions;
import app.storage.EpisodeDatabase;
import app.ui.download.DownloadDiffCallback;
import app.view.TaggedWrapper;

import android.content.ContentValues;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import util.map.AppSettings;

import com.evletia.adrama.App;
import com.evletia.adrama.R;
import com.evletia.adrama.model.download.ReleaseDownloaded;
import com.evletia.adrama.ui.fragments.list.ClickDispatcher;

import actions.DialogClickHandler;

import resultcontracts.IndexedResultContract;

import app.dialogs.AlertDialogBuilder;
import app.dialogs.AlertParams;

import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;

import download.DownloadController;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import adapter.AdapterItemHolder;
import adapter.MessageAdapter;

import sortmenu.BackPressHandler;
import sortmenu.HolderProvider;

import base.BaseFragment;

import tracking.EventTracker;

public class EpisodesDownloadFragment extends BaseFragment implements BackPressHandler {

    public static final Integer DEFAULT_INDEX = 1;

    public DownloadController parentHost;

    public MessageAdapter adapter;
    public TextView messageView;
    public DownloadIndex downloadIndex;
    public EpisodeDatabase downloadStore;
    public EventTracker helper;
    public TaggedWrapper exoPlayerDb;
    private DownloadManager statusManager;
    private DownloadManager.Listener statusListener;
    /**
     * Insertion-ordered, so the first key is the earliest pending record the cursor returned,
     * which is the one refreshHeader picks.
     */
    public final LinkedHashMap<String, Download> pendingByKey = new LinkedHashMap<>();
    public final HashMap<String, Download> downloadsByKey = new HashMap<>();
    /**
     * Row 0 is the pending header when its release id is -1; the rows after it come from the
     * episode database.
     */
    public final ArrayList<ReleaseDownloaded> items = new ArrayList<>();
    /**
     * Request id and UTF-8 decoded request data of the first pending record; both stay null when
     * nothing is pending at creation.
     */
    public String firstKey = null;
    public String firstSubtitle = null;

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created; onCreate launches it.
     */
    public final ActivityResultLauncher permissionLauncher =
            registerForActivityResult(
                    new IndexedResultContract(1),
                    new CategoryViewFactory(21)
            );

    /**
     * Acts only while row 0 is the header. If records are still pending, the first key's record
     * becomes firstKey and firstSubtitle and decEpisodesCount is called on the header; if none are
     * left, the header is removed. Example: with "5_1" and "5_2" still pending, "5_1" becomes
     * firstKey.
     */
    public static void refreshHeader(EpisodesDownloadFragment fragment) {
        ArrayList<ReleaseDownloaded> items = fragment.items;
        if (items.size() > 0 && items.get(0).getReleaseID() == -1) {
            LinkedHashMap<String, Download> pendingByKey = fragment.pendingByKey;
            if (pendingByKey.size() > 0) {
                Download rec = null;
                Iterator<String> iterator = pendingByKey.keySet().iterator();
                if (iterator.hasNext())
                    rec = pendingByKey.get(iterator.next());

                if (rec != null) {
                    fragment.firstKey = rec.request.id;
                    fragment.firstSubtitle = Util.fromUtf8Bytes(rec.request.data);
                }
                items.get(0).decEpisodesCount();
            } else {
                items.remove(0);
            }
            fragment.adapter.setItems(items);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean onBackPressed() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        downloadStore = App.instance.getDatabase();

        DownloadManager downloadEvent = Assertions.getDownloadEvent(requireContext());
        statusManager = downloadEvent;
        statusListener = new DownloadStatusListener(this);
        downloadEvent.addListener(statusListener);
        downloadIndex = downloadEvent.getDownloadIndex();

        // If this fails, exoPlayerDb stays null and the force_download branch below skips those
        // records entirely, so they are not listed at all.
        try {
            String path = requireContext().getDatabasePath("exoplayer_internal.db").getAbsolutePath();
            exoPlayerDb = new TaggedWrapper(path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean isPendingOnly = App.preferences.getBoolean("force_download", false);

        // An empty state array asks for records in every state, and try-with-resources closes the
        // cursor even if a row throws.
        try (DownloadCursor cursor = ((DefaultDownloadIndex) downloadIndex).getDownloads(new int[0])) {
            ArrayList<Integer> releaseIds = new ArrayList<>();
            while (cursor.moveToNext()) {
                Download record = cursor.getDownload();
                // State 3 is Download.STATE_COMPLETED. With force_download set, a completed record
                // under 100 percent is reset in both databases. It then falls through to be listed
                // as pending rather than completed.
                if (isPendingOnly && record.state == 3 && record.getPercentDownloaded() < 100) {
                    if (exoPlayerDb == null) continue;
                    // Request ids must look like release_episode; "12_34" gives release 12 and
                    // episode 34. An id without an underscore makes parts[1] throw, and only
                    // IOException is caught.
                    String[] parts = record.request.id.split("_");
                    String releaseID = parts[0];
                    String episodeID = parts[1];

                    downloadStore.resetDownload((int) record.getPercentDownloaded(), episodeID, record.getBytesDownloaded());
                    downloadStore.decrementEpisodesCount(releaseID);
                    exoPlayerDb.markDownloadStopped(record.request.id);
                } else if (record.state == 3) {
                    downloadsByKey.put(record.request.id, record);
                    String[] parts = record.request.id.split("_");
                    int releaseID = Integer.parseInt(parts[0]);
                    String episodeID = parts[1];

                    // releaseIds limits the zeroing to the first completed episode of each
                    // release, before any completeDownload call for it, so later episodes are not
                    // preceded by another reset.
                    if (!releaseIds.contains(releaseID)) {
                        // counters of a release are rebuilt from its stored downloads
                        ContentValues values = new ContentValues();
                        Integer zero = 0;
                        values.put("episodes_count", zero);
                        values.put("total_bytes_downloaded", zero);
                        downloadStore.database.update("downloaded", values, "release_id = ?", new String[]{String.valueOf(releaseID)});

                        releaseIds.add(releaseID);
                    }

                    downloadStore.completeDownload(releaseID, episodeID, (int) record.getPercentDownloaded(), record.getBytesDownloaded());
                    continue;
                }

                pendingByKey.put(record.request.id, record);
                if (firstKey == null) {
                    firstKey = record.request.id;
                    firstSubtitle = Util.fromUtf8Bytes(record.request.data);
                }
            }

            if (!pendingByKey.isEmpty())
                items.add(new ReleaseDownloaded(-1, "Загрузки", pendingByKey.size(), 0L));

            if (!releaseIds.isEmpty())
                items.addAll(downloadStore.getDownloadedReleases());

        } catch (IOException ignored) {
        }

        // Needs a parent fragment implementing HolderProvider: requireParentFragment throws
        // without a parent, and the cast fails for any other parent.
        parentHost = ((HolderProvider) requireParentFragment()).getHolder();
        helper = new EventTracker();
        // This reduces to not (logged in and verified), so everyone but verified users is asked.
        // It runs only on Android 13 and later, where POST_NOTIFICATIONS is a runtime permission.
        boolean isPromoMode = (AppSettings.isLoggedIn() && !AppSettings.isVerified()) || !AppSettings.isLoggedIn();
        if (isPromoMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_episodes_download, container, false);

        Toolbar toolbar = root.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(8, this));
        toolbar.setTitle(R.string.menu_downloads);

        adapter = new MessageAdapter();
        DownloadDiffCallback diffCallback = new DownloadDiffCallback(null);
        adapter.stableIds = true;
        adapter.differ = adapter.createDiffer(diffCallback);
        adapter.register(new AdapterItemHolder(R.layout.item_episode_download, ReleaseDownloaded.class, new TaggedCallback(27, this)));

        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setItems(items);

        adapter.notifyDataSetChanged();

        messageView = root.findViewById(R.id.message);
        // Must come after messageView is assigned; the message shows only while items is empty.
        updateEmptyMessage();

        return root;
    }

    /**
     * Shows a non-cancelable confirmation. Only the positive button acts, handing this fragment,
     * the row index and the constant 1 to DialogClickHandler; the negative button just dismisses.
     */
    public final void confirmDeleteFolder(int index) {
        App app = App.instance;
        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext(), R.style.AlertDialogCustom)
                .setTitle("Удалить папку с сериями");
        AlertParams params = builder.params;
        params.message = "Подтвердите удаление папки сериала с скачанными сериями.";
        params.cancelable = false;
        builder.setPositiveButton("Удалить", new DialogClickHandler(this, index, 1));
        builder.setNegativeButton("Отмена", null);
        builder.show();
    }

    public final void updateEmptyMessage() {
        messageView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        if (statusManager != null && statusListener != null) {
            statusManager.removeListener(statusListener);
            statusListener = null;
        }
        super.onDestroy();
    }
}
