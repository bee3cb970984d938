/*
 * Moxy MvpView contract that a presenter calls to drive the downloads and release screens. It
 * covers messages, errors and toasts, list contents such as releases, downloads, seasons,
 * translations and filters, and empty, content and no-internet states. It also carries per-episode
 * download status and progress, and opening the player.
 */
package wc;

import com.evletia.adrama.model.video.Episode;
import com.evletia.adrama.model.video.Season;
import com.evletia.adrama.model.video.Translation;

import java.util.LinkedHashMap;
import java.util.List;

import moxy.MvpView;

public interface DownloadsView extends MvpView {
    void showMessage(String msg);

    void showReleases(List downloaded, boolean enabled);

    void showError(String msg);

    /**
     * The filter keys come as a separate array alongside the map.
     */
    void showFilters(String title, LinkedHashMap<String, String> filtersMap, String[] keys);

    void showSelectionPlayer(int index);

    void showTranslations(String videoId, List<Episode> translations);

    void showDownloads(List episodeDownloads);

    void showAlert(String releaseTitle, String message);

    void setSwipeEnabled(boolean enabled);

    void openPlayer(String id, int episode, Translation translation, String title);

    void showEmpty();

    void showContent();

    void showNoInternet();

    void setEmptyVisible(boolean visible);

    void showSeasons(int releaseId, int season, int translation, List episodes);

    void showToast(String msg);

    void updateList(List<Season> episodeDownloads);

    void showEpisodeStatus(int releaseId, String episodeId);

    /**
     * An episode is identified by release ID plus episode ID, together with a state and a
     * downloaded byte count.
     */
    void showDownloadProgress(int releaseId, String episodeId, int state, long downloaded);

    void showCount(int count);

    void showHint(String hint);
}
