/*
 * Moxy view command shared by two view calls. One constructor records kind 0 under the
 * showRateDialog tag, the other records kind 1 under showAddRoom, and both use SkipStrategy, so
 * neither is kept for replay. apply casts the view to DetailsView or RoomView by kind and passes
 * the id, name and description.
 */
package app.mvp.release;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;
import room.RoomView;

public final class AddRoomCommand extends ViewCommand {
    public final int kind;
    public final int roomId;
    public final String name;
    public final String description;

    /**
     * The argument order differs from the other constructor: name, description, then id.
     */
    public AddRoomCommand(String str, String str2, int i) {
        super("showRateDialog", SkipStrategy.class);
        this.kind = 0;
        this.name = str;
        this.description = str2;
        this.roomId = i;
    }

    public AddRoomCommand(int i, String str, String str2) {
        super("showAddRoom", SkipStrategy.class);
        this.kind = 1;
        this.roomId = i;
        this.name = str;
        this.description = str2;
    }

    @Override
    public void apply(MvpView mvpView) {
        int i = this.kind;
        String str = this.name;
        int i2 = this.roomId;
        String str2 = this.description;
        // Kind 0 needs a DetailsView and any other kind a RoomView; a view of the wrong type
        // throws ClassCastException.
        if (i == 0) {
            ((DetailsView) mvpView).showRatingDetails(i2, str, str2);
        } else {
            ((RoomView) mvpView).showRoomDetails(i2, str, str2);
        }
    }
}
