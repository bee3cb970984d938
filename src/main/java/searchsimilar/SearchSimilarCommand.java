/*
 * Carries one SearchResultView call as a Moxy command: the constructor chosen fixes the kind, the
 * tag and the strategy, and apply later replays the call on a view by switching on kind. Only the
 * fields of the chosen constructor are set; the others stay null.
 */
package searchsimilar;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * A SearchResultView call. Kind 0 showToast, 1 showLoading, 2 dismissLoading, 3 showResults, any
 * other showError. Results and the loading dialog are kept for views that attach later; messages
 * go only to the views attached at that moment.
 */
public final class SearchSimilarCommand extends ViewCommand {
    public final int kind;
    public final String message;
    public final List results;

    /**
     * Used for kind 1 and kind 2 alike under the one tag "showLoading", so a dismiss replaces a
     * stored showLoading and a view attaching afterwards is not left with an open dialog.
     */
    public SearchSimilarCommand(int kind) {
        super("showLoading", AddToEndSingleTagStrategy.class);
        this.kind = kind;
        this.message = null;
        this.results = null;
    }

    public SearchSimilarCommand(String message, int kind) {
        super(kind == 0 ? "showToast" : "showError", SkipStrategy.class);
        this.kind = kind;
        this.message = message;
        this.results = null;
    }

    public SearchSimilarCommand(List results) {
        super("showResults", AddToEndSingleTagStrategy.class);
        this.kind = 3;
        this.message = null;
        this.results = results;
    }

    @Override
    public final void apply(MvpView view) {
        SearchResultView resultView = (SearchResultView) view;
        switch (kind) {
            case 0:
                resultView.showToast(message);
                break;
            case 1:
                resultView.showLoading();
                break;
            case 2:
                resultView.dismissLoading();
                break;
            case 3:
                resultView.showResults(results);
                break;
            // Any kind other than 0 to 3 ends here, so a message built with kind 4 shows as an
            // error.
            default:
                resultView.showError(message);
                break;
        }
    }
}
