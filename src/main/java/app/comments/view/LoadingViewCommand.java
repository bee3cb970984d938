/*
 * One Moxy command that replays either showLoading or hideLoading on an EpisodeCommentsView,
 * chosen by the int it receives. The tag is showLoading only for 1, otherwise hideLoading, and
 * SkipStrategy is attached in both cases.
 */
package app.comments.view;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class LoadingViewCommand extends ViewCommand {
    public final int show;

    public LoadingViewCommand(int i) {
        super(i == 1 ? "showLoading" : "hideLoading", SkipStrategy.class);
        this.show = i;
    }

    @Override // moxy.viewstate.ViewCommand
    public final void apply(MvpView mvpView) {
        // Both outer branches run the same inner switch, so the result depends only on show: 0
        // calls hideLoading and any other value calls showLoading.
        int i = this.show;
        switch (i) {
            case 0:
                switch (i) {
                    case 0:
                        ((EpisodeCommentsView) mvpView).hideLoading();
                        return;
                    default:
                        ((EpisodeCommentsView) mvpView).showLoading();
                        return;
                }
            default:
                switch (i) {
                    case 0:
                        ((EpisodeCommentsView) mvpView).hideLoading();
                        return;
                    default:
                        ((EpisodeCommentsView) mvpView).showLoading();
                        return;
                }
        }
    }
}
