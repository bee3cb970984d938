/*
 * Carries one boolean to a CatalogView for either the refresh call or the filter-icon call, so the
 * view state can record it and replay it on views attached later. The view state builds it with
 * which 0 for refresh and 1 for updateFilterIcon, and apply reads kind back to pick the method.
 */
package app.catalog.view;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

public final class BooleanViewCommand extends ViewCommand {
    /**
     * The value handed to the view method: the refreshing flag for refresh, the visibility for
     * updateFilterIcon.
     */
    public final boolean enabled;
    public final int kind;

    /**
     * which 1 gives updateFilterIcon, and any other value gives refresh. The tags differ, so
     * AddToEndSingleTagStrategy keeps the latest value of each separately.
     */
    public BooleanViewCommand(boolean flag, int which) {
        super(which != 1 ? "refresh" : "updateFilterIcon", AddToEndSingleTagStrategy.class);
        this.kind = which;
        this.enabled = flag;
    }

    @Override
    public final void apply(MvpView view) {
        boolean flag = this.enabled;
        int kind = this.kind;
        // Kind 0 calls refresh and every other kind calls updateFilterIcon, whichever outer branch
        // runs.
        switch (kind) {
            case 0:
                CatalogView catalogView = (CatalogView) view;
                switch (kind) {
                    case 0:
                        catalogView.refresh(flag);
                        return;
                    default:
                        catalogView.updateFilterIcon(flag);
                        return;
                }
            default:
                CatalogView otherCatalogView = (CatalogView) view;
                switch (kind) {
                    case 0:
                        otherCatalogView.refresh(flag);
                        return;
                    default:
                        otherCatalogView.updateFilterIcon(flag);
                        return;
                }
        }
    }
}
