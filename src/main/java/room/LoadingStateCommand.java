/*
 * Wraps one of five no-argument RoomView calls, chosen by kind 0 to 4, as a Moxy view command.
 */
package room;

import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public final class LoadingStateCommand extends ViewCommand<RoomView> {
    public final int kind;

    public LoadingStateCommand(int kind) {
        // Kinds 1 to 4, the loading indicators, use SkipStrategy and are not replayed; kind 0 gets
        // the clearAdapter tag with AddToEndSingleStrategy, so the last clear is kept for views
        // that attach later.
        super(kind == 1 ? "hideDialogLoading" : kind == 2 ? "hideProgressBar" : kind == 3 ? "showDialogLoading" : kind == 4 ? "showProgressBar" : "clearAdapter", (kind < 1 || kind > 4) ? AddToEndSingleStrategy.class : SkipStrategy.class);
        this.kind = kind;
    }

    /**
     * Maps kind to the view call: 0 clears the adapter, 1 and 2 hide the dialog and the progress
     * bar, and 3 and 4 show the dialog and the progress bar.
     */
    public final void dispatch(RoomView roomView) {
        switch (this.kind) {
            case 0:
                roomView.clearAdapter();
                return;
            case 1:
                roomView.hideDialogLoading();
                return;
            case 2:
                roomView.hideProgressBar();
                return;
            case 3:
                roomView.showDialogLoading();
                return;
            default:
                roomView.showProgressBar();
                return;
        }
    }

    @Override
    public final void apply(RoomView roomView) {
        switch (this.kind) {
            case 0:
                dispatch(roomView);
                return;
            case 1:
                dispatch(roomView);
                return;
            case 2:
                dispatch(roomView);
                return;
            case 3:
                dispatch(roomView);
                return;
            default:
                dispatch(roomView);
                return;
        }
    }
}
