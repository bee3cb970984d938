/*
 * Stores a list, a position and a mode for HomeView's item calls: mode 1 targets showTabItems and
 * mode 0 targets showMoreItems. AddToEndSingleStrategy keeps the latest command with each tag
 * queued for views that attach later.
 */
package home;

import java.util.ArrayList;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * View-команды, показывающие дополнительные элементы списка или элементы вкладки.
 *
 * @see HomeView
 */
public final class ItemsViewCommand extends ViewCommand {
    /**
     * The list is stored as given, not copied, so a replay shows its contents at replay time;
     * handleMoreReleases passes presenter.releases itself.
     */
    public final ArrayList items;
    public final int mode;
    public final int position;

    public ItemsViewCommand(final ArrayList items, final int position, final int n) {
        super(n == 1 ? "showTabItems" : "showMoreItems", AddToEndSingleStrategy.class);
        this.items = items;
        mode = n;
        this.position = position;
    }

    @Override
    public final void apply(final MvpView viewCommand) {
        final int mode = this.mode;
        final ArrayList items = this.items;
        final int position = this.position;
        final HomeView homeView = (HomeView)viewCommand;
        switch (mode) {
            default: {
                homeView.showTabItems(items, position);
                break;
            }
            case 0: {
                homeView.showMoreItems(items, position);
                break;
            }
        }
    }
}
