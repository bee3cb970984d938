/*
 * Moxy view state for PersonView that every presenter call goes through. Each method wraps its
 * arguments in a command and lets viewCommands record it according to the command's strategy. It
 * then forwards the call to each attached view and signals afterApply. With no view attached, the
 * method returns right after recording, so only commands the strategy keeps can reach a view
 * attached later.
 */
package app.presenter;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;

import ui.signin.DisplayCommand;
import ui.signin.ViewActionParam;

import app.catalog.view.ErrorMessageTag;
import app.catalog.view.ReleaseTabTag;
import app.catalog.view.ViewDispatchCommand;

import refresh.RefreshCommand;
import refresh.RefreshTag;

public final class PersonViewState extends MvpViewState<PersonView> implements PersonView {
    @Override
    public void showError(String message) {
        // The cast null tag only selects the error-message constructor of ViewDispatchCommand.
        ViewDispatchCommand command = new ViewDispatchCommand(message, (ErrorMessageTag)null);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            // Returning here skips afterApply, which is signalled only once at least one view has
            // received the call.
            return;
        }
        Iterator iterator = this.views.iterator();
        while(iterator.hasNext()) {
            PersonView destNamePrefix = (PersonView)iterator.next();
            destNamePrefix.showError(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        RefreshCommand command = new RefreshCommand(refreshing, (RefreshTag)null);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator iterator = views.iterator();
        while(iterator.hasNext()) {
            PersonView viewState = (PersonView)iterator.next();
            viewState.setRefreshing(refreshing);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgressBar() {
        // ProgressBarCommand 0 is named hideProgressBar and uses SkipStrategy; 1 does the same for
        // the show call.
        ProgressBarCommand command = new ProgressBarCommand(0);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();
        while(iterator.hasNext()) {
            PersonView destNamePrefix = (PersonView)iterator.next();
            destNamePrefix.hideProgressBar();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showProgressBar() {
        ProgressBarCommand command = new ProgressBarCommand(1);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();
        while(iterator.hasNext()) {
            PersonView destNamePrefix = (PersonView)iterator.next();
            destNamePrefix.showProgressBar();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showReleases(List releases) {
        // Uses the same dispatch as showError, with the ReleaseTabTag cast picking the constructor
        // that takes a list.
        ViewDispatchCommand command = new ViewDispatchCommand(releases, (ReleaseTabTag)null);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();
        while(iterator.hasNext()) {
            PersonView destNamePrefix = (PersonView)iterator.next();
            destNamePrefix.showReleases(releases);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void addPerson(String title, String key) {
        // The title and key are stored together in one command and passed to each view in that
        // order.
        DisplayCommand tmpList = new DisplayCommand(title, key, (ViewActionParam)null);
        viewCommands.beforeApply(tmpList);
        if (hasNotView()) {
            return;
        }
        Iterator iterator = views.iterator();
        while(iterator.hasNext()) {
            PersonView recentWordFromNodeInFinalTree = (PersonView)iterator.next();
            recentWordFromNodeInFinalTree.addPerson(title, key);
        }
        viewCommands.afterApply(tmpList);
    }
}
