/*
 * Wraps an observer so that it receives Result items instead of raw Responses or errors. Each
 * response becomes Result.response. An upstream error becomes Result.error followed by onComplete,
 * so b sees the error only as data.
 */
package jb;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import retrofit2.Response;
import retrofit2.adapter.rxjava3.Result;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

public final class e_2 implements Observer {
    public final Observer b;

    public e_2(Observer observer) {
        this.b = observer;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        this.b.onSubscribe(disposable);
    }

    @Override
    public final void onError(Throwable throwable) {
        try {
            // An upstream error becomes a Result item followed by completion. If delivering that item
            // throws, the throw goes to b instead.
            this.b.onNext(Result.error(throwable));
        } catch (Throwable error) {
            try {
                this.b.onError(error);
            } catch (Throwable secondError) {
                Exceptions.throwIfFatal(secondError);
                RxJavaPlugins.onError(new CompositeException(error, secondError));
            }
            return;
        }
        this.b.onComplete();
    }

    @Override
    public final void onComplete() {
        // A normal upstream completion passes straight through after the wrapped responses.
        this.b.onComplete();
    }

    @Override
    public final void onNext(Object obj) {
        Response response = (Response) obj;
        // A null item is rejected with an explicit exception, so Result.response is never given
        // null.
        if (response == null) {
            throw new NullPointerException("response == null");
        }
        this.b.onNext(Result.response(response));
    }
}
