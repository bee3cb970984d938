/*
 * Wraps one view call and its argument so the Moxy view state can store and replay it; apply
 * dispatches on type and casts the view to the interface that call belongs to, so the view must
 * implement it.
 */
package app.staff;

import java.util.ArrayList;
import java.util.List;

import message.MessageView;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

import watchlistview.WatchListView;

/**
 * Replayable view command. Type selects the call: 0 is showStaff, 1 is showMessage, 2 is showReleases
 * on a WatchListView. Each constructor fixes the tag and strategy.
 */
public final class StaffViewCommand extends ViewCommand {
    public final int type;
    public final Object args;

    public StaffViewCommand(ArrayList arrayList) {
        // AddToEndSingleStrategy keeps only the latest showStaff in the replay queue, so a
        // reattached view gets the newest list.
        super("showStaff", AddToEndSingleStrategy.class);
        this.type = 0;
        this.args = arrayList;
    }

    public StaffViewCommand(String str) {
        // SkipStrategy does not keep the command, so a message reaches only the views attached at
        // that moment.
        super("showMessage", SkipStrategy.class);
        this.type = 1;
        this.args = str;
    }

    @Override
    public final void apply(MvpView mvpView) {
        int i = this.type;
        Object obj = this.args;
        switch (i) {
            case 0:
                ((StaffView) mvpView).showStaff((ArrayList) obj);
                return;
            case 1:
                ((MessageView) mvpView).showMessage((String) obj);
                return;
            default:
                ((WatchListView) mvpView).showReleases((List) obj);
                return;
        }
    }

    public StaffViewCommand(List list) {
        super("showReleases", AddToEndSingleStrategy.class);
        this.type = 2;
        this.args = list;
    }
}
