/*
 * Moxy command that hands a person list and its total to DetailsView as cast or crew, chosen by
 * kind. AddToEndSingleTagStrategy keeps only the latest queued command for each tag.
 */
package app.mvp.release;

import java.util.List;

import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

public final class CastListCommand extends ViewCommand<DetailsView> {
    public final int kind;
    public final List items;
    public final int total;

    public CastListCommand(List persons, int total, int kind) {
        // Use kind 0 for cast and 1 for crew. The total is passed to the view unchanged.
        super(kind != 1 ? "showCast" : "showCrew", AddToEndSingleTagStrategy.class);
        this.kind = kind;
        this.items = persons;
        this.total = total;
    }

    @Override
    public void apply(DetailsView detailsView) {
        // Kind 0 shows cast; every other value shows crew.
        if (kind == 0) {
            detailsView.showCast(total, items);
        } else {
            detailsView.showCrew(total, items);
        }
    }
}
