/*
 * Carries a list to updateList or showDownloads, chosen by action, so the view state can deliver
 * or replay it.
 */
package wc;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public final class ListViewCommand extends ViewCommand {
    public final int action;
    public final List items;

    public ListViewCommand(List items, int action) {
        // Here action 1 is skip-only and every other value, including 0, is kept by
        // AddToEndSingleStrategy, the reverse of BooleanViewCommand and IntViewCommand.
        super(
                action == 1 ? "showTranslationsStat" : "showSeasons",
                action == 1 ? SkipStrategy.class : AddToEndSingleStrategy.class
        );
        this.action = action;
        // The list is held by reference, so changes made to it before a replay appear when the
        // command is applied.
        this.items = items;
    }

    @Override
    public final void apply(MvpView view) {
        List items = this.items;
        int currentAction = action;

        // Only the inner switch matters: 0 calls updateList and any other value calls
        // showDownloads.
        switch (currentAction) {
            case 0:
                switch (currentAction) {
                    case 0:
                        ((DownloadsView) view).updateList(items);
                        return;

                    default:
                        ((DownloadsView) view).showDownloads(items);
                        return;
                }
            default:
                switch (currentAction) {
                    case 0:
                        ((DownloadsView) view).updateList(items);
                        return;

                    default:
                        ((DownloadsView) view).showDownloads(items);
                        return;
                }
        }
    }
}
