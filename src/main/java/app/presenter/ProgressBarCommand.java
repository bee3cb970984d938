/*
 * Moxy command that replays a progress bar show or hide on a PersonView.
 */
package app.presenter;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class ProgressBarCommand extends ViewCommand {

    public final int kind;

    public ProgressBarCommand(int kind) {
        // PersonViewState passes 1 for show and 0 for hide; for these two values the command name
        // matches the PersonView method that apply calls.
        super(kind == 1 ? "showProgressBar" : "hideProgressBar", SkipStrategy.class);
        this.kind = kind;
    }

    @Override
    public void apply(MvpView mvpView) {
        switch (kind) {
            case 0:
                ((PersonView)mvpView).hideProgressBar();
                break;
            default:
                ((PersonView)mvpView).showProgressBar();
        }
    }
}
