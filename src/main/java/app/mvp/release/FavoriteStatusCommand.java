/*
 * Skip-strategy command that carries a movie id to DetailsView: kind 0 updates the favorite, and
 * any other kind shows the episode count.
 */
package app.mvp.release;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class FavoriteStatusCommand extends ViewCommand {
    public final int kind;
    public final int movieId;

    /**
     * The id comes first and the kind second; kind 1 picks the updateWatchListStatus tag.
     */
    public FavoriteStatusCommand(int i, int i2) {
        super(i2 != 1 ? "updateFavoriteIcon" : "updateWatchListStatus", SkipStrategy.class);
        this.kind = i2;
        this.movieId = i;
    }

    @Override
    public void apply(MvpView mvpView) {
        int i = this.movieId;
        if (this.kind == 0) {
            ((DetailsView) mvpView).updateFavorite(i);
        } else {
            ((DetailsView) mvpView).showEpisodeCount(i);
        }
    }
}
