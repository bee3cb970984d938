/*
 * Carries an int and a payload to one of eight view methods chosen by kind: list appends and
 * inserts, a removal, a download status string or a tab counter. The constructors differ by
 * parameter order and by the type of an extra argument, so the argument types at the call site
 * alone fix the kind, tag and strategy. payload is a String for kinds 2 and 4 and a List
 * otherwise, and apply casts it back by kind.
 */
package app.catalog.view;

import java.util.List;

import tc.ConnectionEditView;
import wc.DownloadsView;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;
import notification.NotificationView;
import order.view.OrdersView;
import app.presentation.list.ListView2;
import room.RoomView;
import app.json.JsonUtils;
import watchlistview.WatchListView;

// The unused last parameter of some constructors only tells the overloads apart.
public final class ReleasesViewCommand extends ViewCommand {
    public final int kind;

    public final Object payload;
    public final int page;

    /**
     * An int followed by a String gives kind 2; a String followed by an int gives kind 4, so
     * swapping the arguments changes the target view.
     */
    public ReleasesViewCommand(int page, String path) {
        super("webViewInterceptionVideoUrls", SkipStrategy.class);
        this.kind = 2;
        this.page = page;
        this.payload = path;
    }

    /**
     * Kind 0, used by CatalogViewState.showMoreReleases; page is the index in the full list where
     * the new rows begin.
     */
    public ReleasesViewCommand(List items, int page) {
        super("showMoreReleases", AddToEndSingleStrategy.class);
        this.kind = 0;
        this.payload = items;
        this.page = page;
    }

    public ReleasesViewCommand(String message, int page) {
        super("updateNotifTab", SkipStrategy.class);
        this.kind = 4;
        this.payload = message;
        this.page = page;
    }

    public ReleasesViewCommand(List items, int page, int dummy) {
        super("showMoreReleases", AddToEndSingleStrategy.class);
        this.kind = 3;
        this.payload = items;
        this.page = page;
    }

    public ReleasesViewCommand(List items, int page, ViewFilter dummy) {
        super("showMoreReleases", AddToEndSingleStrategy.class);
        this.kind = 7;
        this.payload = items;
        this.page = page;
    }

    public ReleasesViewCommand(List items, int page, JsonUtils dummy) {
        super("showMoreItems", AddToEndSingleStrategy.class);
        this.kind = 6;
        this.payload = items;
        this.page = page;
    }

    /**
     * The Object parameter catches any extra argument that the int, ViewFilter or JsonUtils
     * overloads don't match, giving kind 5 for OrdersView.
     */
    public ReleasesViewCommand(List items, int page, Object dummy) {
        super("showMoreItems", AddToEndSingleStrategy.class);
        this.kind = 5;
        this.payload = items;
        this.page = page;
    }

    /**
     * An int followed by a List gives kind 1 for ConnectionEditView; a List followed by an int
     * gives kind 0 for the catalog.
     */
    public ReleasesViewCommand(int page, List items) {
        super("releaseRemoved", AddToEndSingleStrategy.class);
        this.kind = 1;
        this.page = page;
        this.payload = items;
    }

    @Override
    public final void apply(MvpView view) {
        int kind = this.kind;
        int page = this.page;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                ((CatalogView) view).showMoreReleases(page, (List) payload);
                return;
            case 1:
                ((ConnectionEditView) view).onItemRemoved(page, (List) payload);
                return;
            case 2:
                ((DownloadsView) view).showEpisodeStatus(page, (String) payload);
                return;
            case 3:
                ((ListView2) view).addItems(page, (List) payload);
                return;
            case 4:
                ((NotificationView) view).updateTabCounter(page, (String) payload);
                return;
            case 5:
                ((OrdersView) view).updateOrderRange(page, (List) payload);
                return;
            case 6:
                ((RoomView) view).appendRooms(page, (List) payload);
                return;
            // Kind 7, and any unknown kind, goes to WatchListView.onReleaseInserted.
            default:
                ((WatchListView) view).onReleaseInserted(page, (List) payload);
                return;
        }
    }
}
