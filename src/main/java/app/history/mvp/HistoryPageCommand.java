/*
 * A Moxy view command that replays a page of history onto a HistoryView, passing the stored
 * position and list to showHistoryAfterRemoved or showMoreReleases according to kind.
 */
package app.history.mvp;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public final class HistoryPageCommand extends ViewCommand {
    public final int kind;
    public final List items;
    public final int position;

    public HistoryPageCommand(List list, int i, int i2) {
        // The tag comes from kind: 1 gives showMoreReleases and any other value gives
        // showHistoryAfterRemoved. Under AddToEndSingleStrategy a new command replaces a queued
        // one with the same tag, so a reattached view gets only the latest.
        super(i2 != 1 ? "showHistoryAfterRemoved" : "showMoreReleases", AddToEndSingleStrategy.class);
        this.items = list;
        this.position = i;
        this.kind = i2;
    }

    @Override // moxy.viewstate.ViewCommand
    public final void apply(MvpView mvpView) {
        List list = this.items;
        int i = this.position;
        int i2 = this.kind;
        // Both outer branches run the same inner switch, so only kind matters: 0 calls
        // showHistoryAfterRemoved and 1 calls showMoreReleases.
        switch (i2) {
            case 0:
                HistoryView historyView = (HistoryView) mvpView;
                switch (i2) {
                    case 0:
                        historyView.showHistoryAfterRemoved(i, list);
                        return;
                    default:
                        historyView.showMoreReleases(i, list);
                        return;
                }
            default:
                HistoryView historyView2 = (HistoryView) mvpView;
                switch (i2) {
                    case 0:
                        historyView2.showHistoryAfterRemoved(i, list);
                        return;
                    default:
                        historyView2.showMoreReleases(i, list);
                        return;
                }
        }
    }
}
