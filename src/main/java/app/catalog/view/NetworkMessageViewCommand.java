/*
 * Carries a flag and a payload to an error method or a list method on a view chosen by kind.
 * message holds a String for the error kinds and a List for kind 1. apply casts it back by kind,
 * so each constructor must agree with its branch. Every form uses SkipStrategy, so nothing is
 * replayed.
 */
package app.catalog.view;

import java.util.List;

import wc.DownloadsView;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;
import app.presentation.list.ListView2;

public final class NetworkMessageViewCommand extends ViewCommand {
    /**
     * For kind 0 this is the isFirstPage flag from CatalogViewState; for kind 1 it is handed to
     * showReleases.
     */
    public final boolean visible;

    public final Object message;

    public final int kind;

    public NetworkMessageViewCommand(boolean visible, String str) {
        super("showNetworkErrorMessage", SkipStrategy.class);
        this.kind = 0;
        this.visible = visible;
        this.message = str;
    }

    /**
     * The List comes first here, which sets this overload apart from the boolean-first ones; it is
     * tagged showTranslation.
     */
    public NetworkMessageViewCommand(List list, boolean visible) {
        super("showTranslation", SkipStrategy.class);
        this.kind = 1;
        this.message = list;
        this.visible = visible;
    }

    public NetworkMessageViewCommand(boolean visible, String str, int i) {
        super("showNetworkErrorMessage", SkipStrategy.class);
        this.kind = 2;
        this.visible = visible;
        this.message = str;
    }

    public NetworkMessageViewCommand(boolean visible, String str, Object obj) {
        super("showNetworkErrorMessage", SkipStrategy.class);
        this.kind = 3;
        this.visible = visible;
        this.message = str;
    }

    @Override
    public final void apply(MvpView mvpView) {
        int kind = this.kind;
        boolean visible = this.visible;
        Object obj = this.message;
        switch (kind) {
            case 0:
                ((CatalogView) mvpView).showNetworkErrorMessage((String) obj, visible);
                return;
            case 1:
                ((DownloadsView) mvpView).showReleases((List) obj, visible);
                return;
            case 2:
                ((ListView2) mvpView).showError((String) obj, visible);
                return;
            // Kind 3 and any other value go to ListView2 (no view state sends kind 3).
            default:
                ((ListView2) mvpView).showError((String) obj, visible);
                return;
        }
    }
}
