/*
 * Delivers one string to RoomView as filter text (kind 0) or as a message (kind 1).
 */
package room;

import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class FilterMessageCommand extends ViewCommand<RoomView> {
    public final int kind;
    public final String message;

    public FilterMessageCommand(String text, int kind) {
        // Both tags use SkipStrategy, so neither text is stored, and a view that attaches
        // afterwards never receives it.
        super(kind != 1 ? "showFilter" : "showMessage", SkipStrategy.class);
        this.kind = kind;
        this.message = text;
    }

    @Override
    public final void apply(RoomView roomView) {
        String text = this.message;
        switch (this.kind) {
            case 0:
                roomView.showFilter(text);
                return;
            default:
                roomView.showMessage(text);
                return;
        }
    }
}
