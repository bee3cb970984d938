/*
 * Keeps the downloads screen in step with the download manager: each download state change updates
 * the fragment's in-memory maps, the local episode database and the adapter's list. Request ids
 * are split at their underscores, and the part before the first one is parsed as the release id
 * used to match table rows and list items. Downloads still in progress are grouped under a header
 * item with release id -1 at the front of items. Completed downloads are kept in downloadsByKey
 * and counted per release in the downloaded table. The fragment's empty message is refreshed at
 * the end unless a branch returns early.
 */
package app.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.storage.EpisodeDatabase;
import app.view.TaggedWrapper;

import com.evletia.adrama.App;
import com.evletia.adrama.model.download.ReleaseDownloaded;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Listener whose callbacks edit the state of the fragment passed to the constructor.
 */
public final class DownloadStatusListener implements DownloadManager.Listener {
    public final EpisodesDownloadFragment view;

    public DownloadStatusListener(EpisodesDownloadFragment episodesDownloadFragment) {
        this.view = episodesDownloadFragment;
    }

    /**
     * Only onDownloadChanged changes state; the other callbacks do nothing here.
     */
    @Override
    public final void onDownloadsPausedChanged(DownloadManager downloadManager, boolean z) {
    }

    @Override
    public final void onInitialized(DownloadManager downloadManager) {
    }

    @Override
    public final void onDownloadRemoved(DownloadManager downloadManager, Download download) {
    }

    @Override
    public final void onDownloadChanged(DownloadManager downloadManager, Download downloadRecord, Exception finalException) {
        // Read on every change but consulted only when a download reaches the completed state.
        boolean forceDownload = App.preferences.getBoolean("force_download", false);
        // The id must contain an underscore and its first part must parse as an int, or split[1]
        // or parseInt throws; for example "512_3" gives release 512 and part "3".
        String[] split = downloadRecord.request.id.split("_");
        int parseInt = Integer.parseInt(split[0]);
        String str = split[1];
        // DownloadManager state 3 is STATE_COMPLETED and 5 is STATE_REMOVING; every other state
        // takes the pending branch below.
        int i = downloadRecord.state;
        EpisodesDownloadFragment episodesDownloadFragment = this.view;
        if (i != 3) {
            if (i == 5) {
                // Removal of a finished download: it leaves the completed map, then its release's
                // aggregate row is either shrunk or deleted.
                if (episodesDownloadFragment.downloadsByKey.containsKey(downloadRecord.request.id)) {
                    episodesDownloadFragment.downloadsByKey.remove(downloadRecord.request.id);
                    EpisodeDatabase episodeDatabase = episodesDownloadFragment.downloadStore;
                    ReleaseDownloaded releaseDownloaded = null;
                    // Only the first matching row is read; a missing row leaves releaseDownloaded
                    // null.
                    Cursor query = episodeDatabase.database.query("downloaded", episodeDatabase.downloadedColumns, "release_id = ?", new String[]{String.valueOf(parseInt)}, null, null, null);
                    if (query.getCount() > 0) {
                        query.moveToNext();
                        String string = query.getString(query.getColumnIndex("release_title"));
                        releaseDownloaded = new ReleaseDownloaded(parseInt, string, query.getInt(query.getColumnIndex("episodes_count")), query.getLong(query.getColumnIndex("total_bytes_downloaded")));
                    }
                    query.close();
                    // A missing row, or a release with one episode or fewer, removes the whole
                    // release unless other finished files still exist.
                    if (releaseDownloaded == null || releaseDownloaded.getEpisodesCount() <= 1) {
                        TaggedWrapper n = episodesDownloadFragment.exoPlayerDb;
                        if (n != null) {
                            // GLOB "512_*" matches ids such as "512_1" but not "5120_1", so only
                            // this release's fully downloaded index rows are counted.
                            Cursor query2 = ((SQLiteDatabase) n.target).query("ExoPlayerDownloads", new String[]{"id"}, "id GLOB ? AND percent_downloaded = ?", new String[]{String.valueOf(parseInt) + "_*", "100.0"}, null, null, null);
                            int count = query2.getCount();
                            query2.close();
                            // More than one finished ExoPlayerDownloads row for this release keeps the
                            // release. The method then returns before the list and empty message
                            // are updated.
                            if (count > 1) {
                                return;
                            }
                        }
                        EpisodeDatabase episodeDatabase1 = episodesDownloadFragment.downloadStore;
                        String[] releaseArgs = {String.valueOf(parseInt)};
                        String[] episodeArgs = {String.valueOf(parseInt), "1"};
                        SQLiteDatabase database = episodeDatabase1.database;
                        // Deletes the aggregate row and only those episode rows of the release
                        // whose state_downloaded is 1.
                        database.delete("downloaded", "release_id = ?", releaseArgs);
                        database.delete("downloads", "release_id = ? AND state_downloaded = ?", episodeArgs);
                        // Removes the first matching item; indexOf is taken before remove so
                        // notifyItemRemoved receives the old position.
                        Iterator<ReleaseDownloaded> it = episodesDownloadFragment.items.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            ReleaseDownloaded next = it.next();
                            if (next.getReleaseID() == parseInt) {
                                int indexOf = episodesDownloadFragment.items.indexOf(next);
                                episodesDownloadFragment.items.remove(next);
                                episodesDownloadFragment.adapter.k(episodesDownloadFragment.items);
                                episodesDownloadFragment.adapter.notifyItemRemoved(indexOf);
                                break;
                            }
                        }
                    } else {
                        // Several episodes remain, so this download is subtracted instead; for
                        // example 3 episodes and 900 bytes minus a 300-byte episode become 2 and
                        // 600.
                        EpisodeDatabase episodeDatabase2 = episodesDownloadFragment.downloadStore;
                        String[] strArr = {String.valueOf(parseInt)};
                        long j = downloadRecord.getBytesDownloaded();
                        Cursor query3 = episodeDatabase2.database.query("downloaded", new String[]{"episodes_count", "total_bytes_downloaded"}, "release_id = ?", strArr, null, null, null);
                        if (query3.getCount() > 0) {
                            query3.moveToNext();
                            int i2 = query3.getInt(query3.getColumnIndex("episodes_count"));
                            long j2 = query3.getLong(query3.getColumnIndex("total_bytes_downloaded"));
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("episodes_count", Integer.valueOf(i2 - 1));
                            contentValues.put("total_bytes_downloaded", Long.valueOf(j2 - j));
                            String[] strArr2 = {String.valueOf(parseInt)};
                            episodeDatabase2.database.update("downloaded", contentValues, "release_id = ?", strArr2);
                        }
                        query3.close();
                        // The list item gets the same decrement so the list matches the table
                        // without reloading it.
                        Iterator<ReleaseDownloaded> it2 = episodesDownloadFragment.items.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            ReleaseDownloaded next2 = it2.next();
                            if (next2.getReleaseID() == parseInt) {
                                next2.decEpisodesCount();
                                next2.setTotalBytesDownloaded(next2.getTotalBytesDownloaded() - downloadRecord.getBytesDownloaded());
                                episodesDownloadFragment.adapter.k(episodesDownloadFragment.items);
                                episodesDownloadFragment.adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } else if (episodesDownloadFragment.pendingByKey.containsKey(downloadRecord.request.id)) {
                    episodesDownloadFragment.pendingByKey.remove(downloadRecord.request.id);
                    EpisodesDownloadFragment.refreshHeader(episodesDownloadFragment);
                }
            } else if (!episodesDownloadFragment.pendingByKey.containsKey(downloadRecord.request.id)) {
                episodesDownloadFragment.pendingByKey.put(downloadRecord.request.id, downloadRecord);
                // firstKey and firstSubtitle record the download that opened the pending group;
                // the request data is decoded as UTF-8.
                if (episodesDownloadFragment.pendingByKey.size() == 1) {
                    episodesDownloadFragment.firstKey = downloadRecord.request.id;
                    episodesDownloadFragment.firstSubtitle = Util.fromUtf8Bytes(downloadRecord.request.data);
                }
                // With no header at index 0, one is inserted and seeded with the pending count;
                // otherwise the existing header's count is incremented.
                if (episodesDownloadFragment.items.isEmpty() || episodesDownloadFragment.items.get(0).getReleaseID() != -1) {
                    // Placeholder entry that groups the downloads still in progress
                    ReleaseDownloaded downloadsHeader = new ReleaseDownloaded(-1, "Загрузки", episodesDownloadFragment.pendingByKey.size(), 0L);
                    if (episodesDownloadFragment.items.isEmpty()) {
                        episodesDownloadFragment.items.add(downloadsHeader);
                    } else {
                        // Copy, clear and re-add puts the header first while keeping the order of
                        // the remaining items.
                        ArrayList<ReleaseDownloaded> arrayList = new ArrayList<>(episodesDownloadFragment.items);
                        episodesDownloadFragment.items.clear();
                        episodesDownloadFragment.items.add(downloadsHeader);
                        episodesDownloadFragment.items.addAll(arrayList);
                    }
                } else {
                    episodesDownloadFragment.items.get(0).incEpisodesCount();
                }
                episodesDownloadFragment.adapter.k(episodesDownloadFragment.items);
                episodesDownloadFragment.adapter.notifyDataSetChanged();
            }
        } else if (forceDownload && downloadRecord.getPercentDownloaded() < 100.0f) {
            TaggedWrapper n2 = episodesDownloadFragment.exoPlayerDb;
            if (n2 != null) {
                n2.markDownloadStopped(downloadRecord.request.id);
                return;
            }
            return;
        } else {
            // Moves the id from the pending map to the completed map before the database records
            // the episode.
            episodesDownloadFragment.pendingByKey.remove(downloadRecord.request.id);
            episodesDownloadFragment.downloadsByKey.put(downloadRecord.request.id, downloadRecord);
            EpisodeDatabase episodeDatabase3 = episodesDownloadFragment.downloadStore;
            long j3 = downloadRecord.getBytesDownloaded();
            // The percentage is truncated to int, so 99.9 becomes 99; the returned object carries
            // the release's new totals.
            ReleaseDownloaded d = episodeDatabase3.completeDownload(parseInt, str, (int) downloadRecord.getPercentDownloaded(), j3);
            boolean updated = false;
            // Updates the listed release in place, or appends the returned object when the release
            // is not listed yet.
            Iterator<ReleaseDownloaded> it3 = episodesDownloadFragment.items.iterator();
            while (it3.hasNext()) {
                ReleaseDownloaded next3 = it3.next();
                if (next3.getReleaseID() == parseInt) {
                    next3.setEpisodesCount(d.getEpisodesCount());
                    next3.setTotalBytesDownloaded(d.getTotalBytesDownloaded());
                    episodesDownloadFragment.adapter.k(episodesDownloadFragment.items);
                    episodesDownloadFragment.adapter.notifyItemChanged(episodesDownloadFragment.items.indexOf(next3));
                    updated = true;
                    break;
                }
            }
            if (!updated) {
                episodesDownloadFragment.items.add(d);
                episodesDownloadFragment.adapter.k(episodesDownloadFragment.items);
                episodesDownloadFragment.adapter.notifyDataSetChanged();
            }
            // The pending map shrank above, so the header item is refreshed.
            EpisodesDownloadFragment.refreshHeader(episodesDownloadFragment);
        }
        Integer num = EpisodesDownloadFragment.DEFAULT_INDEX;
        episodesDownloadFragment.updateEmptyMessage();
    }

    @Override
    public final void onRequirementsStateChanged(DownloadManager downloadManager, Requirements requirements, int i) {
    }

    @Override
    public final void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean z) {
    }

    @Override
    public final void onIdle(DownloadManager downloadManager) {
    }
}
