/*
 * Carries an int to HomeView: HomeViewState passes mode 1 for the favorite icon and 0 for the
 * notification badge. SkipStrategy keeps the command out of the queue, so a view that attaches
 * later never receives it.
 */
package home;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * View-команды с числовым аргументом: бейдж уведомлений и иконка избранного.
 *
 * @see HomeView
 */
public final class CountViewCommand extends ViewCommand {
    public final int count;
    public final int mode;
    
    public CountViewCommand(final int count, final int n) {
        super(n == 1 ? "updateFavoriteIcon" : "showNotificationsBadge", SkipStrategy.class);
        this.count = count;
        mode = n;
    }
    
    @Override
    public final void apply(final MvpView viewCommand) {
        final int count = this.count;
        final int mode = this.mode;
        final HomeView homeView = (HomeView)viewCommand;
        // Mode 0 shows the badge; any other mode updates the favorite count.
        switch (mode) {
            default: {
                homeView.updateFavorite(count);
                break;
            }
            case 0: {
                homeView.showNotificationsBadge(count);
                break;
            }
        }
    }
}
