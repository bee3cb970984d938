/*
 * Replays a boolean into one of two view setters, picked by action: EpisodesViewState passes 1 for
 * setSwipeEnabled and 0 for setEmptyVisible.
 */
package wc;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public final class BooleanViewCommand extends ViewCommand {
    public final int action;
    public final boolean enabled;

    public BooleanViewCommand(boolean enabled, int action) {

        // Action 1 gets AddToEndSingleStrategy, so the newest swipe setting is kept and replayed
        // to views that attach later. Every other action uses SkipStrategy and reaches only the
        // views attached now.
        super(
                action == 1 ? "setSeriesType" : "refresh",
                action == 1 ? AddToEndSingleStrategy.class : SkipStrategy.class
        );
        this.action = action;
        this.enabled = enabled;
    }

    @Override
    public final void apply(MvpView view) {

        int action = this.action;

        // Both outer branches hold the same inner switch, so only the value counts: 0 calls
        // setEmptyVisible and any other value calls setSwipeEnabled.
        switch (action) {
            case 0:
                switch (action) {
                    case 0:
                        ((DownloadsView) view).setEmptyVisible(enabled);
                        return;

                    default:
                        ((DownloadsView) view).setSwipeEnabled(enabled);
                        return;
                }
            default:
                switch (action) {
                    case 0:
                        ((DownloadsView) view).setEmptyVisible(enabled);
                        return;

                    default:
                        ((DownloadsView) view).setSwipeEnabled(enabled);
                        return;
                }
        }
    }
}
