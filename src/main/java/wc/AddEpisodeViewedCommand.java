/*
 * Carries an episode id, a source string, a timestamp and a position into a deferred
 * showDownloadProgress call on the view. Under SkipStrategy it reaches only the views attached
 * when it is issued.
 */
package wc;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class AddEpisodeViewedCommand extends ViewCommand {

    public final int episodeId;
    public final String source;
    public final long timestamp;
    public final int position;

    public AddEpisodeViewedCommand(int episodeId, String source, long timestamp, int position) {
        super("addEpisodeViewed", SkipStrategy.class);
        this.episodeId = episodeId;
        this.source = source;
        this.timestamp = timestamp;
        this.position = position;
    }

    /**
     * The constructor takes the timestamp before the position, but showDownloadProgress wants the
     * position third and the timestamp last, so the two are swapped here.
     */
    @Override
    public final void apply(MvpView view) {
        ((DownloadsView) view).showDownloadProgress(episodeId, source, position, timestamp);
    }
}
