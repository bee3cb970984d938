package handlers;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The error end of a request whose failure the screen does not show: the error is logged under the
 * kind of request it came from (25: a release's favourite toggle, 26: the custom lists).
 */
public final class ErrorHandler implements Consumer<Throwable> {
    public final int kind;

    public ErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Log.e("ErrorHandler", "request " + kind + " failed", error);
    }
}
