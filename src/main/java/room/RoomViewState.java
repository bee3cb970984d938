/*
 * Stands between the room presenter and its attached views. Each method wraps its arguments in a
 * view command and hands it to viewCommands.beforeApply. When a view is attached, it then calls
 * the same method on every view and finishes with afterApply. With no view attached, the method
 * returns right after beforeApply, so whether the call survives until a view attaches depends only
 * on the command's strategy.
 */
package room;

import java.util.List;

import moxy.viewstate.MvpViewState;

import app.catalog.view.ItemGridTag;
import app.catalog.view.ReleasesViewCommand;
import app.catalog.view.ViewDispatchCommand;

import app.json.JsonUtils;

import tc.VoteCommand;

import app.mvp.release.AddRoomCommand;

public final class RoomViewState extends MvpViewState<RoomView> implements RoomView {

    /**
     * The icon state uses AddToEndSingleStrategy, so a view that attaches later gets only the
     * latest value.
     */
    @Override
    public final void setFilterIcon(boolean value) {
        FilterIconCommand filterIconCommand = new FilterIconCommand(value, 1);
        this.viewCommands.beforeApply(filterIconCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RoomView roomView : this.views) {
            roomView.setFilterIcon(value);
        }
        this.viewCommands.afterApply(filterIconCommand);
    }

    /**
     * Filter text uses SkipStrategy and is lost if no view is attached when it is sent.
     */
    @Override
    public final void showFilter(String text) {
        FilterMessageCommand showFilterCommand = new FilterMessageCommand(text, 0);
        this.viewCommands.beforeApply(showFilterCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RoomView roomView : this.views) {
            roomView.showFilter(text);
        }
        this.viewCommands.afterApply(showFilterCommand);
    }

    @Override
    public final void showMessage(String text) {
        // Kind 1 selects the showMessage tag; like filter text, messages are skipped, not stored.
        FilterMessageCommand showMessageCommand = new FilterMessageCommand(text, 1);
        this.viewCommands.beforeApply(showMessageCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RoomView roomView : this.views) {
            roomView.showMessage(text);
        }
        this.viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public final void refresh(boolean value) {
        // Kind 0 makes this a refresh command under SkipStrategy, unlike the icon command that
        // shares its class.
        FilterIconCommand refreshCommand = new FilterIconCommand(value, 0);
        this.viewCommands.beforeApply(refreshCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RoomView roomView : this.views) {
            roomView.refresh(value);
        }
        this.viewCommands.afterApply(refreshCommand);
    }

    @Override
    public final void hideProgressBar() {
        // Kinds 1 to 4 of LoadingStateCommand are the indicator calls, all under SkipStrategy, so
        // a shown or hidden indicator is not restored for a view that attaches later.
        LoadingStateCommand hideProgressBarCommand = new LoadingStateCommand(2);
        this.viewCommands.beforeApply(hideProgressBarCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RoomView roomView : this.views) {
            roomView.hideProgressBar();
        }
        this.viewCommands.afterApply(hideProgressBarCommand);
    }

    @Override
    public final void showProgressBar() {
        LoadingStateCommand showProgressBarCommand = new LoadingStateCommand(4);
        this.viewCommands.beforeApply(showProgressBarCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RoomView roomView : this.views) {
            roomView.showProgressBar();
        }
        this.viewCommands.afterApply(showProgressBarCommand);
    }

    @Override
    public final void clearAdapter() {
        // Kind 0 is the only loading command kept by AddToEndSingleStrategy, so a pending clear
        // still reaches a view that attaches later.
        LoadingStateCommand clearAdapterCommand = new LoadingStateCommand(0);
        this.viewCommands.beforeApply(clearAdapterCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RoomView roomView : this.views) {
            roomView.clearAdapter();
        }
        this.viewCommands.afterApply(clearAdapterCommand);
    }

    @Override
    public final void showDialogLoading() {
        LoadingStateCommand showDialogLoadingCommand = new LoadingStateCommand(3);
        this.viewCommands.beforeApply(showDialogLoadingCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RoomView roomView : this.views) {
            roomView.showDialogLoading();
        }
        this.viewCommands.afterApply(showDialogLoadingCommand);
    }

    @Override
    public final void hideDialogLoading() {
        LoadingStateCommand hideDialogLoadingCommand = new LoadingStateCommand(1);
        this.viewCommands.beforeApply(hideDialogLoadingCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RoomView roomView : this.views) {
            roomView.hideDialogLoading();
        }
        this.viewCommands.afterApply(hideDialogLoadingCommand);
    }

    @Override
    public final void openRoom(int roomId, int position) {
        // Both ints are forwarded unchanged; the presenter passes -1 as the position when it opens
        // a room from a JSON reply.
        VoteCommand voteCommand = new VoteCommand(roomId, position, null);
        this.viewCommands.beforeApply(voteCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RoomView roomView : this.views) {
            roomView.openRoom(roomId, position);
        }
        this.viewCommands.afterApply(voteCommand);
    }

    @Override
    public final void showRoomDetails(int id, String first, String second) {
        AddRoomCommand detailsCommand = new AddRoomCommand(id, first, second);
        this.viewCommands.beforeApply(detailsCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RoomView roomView : this.views) {
            roomView.showRoomDetails(id, first, second);
        }
        this.viewCommands.afterApply(detailsCommand);
    }

    @Override
    public final void showRooms(List list) {
        // The list object is forwarded as given, so views receive the presenter's own loadedItems,
        // header included.
        ViewDispatchCommand viewDispatchCommand = new ViewDispatchCommand(list, (ItemGridTag) null);
        this.viewCommands.beforeApply(viewDispatchCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RoomView roomView : this.views) {
            roomView.showRooms(list);
        }
        this.viewCommands.afterApply(viewDispatchCommand);
    }

    @Override
    public final void appendRooms(int position, List rooms) {
        // rooms is the entire list, including earlier items and the header, not only the new page;
        // position marks where the new page begins.
        ReleasesViewCommand appendRoomsViewCommand = new ReleasesViewCommand(rooms, position, (JsonUtils) null);
        this.viewCommands.beforeApply(appendRoomsViewCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RoomView roomView : this.views) {
            roomView.appendRooms(position, rooms);
        }
        // afterApply runs only once every attached view has been updated; the early return above
        // skips it.
        this.viewCommands.afterApply(appendRoomsViewCommand);
    }
}
