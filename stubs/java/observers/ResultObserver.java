// Stand-in for a layout library observer (DivKit, not served): onResult is the callback told the choice made.
package observers;

import functions.Callback;

public class ResultObserver {
    public final Callback onResult;

    public ResultObserver(Callback onResult) {
        this.onResult = onResult;
    }
}
