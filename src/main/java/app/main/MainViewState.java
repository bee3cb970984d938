/*
 * Moxy view state for MainView: each method wraps its call in a command, records it through
 * viewCommands, forwards the call to every attached view and then marks it applied. beforeApply
 * runs even when no view is attached, so the command's strategy decides whether it is replayed to
 * a view that attaches later. afterApply is skipped in that case. Loading and menu calls use
 * LoadingCommand, text calls use MessageCommand, and the two dialog calls use commands from other
 * packages.
 */
package app.main;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;

import app.mvp.release.MessageDialogCommand;

import wc.QualitySelectionCommand;

public final class MainViewState extends MvpViewState implements MainView {
    @Override // app.main.MainView
    public final void showDownloadDialog(String str, String str2, boolean z) {
        // The command takes the flag first, unlike the method's parameter order.
        MessageDialogCommand showDownloadDialogCommand = new MessageDialogCommand(z, str, str2);
        this.viewCommands.beforeApply(showDownloadDialogCommand);
        // With no view attached the command is only recorded.
        if (hasNotView()) {
            return;
        }
        // Forwarded to each attached view in iteration order.
        for (Iterator it = this.views.iterator(); it.hasNext();) {
            MainView mainView = (MainView) it.next();
            mainView.showDownloadDialog(str, str2, z);
        }
        this.viewCommands.afterApply(showDownloadDialogCommand);
    }

    @Override // app.main.MainView
    public final void showRatingDialog(String str, String str2, String str3) {
        QualitySelectionCommand showRatingDialogCommand = new QualitySelectionCommand(str, str2, str3);
        this.viewCommands.beforeApply(showRatingDialogCommand);
        if (hasNotView()) {
            return;
        }
        for (Iterator it = this.views.iterator(); it.hasNext();) {
            MainView mainView = (MainView) it.next();
            mainView.showRatingDialog(str, str2, str3);
        }
        this.viewCommands.afterApply(showRatingDialogCommand);
    }

    @Override // app.main.MainView
    public final void initMenuVisibility() {
        // Type 1 gives the initMenuVisibility tag.
        LoadingCommand initMenuVisibilityCommand = new LoadingCommand(1);
        this.viewCommands.beforeApply(initMenuVisibilityCommand);
        if (hasNotView()) {
            return;
        }
        for (Iterator it = this.views.iterator(); it.hasNext();) {
            MainView mainView = (MainView) it.next();
            mainView.initMenuVisibility();
        }
        this.viewCommands.afterApply(initMenuVisibilityCommand);
    }

    @Override // app.main.MainView
    public final void showMessage(String str) {
        // Type 1 selects showMessage; SkipStrategy keeps the command out of the replay queue.
        MessageCommand showMessageCommand = new MessageCommand(str, 1);
        this.viewCommands.beforeApply(showMessageCommand);
        if (hasNotView()) {
            return;
        }
        for (Iterator it = this.views.iterator(); it.hasNext();) {
            MainView mainView = (MainView) it.next();
            mainView.showMessage(str);
        }
        this.viewCommands.afterApply(showMessageCommand);
    }

    @Override // app.main.MainView
    public final void showDialogLoading() {
        // Type 2 gives the showDialogLoading tag.
        LoadingCommand showDialogLoadingCommand = new LoadingCommand(2);
        this.viewCommands.beforeApply(showDialogLoadingCommand);
        if (hasNotView()) {
            return;
        }
        for (Iterator it = this.views.iterator(); it.hasNext();) {
            MainView mainView = (MainView) it.next();
            mainView.showDialogLoading();
        }
        this.viewCommands.afterApply(showDialogLoadingCommand);
    }

    @Override // app.main.MainView
    public final void hideDialogLoading() {
        // Type 0 gives the hideDialogLoading tag.
        LoadingCommand hideDialogLoadingCommand = new LoadingCommand(0);
        this.viewCommands.beforeApply(hideDialogLoadingCommand);
        if (hasNotView()) {
            return;
        }
        for (Iterator it = this.views.iterator(); it.hasNext();) {
            MainView mainView = (MainView) it.next();
            mainView.hideDialogLoading();
        }
        this.viewCommands.afterApply(hideDialogLoadingCommand);
    }

    @Override // app.main.MainView
    public final void showCommRules(String str) {
        // Type 0 selects showCommRules, which is likewise not kept for replay.
        MessageCommand showCommRulesCommand = new MessageCommand(str, 0);
        this.viewCommands.beforeApply(showCommRulesCommand);
        if (hasNotView()) {
            return;
        }
        for (Iterator it = this.views.iterator(); it.hasNext();) {
            MainView mainView = (MainView) it.next();
            mainView.showCommRules(str);
        }
        this.viewCommands.afterApply(showCommRulesCommand);
    }
}
