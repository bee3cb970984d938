/*
 * Replays one of three view calls that take no arguments, picked by action. Every action uses
 * SkipStrategy, so none reach a view that attaches after the call.
 */
package wc;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class LoadingViewCommand extends ViewCommand {
    public final int action;

    public LoadingViewCommand(int action) {
        // Actions 1 and 2 each have their own tag, and every other value, including 0, shares the
        // third.
        super(
                action == 1 ? "showAd" : action == 2 ? "showLoading" : "hideLoading",
                SkipStrategy.class
        );
        this.action = action;
    }

    @Override
    public final void apply(MvpView view) {
        int currentAction = action;
        // The cast happens before the switch, so a view that is not a DownloadsView fails with
        // ClassCastException for every action.
        DownloadsView downloadsView = (DownloadsView) view;

        // All three outer cases hold the same inner switch: 0 calls showEmpty, 1 showNoInternet
        // and any other value showContent, matching the 0, 1 and 2 used by EpisodesViewState.
        switch (currentAction) {
            case 0:
                switch (currentAction) {
                    case 0:
                        downloadsView.showEmpty();
                        return;
                    case 1:
                        downloadsView.showNoInternet();
                        return;
                    default:
                        downloadsView.showContent();
                        return;
                }
            case 1:
                switch (currentAction) {
                    case 0:
                        downloadsView.showEmpty();
                        return;
                    case 1:
                        downloadsView.showNoInternet();
                        return;
                    default:
                        downloadsView.showContent();
                        return;
                }
            default:
                switch (currentAction) {
                    case 0:
                        downloadsView.showEmpty();
                        return;
                    case 1:
                        downloadsView.showNoInternet();
                        return;
                    default:
                        downloadsView.showContent();
                        return;
                }
        }
    }
}
