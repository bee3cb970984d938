package recoveryview;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Kind 0 showForm, 1 showProgress (one tag, so a later view gets the last of the two), 2
 * showError, any other showToast (messages go only to the views attached at that moment).
 */
public final class RecoveryCommand extends ViewCommand {
    public final int kind;
    public final String text;

    public RecoveryCommand(int kind) {
        super("showForm", AddToEndSingleStrategy.class);
        this.kind = kind;
        this.text = null;
    }

    public RecoveryCommand(String text, int kind) {
        super(kind == 2 ? "showError" : "showToast", SkipStrategy.class);
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final void apply(MvpView view) {
        RecoveryView recoveryView = (RecoveryView) view;
        switch (kind) {
            case 0:
                recoveryView.showForm();
                break;
            case 1:
                recoveryView.showProgress();
                break;
            case 2:
                recoveryView.showError(text);
                break;
            default:
                recoveryView.showToast(text);
                break;
        }
    }
}
