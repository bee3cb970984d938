/*
 * Each command stores in kind which ReleaseActionView method to call, and its three constructors
 * fill only the fields that method reads. The int form covers calls without arguments, the string
 * form sets kind 2 for showMessage, and the three-argument form sets kind 5 for showDialog. apply
 * later switches on kind and makes that one call with the stored fields.
 */
package app.customlist;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * A ReleaseActionView call for any screen that acts on a release. Kind 0 showError, 1
 * showEmptyState, 2 showMessage, 3 showProgress, 4 hideProgress, any other showDialog. The
 * progress state is kept for views that attach later; messages and dialogs go only to the views
 * attached at that moment.
 */
public final class ReleaseActionCommand extends ViewCommand {
    public final int kind;
    public final String title;
    public final String message;
    public final boolean cancelable;

    public ReleaseActionCommand(int kind) {
        // Progress kinds 3 and 4 get AddToEndSingleStrategy so they are replayed to views attached
        // later; every other kind uses SkipStrategy.
        super(tagOf(kind), kind == 3 || kind == 4 ? AddToEndSingleStrategy.class : SkipStrategy.class);
        this.kind = kind;
        this.title = null;
        this.message = null;
        this.cancelable = false;
    }

    public ReleaseActionCommand(String message) {
        super("showMessage", SkipStrategy.class);
        this.kind = 2;
        this.title = null;
        this.message = message;
        this.cancelable = false;
    }

    public ReleaseActionCommand(String title, String message, boolean cancelable) {
        super("showDialog", SkipStrategy.class);
        this.kind = 5;
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
    }

    /**
     * Maps a kind to the command tag, e.g. 0 gives "showError" and 3 "showProgress", while 4 falls
     * to the default "hideProgress".
     */
    private static String tagOf(int kind) {
        switch (kind) {
            case 0:
                return "showError";
            case 1:
                return "showEmptyState";
            case 3:
                return "showProgress";
            default:
                return "hideProgress";
        }
    }

    @Override
    public final void apply(MvpView view) {
        ReleaseActionView actionView = (ReleaseActionView) view;
        switch (kind) {
            case 0:
                actionView.showError();
                break;
            case 1:
                actionView.showEmptyState();
                break;
            case 2:
                actionView.showMessage(message);
                break;
            case 3:
                actionView.showProgress();
                break;
            case 4:
                actionView.hideProgress();
                break;
            // Kind 5 from the dialog constructor lands here and passes title, message and
            // cancelable through.
            default:
                actionView.showDialog(title, message, cancelable);
                break;
        }
    }
}
