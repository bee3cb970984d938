/*
 * Carries a message to HomeView, with mode 1 for showNetworkErrorMessage and 0 for showMessage.
 * SkipStrategy means it reaches only the views attached when it is sent.
 */
package home;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * View-команды, показывающие обычное сообщение или сообщение о сетевой ошибке.
 *
 * @see HomeView
 */
public final class MessageViewCommand extends ViewCommand {
    public final int mode;
    /**
     * May be null; HomeResponseHandler sends null for network errors whose text contains "Unable".
     */
    public final String message;

    public MessageViewCommand(final String message, final int n) {
        super(n == 1 ? "showNetworkErrorMessage" : "showMessage", SkipStrategy.class);
        mode = n;
        this.message = message;
    }
    
    @Override
    public final void apply(final MvpView viewCommand) {
        final String message = this.message;
        final int mode = this.mode;
        final HomeView homeView = (HomeView)viewCommand;
        // Mode 0 shows a plain message; any other mode shows a network error.
        switch (mode) {
            default: {
                homeView.showNetworkErrorMessage(message);
                break;
            }
            case 0: {
                homeView.showMessage(message);
                break;
            }
        }
    }
}
