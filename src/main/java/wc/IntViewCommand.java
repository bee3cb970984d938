/*
 * Carries one int to either showSelectionPlayer or showCount, chosen by code, for delivery through
 * the view state.
 */
package wc;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public final class IntViewCommand extends ViewCommand {
    public final int value;
    public final int code;

    public IntViewCommand(int value, int code) {
        // Code 1 is kept under AddToEndSingleStrategy, so the newest value replaces older ones and
        // reaches later views; any other code is skip-only.
        super(
                code == 1 ? "showUpdatedEpisode" : "showSelectionPlayer",
                code == 1 ? AddToEndSingleStrategy.class : SkipStrategy.class
        );
        this.code = code;
        this.value = value;
    }

    @Override
    public final void apply(MvpView view) {
        int val = value;
        int type = code;

        // Only the inner switch decides: 0 calls showSelectionPlayer and every other code calls
        // showCount, whichever outer branch runs.
        switch (type) {
            case 0:
                switch (type) {
                    case 0:
                        ((DownloadsView) view).showSelectionPlayer(val);
                        return;

                    default:
                        ((DownloadsView) view).showCount(val);
                        return;
                }
            default:
                switch (type) {
                    case 0:
                        ((DownloadsView) view).showSelectionPlayer(val);
                        return;

                    default:
                        ((DownloadsView) view).showCount(val);
                        return;
                }
        }
    }
}
