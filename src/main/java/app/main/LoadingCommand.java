/*
 * Moxy view command that replays one of three MainView calls, chosen by the type passed in;
 * MainViewState creates it with 0 to hide the loading dialog, 1 to set up menu visibility and 2 to
 * show the loading dialog.
 */
package app.main;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

public final class LoadingCommand extends ViewCommand {
    /**
     * Read in apply to pick the MainView call and must agree with the tag chosen in the
     * constructor.
     */
    public final int type;

    public LoadingCommand(int i) {
        // The tag must name the view method. AddToEndSingleTagStrategy keeps only the latest
        // command per tag for replay, so repeated show or hide calls leave one queued entry each.
        super(i == 1 ? "initMenuVisibility" : (i == 2 ? "showDialogLoading" : "hideDialogLoading"), AddToEndSingleTagStrategy.class);
        this.type = i;
    }

    @Override // moxy.viewstate.ViewCommand
    public final void apply(MvpView mvpView) {
        // The outer and inner switches test the same value, so the inner switch alone decides: 0
        // hides, 1 sets up the menu, anything else shows the loading dialog.
        int i = this.type;
        MvpView mvpView2 = mvpView;
        switch (i) {
            case 0: {
                MainView mainView = (MainView) mvpView2;

                switch (i) {
                    case 0:
                        mainView.hideDialogLoading();
                        return;
                    case 1:
                        mainView.initMenuVisibility();
                        return;
                    default:
                        mainView.showDialogLoading();
                        return;
                }
            }
            case 1: {
                MainView mainView = (MainView) mvpView2;

                switch (i) {
                    case 0:
                        mainView.hideDialogLoading();
                        return;
                    case 1:
                        mainView.initMenuVisibility();
                        return;
                    default:
                        mainView.showDialogLoading();
                        return;
                }
            }
            default: {
                MainView mainView = (MainView) mvpView2;

                switch (i) {
                    case 0:
                        mainView.hideDialogLoading();
                        return;
                    case 1:
                        mainView.initMenuVisibility();
                        return;
                    default:
                        mainView.showDialogLoading();
                        return;
                }
            }
        }
    }
}
