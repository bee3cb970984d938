/*
 * Draws download rows and handles the downloads toolbar menu. bindView adds 12dp top padding to a
 * LinearLayout. bindItem attaches EpisodeBinder actions to the row's views. With no payloads it
 * fills the title, translation badge, sizes and status; with a diff payload it refreshes only
 * bytes, status and progress. onMenuItemClick resumes downloads when the manager's requirements
 * are all met and otherwise toasts the first unmet one; any other menu item pauses downloads.
 */
package app.ui.download;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import util.map.AppSettings;

import com.evletia.adrama.MyDownloadService;
import com.evletia.adrama.R;
import com.evletia.adrama.model.download.EpisodeDownload;

import java.util.List;

import net.rx.call.ItemHolder;

import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener;

import adapter.ItemBinder;
import adapter.ClickAction;
import adapter.ViewHolder;

import com.google.android.exoplayer2.scheduler.Requirements;

public final class EpisodeDelegate implements OnMenuItemClickListener, ItemBinder, ClickAction {

    public final EpisodesDownloadFragment fragment;

    public EpisodeDelegate(EpisodesDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void bindView(View itemView) {
        LinearLayout linearLayout = (LinearLayout) itemView;
        DisplayMetrics metrics = fragment.getResources().getDisplayMetrics();
        float density = metrics.density;
        // Converts 12dp to pixels with truncation, e.g. density 2.75 gives 33px.
        linearLayout.setPadding(0, (int) (12 * density), 0, 0);
    }

    @Override
    public final void bindItem(Object item, ViewHolder holder, List payloads) {
        EpisodeDownload episodeDownload = (EpisodeDownload) item;
        ItemHolder itemHolder = (ItemHolder) holder;
        // The container and action listeners are rebound on every bind, payload binds included, so
        // they always hold the current episode object.
        itemHolder.setClickAction(R.id.container, new EpisodeBinder(fragment,episodeDownload,0));
        itemHolder.setClickAction(R.id.action,new EpisodeBinder(fragment,episodeDownload,1));
        // An empty payload list means a full bind; a payload from DownloadDiffCallback takes the
        // partial branch below.
        if (payloads.isEmpty()) {
            itemHolder.setClickAction(R.id.preview,new EpisodeBinder(fragment,episodeDownload,2));
            String episodeTitle = "";
            // An episode number below 0 means no number text.
            if (episodeDownload.getEpisodeNumber() > -1) {
                episodeTitle = episodeDownload.getEpisodeNumber() + " серия";
            }
            if (fragment.releaseId == -1) {//без релиза к названию серии добавляется название релиза
                episodeTitle = episodeDownload.getReleaseTitle() + " " + episodeTitle;
            }
            // An empty title hides the title view and moves its 12dp gap onto the translation
            // container; a shown title removes that padding again.
            if (!episodeTitle.isEmpty()) {
                itemHolder.setText(R.id.title, episodeTitle);
                itemHolder.setVisibility(R.id.title, View.VISIBLE);
                ((LinearLayout) itemHolder.findView(R.id.translationContainer)).setPadding(0, 0, 0, 0);
            } else {
                itemHolder.setVisibility(R.id.title, View.GONE);
                LinearLayout linearLayout = (LinearLayout) itemHolder.findView(R.id.translationContainer);
                linearLayout.setPadding(0, (int) (12 * fragment.getResources().getDisplayMetrics().density), 0, 0);
            }
            itemHolder.setVisibility(R.id.episodeViewed, episodeDownload.isViewed() ? View.VISIBLE : View.GONE);
            itemHolder.setText(R.id.translation, episodeDownload.getTranslationTitle());
            // Checked in order: a title containing "Субтитры" shows the subtitle icon, exactly
            // "Оригинал" hides the voice icon but keeps its space (INVISIBLE), empty hides both,
            // and anything else shows the voice icon.
            if (episodeDownload.getTranslationTitle().contains("Субтитры")) {
                itemHolder.setVisibility(R.id.voice, View.GONE);
                itemHolder.setVisibility(R.id.subtitle, View.VISIBLE);
            } else if (episodeDownload.getTranslationTitle().equals("Оригинал")) {
                itemHolder.setVisibility(R.id.voice, View.INVISIBLE);
                itemHolder.setVisibility(R.id.subtitle, View.GONE);
            } else if (episodeDownload.getTranslationTitle().isEmpty()) {
                itemHolder.setVisibility(R.id.voice, View.GONE);
                itemHolder.setVisibility(R.id.subtitle, View.GONE);
            } else {
                itemHolder.setVisibility(R.id.voice, View.VISIBLE);
                itemHolder.setVisibility(R.id.subtitle, View.GONE);
            }
            String downloadedBytes = AppSettings.formatSize(episodeDownload.getDownloaded());
            // A release view shows only downloaded bytes and binds the partial-download alert. The
            // all-downloads view shows downloaded/total, the status name and the progress bar.
            if (fragment.releaseId != -1) {
                itemHolder.setText(R.id.bytes, downloadedBytes);
                itemHolder.setClickAction(R.id.alert,new EpisodeBinder(fragment,episodeDownload,3));
            } else {
                String bytesStr = AppSettings.formatSize(episodeDownload.getLength());
                // When formatSize yields exactly "0,00 Кб", the total is shown as "? Мб".
                if (bytesStr.equals("0,00 Кб")) bytesStr = "? Мб";
                itemHolder.setText(R.id.bytes, downloadedBytes + "/" + bytesStr);
                // getStatus is an index into statusNames, so it must lie within that array's
                // bounds.
                itemHolder.setText(R.id.status, fragment.statusNames[episodeDownload.getStatus()]);
                ProgressBar progressBar = (ProgressBar) itemHolder.findView(R.id.progress);
                progressBar.setVisibility(View.VISIBLE);
                // The float progress is truncated, e.g. 42.9 becomes 42.
                progressBar.setProgress((int) episodeDownload.getProgress());
            }
        } else {
            // The payload branch writes the all-downloads fields and leaves the title, badges, bar
            // visibility and alert as they are.
            String downloadedBytes = AppSettings.formatSize(episodeDownload.getDownloaded());
            String bytesStr = AppSettings.formatSize(episodeDownload.getLength());
            if (bytesStr.equals("0,00 Кб")) bytesStr = "? Мб";
            itemHolder.setText(R.id.bytes, downloadedBytes + "/" + bytesStr);
            itemHolder.setText(R.id.status, fragment.statusNames[episodeDownload.getStatus()]);
            ProgressBar progressBar = (ProgressBar) itemHolder.findView(R.id.progress);
            progressBar.setProgress((int) episodeDownload.getProgress());
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Context c = fragment.getContext();
        if (c != null) {
            if (menuItem.getItemId() == R.id.download_resume) {
                Requirements requirements =
                        (Requirements) fragment.downloadManager.getRequirements();
                // A bitmask of unmet requirement flags; 0 means every requirement is met.
                int notMetRequirements = requirements.getNotMetRequirements(fragment.requireContext());
                if (notMetRequirements == 0) {
                    Context context = fragment.requireContext();
                    context.startService(new Intent(context, MyDownloadService.class)
                            .setAction("com.google.android.exoplayer.downloadService.action.RESUME_DOWNLOADS")
                            .putExtra("foreground", false));
                } else {
                    String msg = "Загрузка приостановлена";
                    // Priority is network, then charging, then storage. A mask with both a network
                    // flag and DEVICE_CHARGING shows the network message; other bits keep the
                    // generic paused text.
                    if ((notMetRequirements & (Requirements.NETWORK | Requirements.NETWORK_UNMETERED)) != 0) {
                        msg = "Требуется интернет подключение для продолжения загрузки";
                    } else if ((notMetRequirements & Requirements.DEVICE_CHARGING) != 0) {
                        msg = "Требуется подключение к зарядке для продолжения загрузки";
                    } else if ((notMetRequirements & Requirements.DEVICE_STORAGE_NOT_LOW) != 0) {
                        msg = "Недостаточно памяти в хранилище для продолжения загрузки";
                    }
                    fragment.showToast(msg);
                }
            } else {
                Context context = fragment.requireContext();
                context.startService(new Intent(context, MyDownloadService.class)
                        .setAction("com.google.android.exoplayer.downloadService.action.PAUSE_DOWNLOADS")
                        .putExtra("foreground", false));
            }
            return true;
        }
        // Without an attached context the click is reported as not handled.
        return false;
    }
}
