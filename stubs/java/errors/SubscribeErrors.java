// Stands in for the helper the optimizer outlined from RxJava's Single.subscribe (also named dh.pa0.d,
// errors.ThrowableHelper.asNullPointer, common.ErrorUtils.nullPointerWithCause, app.errors.Failures.wrapFailure and
// the ConfigBundle.wrap* error helpers; all re-pointed here): a failure thrown while subscribing, other than a fatal
// one, is handed back as NullPointerException("subscribeActual failed") with the failure as its cause, which the
// callers then throw.
package errors;

import io.reactivex.rxjava3.exceptions.Exceptions;

public final class SubscribeErrors {
    public static NullPointerException toNullPointer(Throwable error, String message, Throwable cause) {
        Exceptions.throwIfFatal(error);
        NullPointerException npe = new NullPointerException(message);
        npe.initCause(cause);
        return npe;
    }
}
