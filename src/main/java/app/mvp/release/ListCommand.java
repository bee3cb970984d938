/*
 * Command that passes one list to a DetailsView method chosen by kind, with the tag picked from
 * the same kind under AddToEndSingleTagStrategy. A newer list with the same tag replaces the
 * queued one.
 */
package app.mvp.release;

import java.util.List;

import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public final class ListCommand extends ViewCommand<DetailsView> {
    public final int kind;
    public final List items;

    public ListCommand(List list, int i) {
        super(i == 1 ? "showDayOfWeek" : i == 2 ? "showSeason" : i == 3 ? "showSimilar" : "showConnection", moxy.viewstate.strategy.AddToEndSingleTagStrategy.class);
        this.kind = i;
        this.items = list;
    }

    @Override
    public void apply(DetailsView detailsView) {
        int i = this.kind;
        List list = this.items;
        // Kind 0 shows genres, 1 favorites, 2 releases, and any other value similar items.
        if (i == 0) {
            detailsView.showGenres(list);
        } else if (i == 1) {
            detailsView.showFavorites(list);
        } else if (i == 2) {
            detailsView.showReleases(list);
        } else {
            detailsView.showSimilar(list);
        }
    }
}
