package tc;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * The ConnectionEditView commands that carry no list. Kind 0 setChangesSaved, 1 showLoading, 2
 * hideLoading, 3 showError, 4 showMessage, any other onItemMoved. Messages and moves are applied
 * only to the views attached at that moment; the others are kept for views that attach later.
 */
public final class ConnectionEditCommand extends ViewCommand {
    public final int kind;
    public final boolean flag;
    public final String message;
    public final int from;
    public final int to;

    public ConnectionEditCommand(boolean status) {
        super("setChangesSaved", AddToEndSingleTagStrategy.class);
        this.kind = 0;
        this.flag = status;
        this.message = null;
        this.from = 0;
        this.to = 0;
    }

    /**
     * Kind 1 (showLoading) or 2 (hideLoading).
     */
    public ConnectionEditCommand(int kind) {
        super(kind == 1 ? "showLoading" : "hideLoading", AddToEndSingleTagStrategy.class);
        this.kind = kind;
        this.flag = false;
        this.message = null;
        this.from = 0;
        this.to = 0;
    }

    /**
     * Kind 3 (showError) or 4 (showMessage).
     */
    public ConnectionEditCommand(String message, int kind) {
        super(kind == 3 ? "showError" : "showMessage", SkipStrategy.class);
        this.kind = kind;
        this.flag = false;
        this.message = message;
        this.from = 0;
        this.to = 0;
    }

    public ConnectionEditCommand(int from, int to) {
        super("onItemMoved", SkipStrategy.class);
        this.kind = 5;
        this.flag = false;
        this.message = null;
        this.from = from;
        this.to = to;
    }

    @Override
    public final void apply(MvpView view) {
        ConnectionEditView editView = (ConnectionEditView) view;
        switch (kind) {
            case 0:
                editView.setChangesSaved(flag);
                break;
            case 1:
                editView.showLoading();
                break;
            case 2:
                editView.hideLoading();
                break;
            case 3:
                editView.showError(message);
                break;
            case 4:
                editView.showMessage(message);
                break;
            default:
                editView.onItemMoved(from, to);
                break;
        }
    }
}
