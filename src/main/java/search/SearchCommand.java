package search;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * The SearchResultView calls besides the first page: kind 0 showMoreResults, 1 setRefreshing, any
 * other showError. An added page and the refresh state are kept for views that attach later;
 * errors go only to the views attached at that moment.
 */
public final class SearchCommand extends ViewCommand {
    public final int kind;
    public final int position;
    public final List releases;
    public final boolean refreshing;
    public final String message;

    public SearchCommand(int position, List releases) {
        super("showMoreResults", AddToEndSingleStrategy.class);
        this.kind = 0;
        this.position = position;
        this.releases = releases;
        this.refreshing = false;
        this.message = null;
    }

    public SearchCommand(boolean refreshing) {
        super("setRefreshing", AddToEndSingleStrategy.class);
        this.kind = 1;
        this.position = 0;
        this.releases = null;
        this.refreshing = refreshing;
        this.message = null;
    }

    public SearchCommand(String message) {
        super("showError", SkipStrategy.class);
        this.kind = 2;
        this.position = 0;
        this.releases = null;
        this.refreshing = false;
        this.message = message;
    }

    @Override
    public final void apply(MvpView view) {
        SearchResultView resultView = (SearchResultView) view;
        switch (kind) {
            case 0:
                resultView.showMoreResults(position, releases);
                break;
            case 1:
                resultView.setRefreshing(refreshing);
                break;
            default:
                resultView.showError(message);
                break;
        }
    }
}
