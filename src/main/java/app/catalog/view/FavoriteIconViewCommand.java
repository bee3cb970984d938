/*
 * Delivers one int to a view method chosen by kind: a favorite update for catalog, list or
 * watch-list views, an episode count, or a notification item. Each constructor fixes the tag,
 * strategy and kind; its extra parameter, where present, is unused and only selects the overload.
 * Only the showUpdatedEpisode form uses AddToEndSingleStrategy and is kept for views attached
 * later; the rest use SkipStrategy.
 */
package app.catalog.view;

import app.comments.view.EpisodeCommentsView;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;
import notification.NotificationView;
import app.presentation.list.ListView2;
import app.json.JsonUtils;
import watchlistview.WatchListView;

public final class FavoriteIconViewCommand extends ViewCommand {
    public final int id;
    public final int kind;

    public FavoriteIconViewCommand(int id) {
        super("updateFavoriteIcon", SkipStrategy.class);
        this.kind = 0;
        this.id = id;
    }

    public FavoriteIconViewCommand(int id, JsonUtils dummy) {
        super("notificationsChanged", SkipStrategy.class);
        this.kind = 3;
        this.id = id;
    }

    /**
     * Kind 1 calls EpisodeCommentsView.showEpisodeCount with id as the count, under the
     * showUpdatedEpisode tag.
     */
    public FavoriteIconViewCommand(int id, int dummy) {
        super("showUpdatedEpisode", AddToEndSingleStrategy.class);
        this.kind = 1;
        this.id = id;
    }

    /**
     * With an Object parameter, a second argument of any type the other overloads don't match,
     * such as a String, lands here as kind 2.
     */
    public FavoriteIconViewCommand(int id, Object dummy) {
        super("updateFavoriteIcon", SkipStrategy.class);
        this.kind = 2;
        this.id = id;
    }

    public FavoriteIconViewCommand(int id, EpisodeViewCommand dummy) {
        super("updateFavoriteIcon", SkipStrategy.class);
        this.kind = 5;
        this.id = id;
    }

    /**
     * Kind 4 goes to ListView2 (no view state sends it).
     */
    public FavoriteIconViewCommand(int id, WatchlistViewCommand dummy) {
        super("updateFavoriteIcon", SkipStrategy.class);
        this.kind = 4;
        this.id = id;
    }

    @Override
    public final void apply(MvpView view) {
        int kind = this.kind;
        int id = this.id;
        switch (kind) {
            case 0:
                ((CatalogView) view).updateFavorite(id);
                return;
            case 1:
                ((EpisodeCommentsView) view).showEpisodeCount(id);
                return;
            case 2:
                ((ListView2) view).updateFavorite(id);
                return;
            case 3:
                ((NotificationView) view).updateItem(id);
                return;
            case 4:
                ((ListView2) view).updateFavorite(id);
                return;
            // Kind 5, and any unknown kind, goes to WatchListView.
            default:
                ((WatchListView) view).updateFavorite(id);
                return;
        }
    }
}
