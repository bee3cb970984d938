/*
 * Carries one boolean to RoomView as either a refresh or a filter-icon update, with kind choosing
 * both the target method and the Moxy tag and strategy.
 */
package room;

import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public final class FilterIconCommand extends ViewCommand<RoomView> {
    public final int kind;
    public final boolean value;

    public FilterIconCommand(boolean value, int kind) {
        // Kind 1 gets AddToEndSingleStrategy, so the latest icon state is kept for views that
        // attach later; kind 0 uses SkipStrategy and is not kept.
        super(kind != 1 ? "refresh" : "setFilterIcon", kind != 1 ? SkipStrategy.class : AddToEndSingleStrategy.class);
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void apply(RoomView roomView) {
        boolean value = this.value;
        switch (this.kind) {
            case 0:
                roomView.refresh(value);
                return;
            default:
                roomView.setFilterIcon(value);
                return;
        }
    }
}
