/*
 * Command that carries one text to DetailsView. Kind 1 is kept for replay under
 * AddToEndSingleStrategy; every other kind is skipped.
 */
package app.mvp.release;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public final class MessageCommand extends ViewCommand {
    public final int kind;
    public final String text;

    public MessageCommand(String str, int i) {
        super(i != 1 ? "showMessage" : "showVideoMessage", i != 1 ? SkipStrategy.class : AddToEndSingleStrategy.class);
        this.kind = i;
        this.text = str;
    }

    @Override
    public void apply(MvpView mvpView) {
        String str = this.text;
        int i = this.kind;
        // Kind 0 calls showMessage; any other kind, including 1, calls showMessage2.
        if (i == 0) {
            ((DetailsView) mvpView).showMessage(str);
        } else {
            ((DetailsView) mvpView).showMessage2(str);
        }
    }
}
