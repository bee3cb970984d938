/*
 * Moxy command that delivers a text to MainView, with type 1 calling showMessage and type 0
 * calling showCommRules. SkipStrategy keeps it out of the replay queue, so a view attached later
 * never receives it.
 */
package app.main;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class MessageCommand extends ViewCommand {
    public final int type;
    public final String message;

    public MessageCommand(String message, int i) {
        // Any type other than 1 gets the showCommRules tag.
        super(i != 1 ? "showCommRules" : "showMessage", SkipStrategy.class);
        this.type = i;
        this.message = message;
    }

    @Override // moxy.viewstate.ViewCommand
    public final void apply(MvpView mvpView) {
        int i = this.type;
        String message = this.message;
        MvpView mvpView2 = mvpView;
        // Both outer branches run the same inner switch: 0 shows the rules and anything else shows
        // the message; MainViewState passes only 0 or 1.
        switch (i) {
            case 0: {
                MainView mainView = (MainView) mvpView2;
                switch (i) {
                    case 0:
                        mainView.showCommRules(message);
                        break;
                    default:
                        mainView.showMessage(message);
                        break;
                }
                return;
            }
            default: {
                MainView mainView = (MainView) mvpView2;
                switch (i) {
                    case 0:
                        mainView.showCommRules(message);
                        break;
                    default:
                        mainView.showMessage(message);
                        break;
                }
                return;
            }
        }
    }
}
