/*
 * Carries a page, a list and a flag to a showItems call on one of several view types, chosen by
 * kind. Each constructor fixes kind, and the type of its extra last argument only picks the
 * overload. Every instance has the showCustomLists tag and SkipStrategy, so it reaches only views
 * attached when it is applied and is never replayed.
 */
package app.catalog.view;

import java.util.List;

import app.mvp.release.DetailsView;
import home.HomeView;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;
import app.presentation.list.ListView2;
import app.json.JsonUtils;
import watchlistview.WatchListView;

public final class CustomListsViewCommand extends ViewCommand {
    /**
     * Set only by the constructor. apply casts the view to the type this value selects, so a
     * mismatch fails with ClassCastException at apply time.
     */
    public final int kind;

    public final List items;

    public final boolean flag;

    public final int page;

    /**
     * Kind 0, the CatalogView route, used by CatalogViewState.showItems(int, List, boolean).
     */
    public CustomListsViewCommand(List list, boolean flag, int page) {
        super("showCustomLists", SkipStrategy.class);
        this.kind = 0;
        this.items = list;
        this.flag = flag;
        this.page = page;
    }

    public CustomListsViewCommand(List list, boolean flag, int page, int dummy) {
        super("showCustomLists", SkipStrategy.class);
        this.kind = 1;
        this.items = list;
        this.flag = flag;
        this.page = page;
    }

    public CustomListsViewCommand(List list, boolean flag, int page, JsonUtils jsonUtils) {
        super("showCustomLists", SkipStrategy.class);
        this.kind = 3;
        this.items = list;
        this.flag = flag;
        this.page = page;
    }

    public CustomListsViewCommand(List list, boolean flag, int page, ViewActionParam viewActionParam) {
        super("showCustomLists", SkipStrategy.class);
        this.kind = 4;
        this.items = list;
        this.flag = flag;
        this.page = page;
    }

    public CustomListsViewCommand(List list, boolean flag, int page, StreamInfoHolder streamInfoHolder) {
        super("showCustomLists", SkipStrategy.class);
        this.kind = 5;
        this.items = list;
        this.flag = flag;
        this.page = page;
    }

    /**
     * Kind 2, for HomeView. Because the parameter is Object, any extra argument that no other
     * overload matches, such as a String, lands here.
     */
    public CustomListsViewCommand(List list, boolean flag, int page, Object obj) {
        super("showCustomLists", SkipStrategy.class);
        this.kind = 2;
        this.items = list;
        this.flag = flag;
        this.page = page;
    }

    @Override
    public final void apply(MvpView mvpView) {
        int kind = this.kind;
        boolean flag = this.flag;
        List list = this.items;
        int page = this.page;
        switch (kind) {
            case 0:
                ((CatalogView) mvpView).showItems(page, list, flag);
                return;
            case 1:
                ((DetailsView) mvpView).showItems(page, list, flag);
                return;
            case 2:
                ((HomeView) mvpView).showItems(page, list, flag);
                return;
            case 3:
                ((ListView2) mvpView).showItems(page, list, flag);
                return;
            case 4:
                // No view state sends kind 4; a release list takes it.
                ((ListView2) mvpView).showItems(page, list, flag);
                return;
            // Kind 5, and any value outside 0 to 4, goes to WatchListView.
            default:
                ((WatchListView) mvpView).showItems(page, list, flag);
                return;
        }
    }
}
