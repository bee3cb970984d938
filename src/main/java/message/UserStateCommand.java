package message;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

/**
 * MessageView's block state and loading dialog: kind 0 setBlocked, 1 showLoading, any other
 * hideLoading. The last of each is kept for views that attach later.
 */
public final class UserStateCommand extends ViewCommand {
    public final int kind;
    public final boolean blocked;

    public UserStateCommand(boolean blocked) {
        super("setBlocked", AddToEndSingleTagStrategy.class);
        this.kind = 0;
        this.blocked = blocked;
    }

    public UserStateCommand(int kind) {
        super(kind == 1 ? "showLoading" : "hideLoading", AddToEndSingleTagStrategy.class);
        this.kind = kind;
        this.blocked = false;
    }

    @Override
    public final void apply(MvpView view) {
        MessageView messageView = (MessageView) view;
        switch (kind) {
            case 0:
                messageView.setBlocked(blocked);
                break;
            case 1:
                messageView.showLoading();
                break;
            default:
                messageView.hideLoading();
                break;
        }
    }
}
