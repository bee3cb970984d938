package releasesearch;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * A message of the release search: kind 0 showToast, any other showError. Shown only to the
 * views attached at that moment.
 */
public final class RecommendMessageCommand extends ViewCommand {
    public final int kind;
    public final String message;

    public RecommendMessageCommand(String message, int kind) {
        super(kind == 0 ? "showToast" : "showError", SkipStrategy.class);
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final void apply(MvpView view) {
        if (kind == 0) {
            ((RecommendView) view).showToast(message);
        } else {
            ((RecommendView) view).showError(message);
        }
    }
}
