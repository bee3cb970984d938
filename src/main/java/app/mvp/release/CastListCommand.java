package app.mvp.release;

import java.util.List;

import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public final class CastListCommand extends ViewCommand<DetailsView> {
    public final int kind;
    public final List items;
    public final int section;

    public CastListCommand(List list, int i, int i2) {
        // Use kind 0 for cast and 1 for crew. The section is passed to the view unchanged.
        super(i2 != 1 ? "showCast" : "showCrew", moxy.viewstate.strategy.AddToEndSingleTagStrategy.class);
        this.kind = i2;
        this.items = list;
        this.section = i;
    }

    @Override
    public void apply(DetailsView detailsView) {
        int i = this.kind;
        List list = this.items;
        int i2 = this.section;
        if (i == 1) {
            detailsView.showStaff(i2, list);
        } else {
            detailsView.showCast(i2, list);
        }
    }
}
