/*
 * Moxy view command for the list's argument-free calls, selected by a kind from 0 to 5. The
 * constructor derives a tag and a strategy from that kind for the base class. apply casts the
 * target to ListView2 and runs the matching method through invokeOn. ListViewState creates one
 * command per call: kind 0 clearAdapter, 1 hideProgress, 2 showEmptyState, 3 showProgress, 4
 * showError and 5 showNothingFoundMessage.
 */
package app.presentation.list;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class ListViewCommand extends ViewCommand {

    public final int kind;

    public ListViewCommand(int type) {
        // Static helpers are needed because nothing can run before super(), yet both the tag and
        // the strategy must be known when the base command is built.
        super(t_class(type), s_class(type));
        this.kind = type;
    }

    /**
     * Returns the tag Moxy uses to tell commands apart, which matters for strategies that replace
     * an earlier command with the same tag.
     */
    private static String t_class(int type) {

        String output;

        switch (type) {
            case 0:
                output = "clearAdapter";
                break;
            case 1:
                output = "hideLoading";
                break;
            case 2:
                output = "showAuthenticationRequiredDialog";
                break;
            case 3:
                output = "showLoading";
                break;
            case 4:
                output = "showMessageFailedToAddWatchlist";
                break;
            case 5:
                output = "showNothingFoundMessage";
                break;
            default:
                output = "clearAdapter";
                break;
        }
        return output;
    }

    /**
     * Kind 0 uses AddToEndSingleStrategy, so a cleared adapter is replayed to a view that attaches
     * later, with only the newest such command kept. Kinds 1 to 5 use SkipStrategy and reach only
     * views attached at the time of the call.
     */
    private static Class<? extends StateStrategy> s_class(int type) {

        Class<? extends StateStrategy> output;

        switch (type) {
            case 0:
                output = AddToEndSingleStrategy.class;
                break;
            case 1:
                output = SkipStrategy.class;
                break;
            case 2:
                output = SkipStrategy.class;
                break;
            case 3:
                output = SkipStrategy.class;
                break;
            case 4:
                output = SkipStrategy.class;
                break;
            case 5:
                output = SkipStrategy.class;
                break;
            default:
                output = AddToEndSingleStrategy.class;
                break;
        }
        return output;
    }

    public final void invokeOn(ListView2 listView2) {

        switch (kind) {
            case 0:
                listView2.clearAdapter();
                break;
            case 1:
                listView2.hideProgress();
                break;
            case 2:
                listView2.showEmptyState();
                break;
            case 3:
                listView2.showProgress();
                break;
            case 4:
                listView2.showError();
                break;
            // Kind 5 lands here.
            default:
                listView2.showNothingFoundMessage();
                break;
        }
    }

    @Override
    public final void apply(MvpView mvpView) {

        // Every branch does the same cast and call, so the kind matters only inside invokeOn.
        switch (kind) {
            case 0:
                this.invokeOn ((ListView2) mvpView);
                break;
            case 1:
                this.invokeOn ((ListView2) mvpView);
                break;
            case 2:
                this.invokeOn ((ListView2) mvpView);
                break;
            case 3:
                this.invokeOn ((ListView2) mvpView);
                break;
            case 4:
                this.invokeOn ((ListView2) mvpView);
                break;
            default:
                this.invokeOn ((ListView2) mvpView);
                break;
        }
    }
}
