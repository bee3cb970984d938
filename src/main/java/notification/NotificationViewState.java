/*
 * Every method follows the same order: build a command that holds its arguments, pass it to
 * viewCommands.beforeApply, stop if hasNotView reports no attached view, and otherwise call the
 * same method on each attached NotificationView before calling afterApply. Stopping before
 * afterApply keeps the command queued for a view that attaches later. NotificationsConsumer drives
 * most calls. A page load calls showProgress at its start (but not for a next page), and at its
 * end it calls hideProgress with setRefreshing(false). Marking a tab viewed and deleting
 * notifications are wrapped in showLoading and hideLoading.
 */
package notification;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;

import app.catalog.view.FavoriteIconViewCommand;
import app.catalog.view.NoticeMessageTag;
import app.catalog.view.NotificationListTag;
import app.catalog.view.ReleasesViewCommand;
import app.catalog.view.ViewDispatchCommand;
import app.json.JsonUtils;
import refresh.RefreshCommand;
import refresh.RefreshTag;
import settings.Settings2;
import ui.signin.DisplayCommand;

/**
 * Moxy view state of the notifications screen: each call is recorded as a command for views that
 * attach later, then forwarded to the attached views.
 */
public final class NotificationViewState extends MvpViewState implements NotificationView {
    @Override
    public final void setRefreshing(boolean refreshing) {
        // The null is cast to RefreshTag only to pick the RefreshCommand constructor, and the null
        // casts in the other methods pick their commands' constructors the same way.
        RefreshCommand command = new RefreshCommand(refreshing, (RefreshTag) null);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((NotificationView) iterator.next()).setRefreshing(refreshing);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void setNotifications(List notifications) {
        // setNotifications and showMessage both build a ViewDispatchCommand, so the cast type of
        // the null (NotificationListTag here, NoticeMessageTag below) is what selects the list
        // constructor or the message constructor.
        ViewDispatchCommand command = new ViewDispatchCommand(notifications, (NotificationListTag) null);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((NotificationView) iterator.next()).setNotifications(notifications);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void addTab(String title, String tag) {
        DisplayCommand command = new DisplayCommand(title, tag, (Settings2) null);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((NotificationView) iterator.next()).addTab(title, tag);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showMessage(String message) {
        ViewDispatchCommand command = new ViewDispatchCommand(message, (NoticeMessageTag) null);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((NotificationView) iterator.next()).showMessage(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void updateItem(int position) {
        FavoriteIconViewCommand command = new FavoriteIconViewCommand(position, (JsonUtils) null);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((NotificationView) iterator.next()).updateItem(position);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void updateTabCounter(int count, String tag) {
        // ReleasesViewCommand takes the tag first and the count second, which is the reverse of
        // this method's parameters.
        ReleasesViewCommand command = new ReleasesViewCommand(tag, count);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((NotificationView) iterator.next()).updateTabCounter(count, tag);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showProgress() {
        // NotificationStateCommand maps kinds 0 to 3 to showProgress, hideProgress, showLoading
        // and hideLoading, each under its own tag, so a wrong number here replays the wrong call.
        NotificationStateCommand command = new NotificationStateCommand(0);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((NotificationView) iterator.next()).showProgress();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void hideProgress() {
        NotificationStateCommand command = new NotificationStateCommand(1);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((NotificationView) iterator.next()).hideProgress();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showLoading() {
        // This runs at the start of marking a tab viewed or deleting notifications, and the
        // matching hideLoading comes from that request's end action.
        NotificationStateCommand command = new NotificationStateCommand(2);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((NotificationView) iterator.next()).showLoading();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void hideLoading() {
        // Kind 3 selects hideLoading, though any value other than 0, 1 or 2 would select it as
        // well.
        NotificationStateCommand command = new NotificationStateCommand(3);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
            ((NotificationView) iterator.next()).hideLoading();
        }
        this.viewCommands.afterApply(command);
    }
}
