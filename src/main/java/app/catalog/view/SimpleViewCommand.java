/*
 * Runs one of six no-argument CatalogView methods chosen by kind, and derives its tag and strategy
 * from that same kind in the constructor. The static helpers are used because super must be the
 * first call, before the kind field is set.
 */
package app.catalog.view;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class SimpleViewCommand extends ViewCommand {
    public final int kind;

    public SimpleViewCommand(int type) {
        super(tagFor(type), strategyFor(type));
        this.kind = type;
    }

    private static String tagFor(int type) {
        switch (type) {
            case 0:
                return "clearAdapter";
            case 1:
                return "hideLoading";
            case 2:
                return "showAuthenticationRequiredDialog";
            case 3:
                return "showLoading";
            case 4:
                return "showMessageFailedToAddWatchlist";
            case 5:
                return "showNothingFoundMessage";
            default:
                return "clearAdapter";
        }
    }

    /**
     * Only kind 0 and values outside 1 to 5 are kept for replay; the loading, empty, error and
     * nothing-found commands reach only the views attached at the time.
     */
    private static Class<? extends StateStrategy> strategyFor(int type) {
        switch (type) {
            case 0:
                return AddToEndSingleStrategy.class;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return SkipStrategy.class;
            default:
                return AddToEndSingleStrategy.class;
        }
    }

    /**
     * Typed entry point that apply calls after a single cast; kind 5 and any other value reach the
     * default branch.
     */
    public final void applyTo(CatalogView view) {
        switch (this.kind) {
            case 0:
                view.clearAdapter();
                return;
            case 1:
                view.hideProgress();
                return;
            case 2:
                view.showEmptyState();
                return;
            case 3:
                view.showProgress();
                return;
            case 4:
                view.showError();
                return;
            default:
                view.showNothingFoundMessage();
                return;
        }
    }

    @Override
    public final void apply(MvpView view) {
        // A view that is not a CatalogView fails here with ClassCastException.
        applyTo((CatalogView) view);
    }
}
