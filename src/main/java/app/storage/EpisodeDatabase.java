/*
 * Stores what the user has watched and downloaded in a local SQLite database with five tables:
 * watched episodes per release with progress, locally played videos keyed by a video id, one row
 * per episode download, download totals per release, and review drafts. The constructor opens one
 * handle, and every method reuses it for both reads and writes. A download starts as a downloads
 * row with state 0 from insertDownload, and resetDownload rewrites its bytes and progress while
 * keeping state 0. completeDownload or markEpisodeDownloaded then sets state 1 and adds the
 * episode's bytes to the release's totals row. The save and upsert methods each query first, then
 * update the matching row or insert a new one.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evletia.adrama.model.EpisodeViewed;
import com.evletia.adrama.model.download.EpisodeDownload;
import com.evletia.adrama.model.download.ReleaseDownloaded;

import java.util.ArrayList;

public final class EpisodeDatabase extends SQLiteOpenHelper {
    public final SQLiteDatabase database;
    /**
     * Projection for the downloads table. Reads look columns up with getColumnIndex, so the order
     * here does not affect them.
     */
    public final String[] downloadColumns = new String[]{"id", "release_id", "release_title", "episode_id", "episode_number", "translation_title", "state_downloaded", "bytes_downloaded", "progress"};
    /**
     * Includes id so that updates can target a release's totals row by its primary key.
     */
    public final String[] downloadedColumns = new String[]{"id", "release_id", "release_title", "episodes_count", "total_bytes_downloaded"};
    public final String[] viewedColumns = new String[]{"id", "release_id", "episode_id", "time", "progress"};

    public EpisodeDatabase(Context context) {
        // At version 5 a new install runs onCreate, which already has both progress columns. A
        // database file from an older version goes through onUpgrade instead.
        super(context, "ADrama.db", null, 5);
        // Opening the database here runs onCreate or onUpgrade during construction, not on the
        // first query.
        this.database = getReadableDatabase();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // episode_id is unique on its own, so a given episode id can have only one viewed row
        // across all releases. An insert that would duplicate it fails, and Android's insert
        // reports that by returning -1 rather than throwing.
        db.execSQL("create table if not exists episodes_viewed ( id INTEGER PRIMARY KEY AUTOINCREMENT,release_id INTEGER,episode_id VARCHAR UNIQUE,time LONG, progress INT );");
        // getDownloads looks rows up here by a video_id built as releaseId + "_" + episodeId.
        db.execSQL("create table if not exists local_episodes_viewed ( id INTEGER PRIMARY KEY AUTOINCREMENT,video_id VARCHAR UNIQUE,time LONG );");
        // state_downloaded is written as 0 while a download is unfinished and 1 once it has
        // completed. episode_id is unique, so a second insert for the same episode leaves the
        // first row in place.
        db.execSQL("create table if not exists downloads ( id INTEGER PRIMARY KEY AUTOINCREMENT,release_id INTEGER,release_title VARCHAR,episode_id VARCHAR UNIQUE,episode_number INTEGER,translation_title VARCHAR,state_downloaded INTEGER,bytes_downloaded BIGINT,progress INTEGER );");
        // release_id is unique, so each release has at most one totals row, and the methods below
        // update it in place.
        db.execSQL("create table if not exists downloaded ( id INTEGER PRIMARY KEY AUTOINCREMENT,release_id INTEGER UNIQUE,release_title VARCHAR,episodes_count INTEGER,total_bytes_downloaded BIGINT );");
        db.execSQL("create table if not exists review_draft ( id INTEGER PRIMARY KEY AUTOINCREMENT,release_id INTEGER UNIQUE,review_text TEXT );");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The two blocks are independent checks, so they chain. For example, 3 to 5 runs both,
        // while 4 to 5 runs only the second.
        if (oldVersion <= 3 && newVersion >= 4) {
            db.execSQL("create table if not exists review_draft ( id INTEGER PRIMARY KEY AUTOINCREMENT,release_id INTEGER UNIQUE,review_text TEXT );");
            db.execSQL("alter table episodes_viewed add column progress INT;");
            // Rows that existed before the column was added are filled with 100, so none keeps a
            // null progress.
            db.execSQL("update episodes_viewed set progress= 100;");
        }
        if (oldVersion <= 4 && newVersion >= 5) {
            // Existing download rows are given progress 0 rather than null.
            db.execSQL("alter table downloads add column progress INT;");
            db.execSQL("update downloads set progress= 0;");
        }
        // Because every statement in onCreate uses "if not exists", running it after the alters
        // creates only the tables still missing and leaves existing ones untouched.
        onCreate(db);
    }

    public final void saveLocalEpisodeViewed(long time, String videoId) {
        // Only the row count is used, to choose between update and insert.
        Cursor query = this.database.query("local_episodes_viewed", new String[0], "video_id = ?", new String[]{videoId}, null, null, null);
        // video_id is unique, so at most one row matches and the update changes only its time.
        if (query.getCount() > 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("time", Long.valueOf(time));
            SQLiteDatabase db = this.database;
            String[] whereArgs = new String[]{videoId};
            db.update("local_episodes_viewed", contentValues, "video_id = ?", whereArgs);
        } else {
            ContentValues insertValues = new ContentValues();
            insertValues.put("video_id", videoId);
            insertValues.put("time", Long.valueOf(time));
            this.database.insert("local_episodes_viewed", null, insertValues);
        }
        query.close();
    }

    /**
     * Matches on both release and episode id. When no row matches, it delegates to
     * upsertEpisodeViewed, which runs the same lookup again before inserting.
     */
    public final void saveViewedEpisode(int releaseId, String episodeId, int progress, long time) {
        Cursor query = this.database.query("episodes_viewed", new String[]{"time"}, "release_id = ? AND episode_id = ?", new String[]{String.valueOf(releaseId), episodeId}, null, null, null);
        if (query.getCount() > 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("time", Long.valueOf(time));
            contentValues.put("progress", Integer.valueOf(progress));
            SQLiteDatabase db = this.database;
            String[] whereArgs = new String[]{String.valueOf(releaseId), String.valueOf(episodeId)};
            db.update("episodes_viewed", contentValues, "release_id = ? AND episode_id = ?", whereArgs);
        } else {
            upsertEpisodeViewed(releaseId, episodeId, progress, time);
        }
        query.close();
    }

    /**
     * Puts the episode back to state 0, so it shows up again in getDownloads(-1). The release's
     * totals row is not changed. No error is raised if no row has this episode id.
     */
    public final void resetDownload(int progress, String episodeId, long bytesDownloaded) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("state_downloaded", Integer.valueOf(0));
        contentValues.put("bytes_downloaded", Long.valueOf(bytesDownloaded));
        contentValues.put("progress", Integer.valueOf(progress));
        String[] whereArgs = new String[]{episodeId};
        this.database.update("downloads", contentValues, "episode_id = ?", whereArgs);
    }

    /**
     * bytes_downloaded is not set, so a new row starts with it null until resetDownload or
     * completion writes it.
     */
    public final void insertDownload(int releaseId, String releaseTitle, String episodeId, int episodeNumber, String translationTitle, int progress) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("release_id", Integer.valueOf(releaseId));
        contentValues.put("release_title", releaseTitle);
        contentValues.put("episode_id", episodeId);
        contentValues.put("episode_number", Integer.valueOf(episodeNumber));
        contentValues.put("translation_title", translationTitle);
        contentValues.put("state_downloaded", Integer.valueOf(0));
        contentValues.put("progress", Integer.valueOf(progress));
        this.database.insert("downloads", null, contentValues);
    }

    /**
     * Runs in two phases. The first marks the episode's downloads row finished and reads its
     * release title. The second adds the episode to the release's totals row, creating that row if
     * needed. With no downloads row the title is null, but the totals are still updated.
     */
    public final ReleaseDownloaded completeDownload(int releaseId, String episodeId, int progress, long bytesDownloaded) {
        Cursor query = this.database.query("downloads", new String[]{"release_title"}, "episode_id = ?", new String[]{episodeId}, null, null, null);
        String releaseTitle;
        if (query.getCount() > 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("state_downloaded", Integer.valueOf(1));
            contentValues.put("bytes_downloaded", Long.valueOf(bytesDownloaded));
            contentValues.put("progress", Integer.valueOf(progress));
            SQLiteDatabase db = this.database;
            String[] whereArgs = new String[]{episodeId};
            db.update("downloads", contentValues, "episode_id = ?", whereArgs);
            // The cursor starts before the first row, so it must be moved before any getString.
            query.moveToNext();
            releaseTitle = query.getString(query.getColumnIndex("release_title"));
        } else {
            releaseTitle = null;
        }
        query.close();
        ContentValues downloadedValues = new ContentValues();
        ReleaseDownloaded releaseDownloaded;
        // Looks up the release's totals row, reusing the cursor variable after the first one is
        // closed.
        query = this.database.query("downloaded", this.downloadedColumns, "release_id = ?", new String[]{String.valueOf(releaseId)}, null, null, null);
        if (query.getCount() > 0) {
            query.moveToNext();
            String rowId = String.valueOf(query.getInt(query.getColumnIndex("id")));
            int episodesCount = query.getInt(query.getColumnIndex("episodes_count"));
            long totalBytes = query.getLong(query.getColumnIndex("total_bytes_downloaded"));
            // Example: a totals row with 2 episodes and 300 bytes, completed with 50 bytes,
            // becomes 3 episodes and 350 bytes, and the same values are returned. The stored title
            // is left as it was.
            episodesCount++;
            downloadedValues.put("episodes_count", Integer.valueOf(episodesCount));
            totalBytes += bytesDownloaded;
            downloadedValues.put("total_bytes_downloaded", Long.valueOf(totalBytes));
            SQLiteDatabase db = this.database;
            String table = "downloaded";
            String[] whereArgs = new String[]{rowId};
            db.update(table, downloadedValues, "id = ?", whereArgs);
            releaseDownloaded = new ReleaseDownloaded(releaseId, releaseTitle, episodesCount, totalBytes);
        } else {
            downloadedValues.put("release_id", Integer.valueOf(releaseId));
            downloadedValues.put("release_title", releaseTitle);
            downloadedValues.put("episodes_count", Integer.valueOf(1));
            downloadedValues.put("total_bytes_downloaded", Long.valueOf(bytesDownloaded));
            this.database.insert("downloaded", null, downloadedValues);
            releaseDownloaded = new ReleaseDownloaded(releaseId, releaseTitle, 1, bytesDownloaded);
        }
        query.close();
        return releaseDownloaded;
    }

    /**
     * Writes time and progress to the row matching both ids, or inserts a new row when none
     * matches.
     */
    public final void upsertEpisodeViewed(int releaseId, String episodeId, int progress, long time) {
        Cursor query = this.database.query("episodes_viewed", new String[]{"time"}, "release_id = ? AND episode_id = ?", new String[]{String.valueOf(releaseId), episodeId}, null, null, null);
        if (query.getCount() > 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("time", Long.valueOf(time));
            contentValues.put("progress", Integer.valueOf(progress));
            SQLiteDatabase db = this.database;
            String[] whereArgs = new String[]{String.valueOf(releaseId), String.valueOf(episodeId)};
            db.update("episodes_viewed", contentValues, "release_id = ? AND episode_id = ?", whereArgs);
        } else {
            ContentValues insertValues = new ContentValues();
            insertValues.put("release_id", Integer.valueOf(releaseId));
            insertValues.put("episode_id", episodeId);
            insertValues.put("time", Long.valueOf(time));
            insertValues.put("progress", Integer.valueOf(progress));
            this.database.insert("episodes_viewed", null, insertValues);
        }
        query.close();
    }

    /**
     * Unlike completeDownload, this bumps the totals only when the release already has a row. It
     * never creates one and returns nothing. The episode is marked finished either way.
     */
    public final void markEpisodeDownloaded(int releaseId, String episodeId, int progress, long bytesDownloaded) {
        Cursor query = this.database.query("downloaded", this.downloadedColumns, "release_id = ?", new String[]{String.valueOf(releaseId)}, null, null, null);
        if (query.getCount() > 0) {
            query.moveToNext();
            String rowId = String.valueOf(query.getInt(query.getColumnIndex("id")));
            int episodesCount = query.getInt(query.getColumnIndex("episodes_count"));
            long totalBytes = query.getLong(query.getColumnIndex("total_bytes_downloaded"));
            ContentValues contentValues = new ContentValues();
            // Example: 4 episodes and 1000 bytes plus a 200-byte episode are stored as 5 and 1200.
            contentValues.put("episodes_count", Integer.valueOf(episodesCount + 1));
            contentValues.put("total_bytes_downloaded", Long.valueOf(totalBytes + bytesDownloaded));
            SQLiteDatabase db = this.database;
            String[] whereArgs = new String[]{rowId};
            db.update("downloaded", contentValues, "id = ?", whereArgs);
        }
        query.close();
        ContentValues downloadValues = new ContentValues();
        downloadValues.put("state_downloaded", Integer.valueOf(1));
        downloadValues.put("bytes_downloaded", Long.valueOf(bytesDownloaded));
        downloadValues.put("progress", Integer.valueOf(progress));
        SQLiteDatabase db = this.database;
        String[] whereArgs = new String[]{episodeId};
        db.update("downloads", downloadValues, "episode_id = ?", whereArgs);
    }

    /**
     * Zeroes both the episode count and the byte total and rewrites the title. The row itself
     * remains, so getDownloadedReleases still lists the release with 0 episodes.
     */
    public final void resetDownloadedRelease(String releaseTitle, String releaseId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("release_title", releaseTitle);
        Integer zero = Integer.valueOf(0);
        contentValues.put("episodes_count", zero);
        contentValues.put("total_bytes_downloaded", zero);
        String[] whereArgs = new String[]{releaseId};
        this.database.update("downloaded", contentValues, "release_id = ?", whereArgs);
    }

    /**
     * Lowers only the episode count, for example from 3 to 2. total_bytes_downloaded is not
     * changed. Nothing happens when the release has no totals row.
     */
    public final void decrementEpisodesCount(String releaseId) {
        Cursor query = this.database.query("downloaded", new String[]{"id", "episodes_count"}, "release_id = ?", new String[]{releaseId}, null, null, null);
        if (query.getCount() > 0) {
            query.moveToNext();
            String rowId = String.valueOf(query.getInt(query.getColumnIndex("id")));
            int episodesCount = query.getInt(query.getColumnIndex("episodes_count"));
            ContentValues contentValues = new ContentValues();
            contentValues.put("episodes_count", Integer.valueOf(episodesCount - 1));
            SQLiteDatabase db = this.database;
            String[] whereArgs = new String[]{rowId};
            db.update("downloaded", contentValues, "id = ?", whereArgs);
        }
        query.close();
    }

    /**
     * Returns null when no downloads row has this episode id. The viewed flag is always false
     * here, unlike in getDownloads.
     */
    public final EpisodeDownload getEpisodeDownload(String episodeId) {
        Cursor query = this.database.query("downloads", this.downloadColumns, "episode_id = ?", new String[]{episodeId}, null, null, null);
        EpisodeDownload episodeDownload = null;
        if (query.getCount() > 0) {
            query.moveToNext();
            int releaseId = query.getInt(query.getColumnIndex("release_id"));
            String releaseTitle = query.getString(query.getColumnIndex("release_title"));
            int episodeNumber = query.getInt(query.getColumnIndex("episode_number"));
            String translationTitle = query.getString(query.getColumnIndex("translation_title"));
            int progress = query.getInt(query.getColumnIndex("progress"));
            int state = query.getInt(query.getColumnIndex("state_downloaded"));
            long bytesDownloaded = query.getLong(query.getColumnIndex("bytes_downloaded"));
            episodeDownload = new EpisodeDownload(releaseId, releaseTitle, episodeId, episodeNumber, translationTitle, progress, state, bytesDownloaded, false);
        }
        query.close();
        return episodeDownload;
    }

    public final ArrayList getViewedEpisodes(int releaseId) {
        // SQLite column names are case-insensitive, so "RELEASE_ID" matches release_id.
        Cursor query = this.database.query("episodes_viewed", this.viewedColumns, "RELEASE_ID = ?", new String[]{String.valueOf(releaseId)}, null, null, null);
        int count = query.getCount();
        ArrayList arrayList = new ArrayList();
        // Steps the cursor once per counted row, so each iteration reads the next row. The
        // releaseId argument, not the stored column, goes into each EpisodeViewed.
        for (int index = 0; index < count; index++) {
            query.moveToNext();
            query.getString(1);
            String episodeId = query.getString(query.getColumnIndex("episode_id"));
            long time = query.getLong(query.getColumnIndex("time"));
            int progress = query.getInt(query.getColumnIndex("progress"));
            arrayList.add(new EpisodeViewed(releaseId, episodeId, time, progress));
        }
        query.close();
        return arrayList;
    }

    public final ArrayList getDownloadedReleases() {
        // Has no selection or order clause, so it returns every totals row, including ones reset
        // to zero, in the order SQLite returns them.
        Cursor query = this.database.query("downloaded", this.downloadedColumns, null, null, null, null, null);
        int count = query.getCount();
        ArrayList arrayList = new ArrayList();
        for (int index = 0; index < count; index++) {
            query.moveToNext();
            int releaseId = query.getInt(query.getColumnIndex("release_id"));
            String releaseTitle = query.getString(query.getColumnIndex("release_title"));
            int episodesCount = query.getInt(query.getColumnIndex("episodes_count"));
            long totalBytes = query.getLong(query.getColumnIndex("total_bytes_downloaded"));
            arrayList.add(new ReleaseDownloaded(releaseId, releaseTitle, episodesCount, totalBytes));
        }
        query.close();
        return arrayList;
    }

    // releaseId -1 lists unfinished downloads, otherwise the finished ones of that release
    public final ArrayList getDownloads(int releaseId) {
        // Only the finished list is sorted, by episode_number. The unfinished list has no order
        // clause and may mix releases.
        Cursor query = releaseId == -1 ? this.database.query("downloads", this.downloadColumns, "state_downloaded = ?", new String[]{String.valueOf(0)}, null, null, null) : this.database.query("downloads", this.downloadColumns, "release_id = ? AND state_downloaded = ?", new String[]{String.valueOf(releaseId), String.valueOf(1)}, null, null, "episode_number");
        int count = query.getCount();
        ArrayList arrayList = new ArrayList();
        for (int index = 0; index < count; index++) {
            query.moveToNext();
            int rowReleaseId = query.getInt(query.getColumnIndex("release_id"));
            String releaseTitle = query.getString(query.getColumnIndex("release_title"));
            String episodeId = query.getString(query.getColumnIndex("episode_id"));
            int episodeNumber = query.getInt(query.getColumnIndex("episode_number"));
            String translationTitle = query.getString(query.getColumnIndex("translation_title"));
            int progress = query.getInt(query.getColumnIndex("progress"));
            int state = query.getInt(query.getColumnIndex("state_downloaded"));
            long bytesDownloaded = query.getLong(query.getColumnIndex("bytes_downloaded"));
            // the episode counts as watched when a local playback record exists
            Cursor viewedQuery = this.database.query("local_episodes_viewed", new String[]{"time"}, "video_id = ?", new String[]{rowReleaseId + "_" + episodeId}, null, null, null);
            int viewedCount = viewedQuery.getCount();
            viewedQuery.close();
            arrayList.add(new EpisodeDownload(rowReleaseId, releaseTitle, episodeId, episodeNumber, translationTitle, progress, state, bytesDownloaded, viewedCount > 0));
        }
        query.close();
        return arrayList;
    }

    /**
     * Returns true for a row in either state, finished or not.
     */
    public final boolean hasDownload(String episodeId) {
        Cursor query = this.database.query("downloads", this.downloadColumns, "episode_id = ?", new String[]{episodeId}, null, null, null);
        boolean exists = query.getCount() > 0;
        query.close();
        return exists;
    }
}
