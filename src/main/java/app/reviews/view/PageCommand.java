/*
 * One Moxy command class serves three view calls that take an int, chosen by kind: 0 sets the
 * endless list's current page, 1 sets its total pages, and any other value refreshes the single
 * review row at that position.
 */
package app.reviews.view;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public final class PageCommand extends ViewCommand {
    public final int kind;
    public final int page;

    /**
     * Depending on kind, page holds a page number, a page total or a row position; the outer
     * switch only repeats the inner dispatch.
     */
    @Override
    public final void apply(MvpView mvpView){
        int page = this.page;
        int kind = this.kind;
        switch (kind) {
            case 0: {
                ReviewsView view = (ReviewsView) mvpView;
                switch (kind) {
                    case 0:
                        view.setEndlessListenerPage(page);
                        break;
                    case 1:
                        view.setEndlessListenerTotalPages(page);
                        break;
                    default:
                        view.showUpdatedReview(page);
                        break;
                }
                return;
            }
            case 1: {
                ReviewsView view = (ReviewsView) mvpView;
                switch (kind) {
                    case 0:
                        view.setEndlessListenerPage(page);
                        break;
                    case 1:
                        view.setEndlessListenerTotalPages(page);
                        break;
                    default:
                        view.showUpdatedReview(page);
                        break;
                }
                return;
            }
            default: {
                ReviewsView view = (ReviewsView) mvpView;
                switch (kind) {
                    case 0:
                        view.setEndlessListenerPage(page);
                        break;
                    case 1:
                        view.setEndlessListenerTotalPages(page);
                        break;
                    default:
                        view.showUpdatedReview(page);
                        break;
                }
                return;
            }
        }

    }

    public PageCommand(int page, int i) {
        // Page settings use AddToEndSingleStrategy, so only the latest command per tag is kept and
        // replayed to a view that attaches later, while row refreshes (2) use SkipStrategy and are
        // dropped for such views. Example: kind 1 with 5 is tagged setEndlessListenerTotalPages
        // and is restored on reattach.
        super(i == 1 ? "setEndlessListenerTotalPages" : i == 2 ? "showUpdatedReview" : "setEndlessListenerPage",
                i == 2 ? SkipStrategy.class : AddToEndSingleStrategy.class);
        this.kind = i;
        this.page = page;
    }
}
