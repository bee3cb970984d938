/*
 * Holds the message of one WatchListView.showError(String) call under the tag "showError" and
 * passes it on in apply, which casts the view to WatchListView.
 */
package watchlistview;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * WatchListView.showError(String), shown only to the views attached at that moment.
 */
public final class WatchListErrorCommand extends ViewCommand {
    public final String message;

    public WatchListErrorCommand(String message) {
        super("showError", SkipStrategy.class);
        this.message = message;
    }

    @Override
    public final void apply(MvpView view) {
        ((WatchListView) view).showError(message);
    }
}
