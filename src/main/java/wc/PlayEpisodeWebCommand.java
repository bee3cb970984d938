/*
 * Wraps the arguments of openPlayer so the view state can deliver them; under SkipStrategy, a view
 * attached later never receives it.
 */
package wc;

import com.evletia.adrama.model.video.Translation;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class PlayEpisodeWebCommand extends ViewCommand {

    public final String url;
    public final int episodeNumber;
    public final Translation translation;
    public final String title;

    public PlayEpisodeWebCommand(String url, int episodeNumber, Translation translation, String title) {
        super("onPlayEpisodeWeb", SkipStrategy.class);
        this.url = url;
        this.episodeNumber = episodeNumber;
        this.translation = translation;
        this.title = title;
    }

    /**
     * Arguments are passed in constructor order; the Translation is held by reference, so the view
     * receives the same object that was stored.
     */
    @Override
    public final void apply(MvpView view) {
        ((DownloadsView) view).openPlayer(url, episodeNumber, translation, title);
    }
}
