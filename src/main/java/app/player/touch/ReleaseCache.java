/*
 * Caches per-release data in maps keyed by the boxed release id. ReleaseResponseConsumer fills the
 * seasons, releases and release info result maps, and the typed getters read them back, returning
 * null until a matching response has been stored. recordHistory keeps the history presenter's list
 * ordered by latest use: it either refreshes an existing entry for the release and moves it to the
 * front, or builds a new front entry from a cached release, then pushes the whole list to the
 * history view.
 */
package app.player.touch;

import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.ReleaseInfoResult;
import com.evletia.adrama.model.history.History;
import com.evletia.adrama.presentation.history.HistoryPresenter;

import app.data.EpisodeRepository;
import app.history.mvp.HistoryPresenterTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public final class ReleaseCache {
    public final EpisodeRepository repository;
    /**
     * Null until assigned from outside; while it is null, recordHistory does nothing.
     */
    public HistoryPresenterTask historyHolder;
    public List historyList;
    /**
     * Keys are Integer release ids; the int getters autobox, so a get with the same int id finds
     * what a put stored.
     */
    public final HashMap releases = new HashMap();
    public final HashMap releaseInfos = new HashMap();
    public final HashMap releaseInfoResults = new HashMap();
    public final HashMap seasons = new HashMap();
    public final HashMap releaseItems = new HashMap();
    public final HashMap commentCache = new HashMap();


    /**
     * Returns null when no Release has been cached for this id.
     */
    public final Release getRelease(int i) {
        return (Release) this.releases.get(i);
    }

    public final ReleaseInfoResult getReleaseInfo(int i) {
        return (ReleaseInfoResult) this.releaseInfoResults.get(i);
    }

    public final List getSeasons(int i) {
        return (List) this.seasons.get(i);
    }

    /**
     * Timestamps are UTC in the pattern shown below. Example: with the list [id 5, id 7], a call
     * for 7 yields [id 7, id 5], with 7's episode and translation titles and time replaced.
     */
    public final void recordHistory(int releaseId, String name, String translationName) {
        HistoryPresenterTask historyHolderVar = this.historyHolder;
        if (historyHolderVar != null) {
            HistoryPresenter historyPresenter = historyHolderVar.presenter;
            List<History> list = historyPresenter.items;
            Iterator<History> it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    History history = it.next();
                    if (history.getReleaseID() == releaseId) {
                        history.setEpisodeTitle(name);
                        history.setTranslationTitle(translationName);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        history.setUpdatedAt(simpleDateFormat.format(new Date()));
                        // Removing during iteration works only because the loop breaks at once; a
                        // further it.next() would throw ConcurrentModificationException.
                        list.remove(history);
                        list.add(0, history);
                        break;
                    }
                } else {
                    // No entry exists for this release yet, so a new one needs its name and poster
                    // from the presenter's cache.
                    Release release = historyPresenter.cache.getRelease(releaseId);
                    if (release == null) {
                        // Without a cached release nothing is added and showHistory is not called.
                        return;
                    }

                    String releaseName = release.getName();
                    String posterUrl = release.getPoster();
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String updatedAt = simpleDateFormat2.format(new Date());
                    list.add(0, new History(releaseId, releaseName, name, translationName, updatedAt, posterUrl));
                    break;
                }
            }
            historyPresenter.getViewState().showHistory(list);
        }
    }

    public ReleaseCache(EpisodeRepository repository) {
        this.repository = repository;
    }
}
