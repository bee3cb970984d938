/*
 * One command class serves two view types. The first constructor targets DownloadsView.showFilters
 * and is skip-only. The second targets MainView.showRatingDialog and is kept by
 * AddToEndSingleStrategy for replay. The fields are typed Serializable so they can hold a map and
 * an array or plain strings.
 */
package wc;

import java.io.Serializable;
import java.util.LinkedHashMap;

import app.main.MainView;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public final class QualitySelectionCommand extends ViewCommand {
    public final int action;
    public final String title;

    public final Serializable value;
    public final Serializable extra;

    /**
     * Sets action 0; value holds the map and extra the array, which apply casts back to those
     * types.
     */
    public QualitySelectionCommand(LinkedHashMap value, String[] extra, String title) {
        super("showQualitySelection", SkipStrategy.class);
        this.action = 0;

        this.value = value;
        this.extra = extra;
        this.title = title;
    }

    /**
     * Sets action 1; title, value and extra all hold strings here, and apply casts value and extra
     * back to String.
     */
    public QualitySelectionCommand(String value, String secondValue, String extra) {
        super("showAnnouncement", AddToEndSingleStrategy.class);
        this.action = 1;

        this.title = value;
        this.value = secondValue;
        this.extra = extra;
    }

    @Override
    public final void apply(MvpView view) {
        String str = title;
        Serializable serializable = extra;
        Serializable serializable2 = value;

        // The casts must match the constructor used; a view of the other type makes the cast throw
        // ClassCastException.
        switch (action) {
            case 0:
                ((DownloadsView) view).showFilters(str, (LinkedHashMap) serializable2, (String[]) serializable);
                return;
            default:
                ((MainView) view).showRatingDialog(str, (String) serializable2, (String) serializable);
                return;
        }
    }
}
