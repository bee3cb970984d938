/*
 * Carries one string to showToast, showHint, showError or showMessage, chosen by action. Every
 * action is skip-only, so the text reaches only views attached when it is sent.
 */
package wc;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class StringViewCommand extends ViewCommand {

    public final int action;
    public final String message;

    public StringViewCommand(int action, String message) {
        // Actions 1, 2 and 3 each have their own tag, and every other value, including 0, shares
        // the fourth.
        super(
                action == 1 ? "deleteEpisodeViewed" : action == 2 ? "onPlayEpisodeYouTube" : action == 3 ? "showMessage" : "checkDownloads",
                SkipStrategy.class
        );
        this.action = action;
        this.message = message;
    }

    /**
     * Maps action to a view call: 0 toast, 1 hint, 2 error, and any other value message, so 3 and
     * above all show a message.
     */
    public final void dispatch(DownloadsView view) {
        switch (action) {
            case 0:
                view.showToast(message);
                return;
            case 1:
                view.showHint(message);
                return;
            case 2:
                view.showError(message);
                return;
            default:
                view.showMessage(message);
                return;
        }
    }

    @Override
    public final void apply(MvpView view) {
        // Every case makes the same cast and dispatch call, so the action only takes effect inside
        // dispatch.
        switch (action) {
            case 0:
                dispatch((DownloadsView) view);
                return;
            case 1:
                dispatch((DownloadsView) view);
                return;
            case 2:
                dispatch((DownloadsView) view);
                return;
            default:
                dispatch((DownloadsView) view);
                return;
        }
    }
}
