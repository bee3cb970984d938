/*
 * Skip-strategy command for a titled dialog that may be cancelable, usable with two views. The
 * constructor's argument order selects kind 0 for DetailsView or kind 1 for MainView, and apply
 * casts the view to match.
 */
package app.mvp.release;

import app.main.MainView;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class MessageDialogCommand extends ViewCommand {
    public final int kind;
    public final String title;
    public final String message;
    /**
     * Passed unchanged as the view's third argument in both branches.
     */
    public final boolean cancelable;

    // showMessageDialog command for DetailsView
    public MessageDialogCommand(String title, String message, boolean cancelable) {
        super("showMessageDialog", SkipStrategy.class);
        this.kind = 0;
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
    }

    // showUpdate command for MainView
    public MessageDialogCommand(boolean cancelable, String title, String message) {
        super("showUpdate", SkipStrategy.class);
        this.kind = 1;
        this.cancelable = cancelable;
        this.title = title;
        this.message = message;
    }

    @Override
    public void apply(MvpView mvpView) {
        int kindValue = this.kind;
        String titleText = this.title;
        boolean cancelFlag = this.cancelable;
        String messageText = this.message;

        // Both constructors take the same types, so swapping the argument order silently changes
        // the kind and the target view; a view of the wrong type throws ClassCastException.
        if (kindValue == 0) {
            ((DetailsView) mvpView).showDialog(titleText, messageText, cancelFlag);
        } else {
            ((MainView) mvpView).showDownloadDialog(titleText, messageText, cancelFlag);
        }
    }
}
