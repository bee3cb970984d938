/*
 * Wraps the argument-free HomeView calls as Moxy commands, where an int code fixes the tag, the
 * strategy and, in dispatch, the view method. HomeViewState uses codes 0 to 7: 0 hideProgress, 1
 * hideNotificationsBadge, 2 hideProgressBar, 3 showEmptyState, 4 showProgress, 5 showError, 6
 * showProgressBar and 7 showRestartAppMessage.
 */
package home;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * View-команды без аргументов: индикаторы загрузки, бейдж уведомлений, диалоги и сообщения.
 *
 * @see HomeView
 */
public final class HomeStateCommand extends ViewCommand {
    public final int type;

    public HomeStateCommand(final int n) {
        super(action(n), strategyFor(n));
        type = n;
    }

    private static Class<? extends StateStrategy> strategyFor(final int n) {
        final Class<? extends StateStrategy> clazz;
        // Only the progress-bar codes 2 and 6 use AddToEndSingleStrategy: they stay queued,
        // replacing an earlier command with the same tag, and are replayed to a view that attaches
        // later. All other codes use SkipStrategy and reach only the views attached at that
        // moment.
        if (n != 2 && n != 6) {
            clazz = SkipStrategy.class;
        }
        else {
            clazz = AddToEndSingleStrategy.class;
        }
        return clazz;
    }
    
    /**
     * The tag is the label the strategies match commands by. For codes 0, 3, 4 and 5 it differs
     * from the name of the view method that dispatch calls. Code 0 and any code above 7 get
     * "hideLoading".
     */
    private static String action(final int n) {
        String value = null;
        switch (n) {
            default: {
                value = "hideLoading";
                break;
            }
            case 1: {
                value = "hideNotificationsBadge";
                break;
            }
            case 2: {
                value = "hideProgressBar";
                break;
            }
            case 3: {
                value = "showAuthenticationRequiredDialog";
                break;
            }
            case 4: {
                value = "showLoading";
                break;
            }
            case 5: {
                value = "showMessageFailedToAddWatchlist";
                break;
            }
            case 6: {
                value = "showProgressBar";
                break;
            }
            case 7: {
                value = "showRestartAppMessage";
                break;
            }
        }
        return value;
    }

    /**
     * Any code above 6 ends at showRestartAppMessage.
     */
    public final void dispatch(final HomeView view) {
        switch (type) {
            case 0: {
                view.hideProgress();
                return;
            }
            case 1: {
                view.hideNotificationsBadge();
                return;
            }
            case 2: {
                view.hideProgressBar();
                return;
            }
            case 3: {
                view.showEmptyState();
                return;
            }
            case 4: {
                view.showProgress();
                return;
            }
            case 5: {
                view.showError();
                return;
            }
            case 6: {
                view.showProgressBar();
                return;
            }
            default: {
                view.showRestartAppMessage();
                return;
            }
        }
    }

    @Override
    public final void apply(final MvpView viewCommand) {
        final int type = this.type;
        final HomeView view = (HomeView)viewCommand;
        // Every case forwards to dispatch, which makes the actual choice of view method.
        switch (type) {
            default: {
                this.dispatch(view);
                return;
            }
            case 6: {
                this.dispatch(view);
                return;
            }
            case 5: {
                this.dispatch(view);
                return;
            }
            case 4: {
                this.dispatch(view);
                return;
            }
            case 3: {
                this.dispatch(view);
                return;
            }
            case 2: {
                this.dispatch(view);
                return;
            }
            case 1: {
                this.dispatch(view);
                return;
            }
            case 0: {
                this.dispatch(view);
                return;
            }
        }
    }
}
