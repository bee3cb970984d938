/*
 * Shows the episode downloads for one release, or every download when the release id is -1, and
 * lets the user pause, resume and delete them. onCreate loads episodes from the app database,
 * reads ExoPlayer's download index, and copies each download's state, progress and size onto the
 * matching episodes. When the stored episode count disagrees with the local list, onCreate also
 * rewrites the database rows. onCreateView shows the list and picks the paused mode from flags set
 * during that scan. setPaused reads the same list and refreshes the adapter, and onDetach
 * unregisters the download listener and pending refresh posted by this fragment.
 */
package app.ui.download;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evletia.adrama.App;
import com.evletia.adrama.R;
import com.evletia.adrama.model.download.EpisodeDownload;

import app.player.ActionClickListener;
import app.player.touch.Assertions;
import app.storage.EpisodeDatabase;
import app.view.TaggedWrapper;

import app.dialogs.AlertDialogBuilder;
import app.dialogs.AlertParams;
import compat.UpdateRunnable;

import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;

import download.DownloadController;

import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import adapter.AdapterItemHolder;
import adapter.MessageAdapter;

import sortmenu.BackPressHandler;
import sortmenu.HolderProvider;

import base.BaseFragment;

import tracking.EventTracker;

import regex.RegexMatch;

public class EpisodesDownloadFragment extends BaseFragment implements BackPressHandler {
   public static final Integer ONE = 1;
   public EpisodeDatabase episodeDatabase;
   public DownloadIndex downloadRepository;
   public MessageAdapter adapter;

   public TaggedWrapper exoDownloadIndex;
   /**
    * Keyed by download request id and holding the Download itself; filled only with downloads that
    * are not complete (state 3), or complete but forced back into the queue.
    */
   public final HashMap statusById = new HashMap<>();

   public int releaseId;
   public ArrayList<EpisodeDownload> episodes;
   public String releaseTitle;

   /**
    * Posts refreshTask on the main thread; setPaused and onDetach remove it again so at most one
    * delay is pending.
    */
   public final Handler handler = new Handler(Looper.getMainLooper());

   public final String[] statusNames = {
           "Пауза",
           "Прервано",
           "Загрузка",
           "Завершено",
           "Ошибка",
           "Удаление",
           "Перезапуск",
           "Очередь"
   };
   public DownloadController downloadController;
   public DownloadManager downloadManager;

   /**
    * Stays true unless setPaused(false) runs, which happens only when the scan found a download in
    * state 2.
    */
   public boolean paused = true;
   public boolean hasErrors = false;
   public boolean hasQueued = false;

   /**
    * Set in onCreate when the local episode list size differs from episodes_count stored for this
    * release; forces a rewrite of the release's rows from the download index.
    */
   public boolean needsResync = false;

   public MenuItem resumeItem, pauseItem;

   public DownloadStateListener downloadListener;
   public EventTracker eventTracker;

   public final UpdateRunnable refreshTask = new UpdateRunnable(26, this);

   @Override
   public final boolean onBackPressed() {
      // Returning true consumes the back press; navigation is left to the controller taken from
      // the parent fragment.
      downloadController.navigateBack();
      return true;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      releaseId = requireArguments().getInt("extra_release_id");
      releaseTitle = requireArguments().getString("extra_release_title");
      episodeDatabase = App.instance.getDatabase();
      episodes = episodeDatabase.getDownloads(releaseId);
      // Only positive ids are checked for a resync; -1 always scans the index, and 0 or other
      // negatives skip the index entirely.
      if (releaseId > 0) {
         String[] projection = {"episodes_count"};
         String selection = "release_id = ?";
         String[] selectionArgs = {String.valueOf(releaseId)};

         Cursor cursor = episodeDatabase.database.query("downloaded", projection, selection, selectionArgs,
                 null, null, null);
         int episodeCount = 0;
         // With no row the count stays 0, so any non-empty episode list for that release triggers
         // a resync.
         if (cursor.getCount() > 0) {
            cursor.moveToNext();
            episodeCount = cursor.getInt(cursor.getColumnIndex("episodes_count"));
         }
         cursor.close();
         if (episodes.size() != episodeCount) {
            needsResync = true;
         }
      }

      downloadManager = Assertions.create(requireContext());
      downloadListener = new DownloadStateListener(this);
      downloadManager.addListener(downloadListener);

      // exoDownloadIndex may stay null on failure; the forced-download branch below then skips
      // such downloads.
      try {
         String itemPath = requireContext().getDatabasePath("exoplayer_internal.db").getAbsolutePath();
         exoDownloadIndex = new TaggedWrapper(itemPath);
      } catch (Exception e) {
         e.printStackTrace();
      }

      if (releaseId == -1 || needsResync) {
         downloadRepository = downloadManager.getDownloadIndex();
         boolean forceDownload = App.preferences.getBoolean("force_download", false);
         // An empty state array selects downloads in every state.
         try (DownloadCursor cursor = ((DefaultDownloadIndex) downloadRepository).getDownloads(new int[0])) {
            ArrayList updatedEpisodes = new ArrayList<>();
            boolean stateRegistered = false;
            while (cursor.moveToNext()) {
               Download download = cursor.getDownload();
               // Besides filling statusById, state 2 sets hasErrors and state 0 sets hasQueued;
               // onCreateView uses these to choose the starting mode.
               if (download.state != 3){
                  statusById.put(download.request.id, download);
                  if (download.state == 2 && !hasErrors) {
                     hasErrors = true;
                  }
                  if (download.state == 0 && !hasQueued) {
                     hasQueued = true;
                  }
               } else {
                  // A complete download under 100 percent is marked stopped in the index when
                  // force_download is on; if the index could not be opened the download is skipped
                  // entirely.
                  if(forceDownload && download.getPercentDownloaded() < 100){
                     TaggedWrapper exoIndex = exoDownloadIndex;
                     if(exoIndex != null){
                        exoIndex.markDownloadStopped(download.request.id);
                        statusById.put(download.request.id, download);
                        hasQueued = true;
                     } else {
                        continue;
                     }
                  }
               }
               // Request ids have the form releaseId_episodeId, e.g. "12_ep3" gives release 12 and
               // episode "ep3"; parts[1] is only the text up to a second underscore.
               String[] parts = download.request.id.split("_");
               int downloadedReleaseId = Integer.parseInt(parts[0]);
               String episodeId = parts[1];
               // In the all-downloads view only the in-memory episodes are updated; the labelled
               // block stops at the first episode with the same id.
               if (releaseId == -1) {
                  ensureEpisodeStatus: {
                     for (EpisodeDownload episode : (ArrayList<EpisodeDownload>) episodes) {
                        if (episode.getEpisodeID().equals(episodeId)) {
                           episode.setStatus(download.state);
                           episode.setProgress(download.getPercentDownloaded());
                           episode.setDownloaded(download.getBytesDownloaded());
                           episode.setLength(download.contentLength);
                           break ensureEpisodeStatus;
                        }
                     }
                  }
                  continue;
               } else if (releaseId != downloadedReleaseId || !needsResync) {
                  continue;
               }
               String fullTitle = Util.fromUtf8Bytes(download.request.data);
               String seriesTitle = "";
               String episodeTitle = "";
               int episodeNumber = 0;
               // For data "Show | 5 серия Pilot" this gives seriesTitle "Show", episodeNumber 5
               // and episodeTitle "Pilot"; without " | " they stay empty and 0.
               if (fullTitle.contains(" | ")) {
                  String nextMatch = fullTitle.replaceFirst("\\s\\|.+", "");
                  Pattern episodePattern = Pattern.compile("\\s(\\d+)\\s" + "серия");
                  Matcher episodeMatcher = episodePattern.matcher(fullTitle);
                  RegexMatch episodeResult = episodeMatcher.find(0) ? new RegexMatch(episodeMatcher, fullTitle) : null;
                  int matchedEpisodeNumber = episodeResult != null ? Integer.parseInt((String) episodeResult.groupValues().get(1)) : 0;
                  Pattern titlePattern = Pattern.compile("\\s\\d+\\s" + "серия" + "\\s(.+)");
                  Matcher titleMatcher = titlePattern.matcher(fullTitle);
                  RegexMatch titleResult = titleMatcher.find(0) ? new RegexMatch(titleMatcher, fullTitle) : null;
                  seriesTitle = nextMatch;
                  episodeNumber = matchedEpisodeNumber;
                  episodeTitle = titleResult != null ? (String) titleResult.groupValues().get(1) : "";
               }
               // The release row is reset once, using the series title parsed from the first
               // matching download.
               if (!stateRegistered) {
                  episodeDatabase.resetDownloadedRelease(seriesTitle, String.valueOf(releaseId));
                  stateRegistered = true;
               }
               int percent = (int) download.getPercentDownloaded();
               // Missing episodes are inserted before the progress update below, so both branches
               // find a row.
               if (!episodeDatabase.hasDownload(episodeId)) {
                  episodeDatabase.insertDownload(releaseId, seriesTitle, episodeId, episodeNumber, episodeTitle, percent);
               }
               if (download.state == 3) {
                  episodeDatabase.markEpisodeDownloaded(releaseId, episodeId, percent, download.getBytesDownloaded());
               } else {
                  episodeDatabase.resetDownload(percent, episodeId, download.getBytesDownloaded());
               }
               updatedEpisodes.add(download);
            }
            // After a resync the list is reloaded so new rows get the states applied below.
            if (!updatedEpisodes.isEmpty()) {
               if (needsResync) {
                  episodes = episodeDatabase.getDownloads(releaseId);
               }
               for (Download download : (ArrayList<Download>) updatedEpisodes) {
                  // Strips the leading digits and underscore, so "12_ep3" becomes "ep3"; unlike
                  // split, this keeps any later underscores.
                  String episodeId = download.request.id.replaceFirst("[0-9]+_", "");
                  for (EpisodeDownload episode : (ArrayList<EpisodeDownload>) episodes) {
                     if (episode.getEpisodeID().equals(episodeId)) {
                        episode.setStatus(download.state);
                        episode.setProgress(download.getPercentDownloaded());
                        episode.setDownloaded(download.getBytesDownloaded());
                        episode.setLength(download.contentLength);
                        break;
                     }
                  }
               }
            }
         } catch (IOException ex) {}
      }


      // The parent fragment must implement HolderProvider, otherwise this cast throws.
      downloadController = ((HolderProvider)requireParentFragment()).getHolder();

      eventTracker = new EventTracker();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View root = inflater.inflate(R.layout.fragment_episodes_download, container, false);
      Toolbar toolbar = (Toolbar) root.findViewById(R.id.toolbar);
      toolbar.setTitle(releaseTitle);
      toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
      toolbar.setNavigationOnClickListener(new ActionClickListener(29, this));
      // Resume and pause items exist only in the all-downloads view and start hidden; elsewhere
      // they stay null, which setPaused checks.
      if (releaseId == -1) {
         toolbar.inflateMenu(R.menu.download_control);
         Menu menu = toolbar.getMenu();
         resumeItem = menu.findItem(R.id.download_resume);
         resumeItem.setVisible(false);
         pauseItem = menu.findItem(R.id.download_pause);
         pauseItem.setVisible(false);
         toolbar.setOnMenuItemClickListener(new EpisodeDelegate( this));
      }
      adapter = new MessageAdapter();
      DownloadDiffCallback diffCallback = new DownloadDiffCallback();
      // list updates are diffed with the episode callback
      adapter.diffEnabled = true;
      adapter.differ = adapter.createDiffer(diffCallback);
      adapter.register(new AdapterItemHolder(R.layout.item_episode_download, EpisodeDownload.class, new EpisodeDelegate(this)));
      RecyclerView list = root.findViewById(R.id.recyclerView);
      list.setAdapter(adapter);
      adapter.setItems(episodes);
      adapter.notifyDataSetChanged();
      // If neither flag is set, setPaused is not called, the menu items stay hidden and no refresh
      // is posted.
      if (hasErrors) {
         setPaused(false);
      } else if (hasQueued) {
         setPaused(true);
      }
      return root;
   }

   @Override
   public final void onDetach() {
      // Undoes the registration and delayed post made by this fragment so neither outlives it.
      downloadManager.removeListener(downloadListener);
      handler.removeCallbacks(refreshTask);
      super.onDetach();
   }

   public final void setPaused(boolean isPaused) {
      paused = isPaused;
      // Clearing first keeps a second call from leaving two refreshes queued.
      handler.removeCallbacks(refreshTask);
      if (isPaused) {
         for (EpisodeDownload episode : (ArrayList<EpisodeDownload>) episodes) {
            // Pausing leaves status 0 and 3 alone and turns every other status into 0.
            if (episode.getStatus() != 0 && episode.getStatus() != 3)
               episode.setStatus(0);
         }
         if (resumeItem != null && pauseItem != null) {
            resumeItem.setVisible(true);
            pauseItem.setVisible(false);
         }
      } else {
         // Resuming schedules the refresh after one second and turns each status 0 into 7.
         handler.postDelayed(refreshTask, 1000);
         for (int i = 0; i < episodes.size(); i++) {
            if (((EpisodeDownload) episodes.get(i)).getStatus() == 0)
               ((EpisodeDownload) episodes.get(i)).setStatus(7);
         }
         if (resumeItem != null && pauseItem != null) {
            resumeItem.setVisible(false);
            pauseItem.setVisible(true);
         }
      }
      // Statuses are changed on the existing objects, so a full rebind is requested instead of
      // relying on the differ.
      adapter.notifyDataSetChanged();
   }

   public final void confirmDelete(int nextReleaseId, String episodeId) {
      AlertDialogBuilder builder = new AlertDialogBuilder(requireContext(), R.style.AlertDialogCustom);
      AlertParams params;
      String message;
      // Any id of 0 or more uses the single-episode wording; -1 uses the remove-from-downloads
      // wording, and both ids are handed to RemoveDownloadListener.
      if (nextReleaseId > -1) {
         builder.setTitle("Удалить серию");
         message = "Подтвердите удаление серии.";
      } else {
         builder.setTitle("Удалить загрузку");
         message = "Подтвердите удаление серии из загрузок.";
      }
      params = builder.params;
      params.message = message;
      // The dialog can close only through its buttons; the cancel button has no listener.
      params.cancelable = false;
      builder
            .setPositiveButton("Удалить", new RemoveDownloadListener(this, nextReleaseId, episodeId))
            .setNegativeButton("Отмена", null)
            .show();
   }

   public final void showToast(String text) {
      Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show();
   }
}
