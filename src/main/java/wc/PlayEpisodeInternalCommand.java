/*
 * Holds three ints and a list for a deferred showSeasons call; under SkipStrategy it reaches only
 * views attached when it is issued.
 */
package wc;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class PlayEpisodeInternalCommand extends ViewCommand {

    public final int seasonId;
    public final int episodeNumber;
    public final int translationId;
    public final List episodes;

    public PlayEpisodeInternalCommand(int seasonId, int episodeNumber, int translationId, List episodes) {
        super("onPlayEpisodeInternal", SkipStrategy.class);
        this.seasonId = seasonId;
        this.episodeNumber = episodeNumber;
        this.translationId = translationId;
        this.episodes = episodes;
    }

    /**
     * The four values go back in the order they were stored, so the constructor and showSeasons
     * share one argument order.
     */
    @Override
    public final void apply(MvpView view) {
        ((DownloadsView) view).showSeasons(seasonId, episodeNumber, translationId, episodes);
    }
}
