/*
 * Turns a stream of Retrofit responses into a stream of bodies. Each successful response passes
 * its body on to b. The first unsuccessful response is sent to b as an HttpException error and
 * sets c. From then on, an upstream onComplete is dropped, and an upstream onError goes to
 * RxJavaPlugins wrapped in an AssertionError, so b never gets a second terminal signal.
 */
package jb;

import retrofit2.HttpException;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import retrofit2.Response;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

public final class a_2 implements Observer {
    // set once an HTTP error has been passed downstream
    public boolean c;
    // observer that receives the response bodies
    public final Observer b;

    public a_2(Observer downstream) {
        this.b = downstream;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        this.b.onSubscribe(disposable);
    }

    @Override
    public final void onError(Throwable throwable) {
        if (!this.c) {
            this.b.onError(throwable);
            return;
        }
        Throwable assertionError = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
        assertionError.initCause(throwable);
        RxJavaPlugins.onError(assertionError);
    }

    @Override
    public final void onComplete() {
        if (!this.c) {
            this.b.onComplete();
        }
    }

    @Override
    public final void onNext(Object obj) {
        e((Response) obj);
    }

    public final void e(Response response) {
        if (response.isSuccessful()) {
            Observer observer = this.b;
            Object obj = response.body();
            observer.onNext(obj);
            return;
        }
        // c is set before calling onError, so any terminal signal that arrives afterwards is
        // suppressed by the checks in onError and onComplete.
        this.c = true;
        Throwable exception = new HttpException(response);
        try {
            this.b.onError(exception);
        } catch (Throwable error) {
            // Fatal errors are rethrown at once. Anything else thrown by b.onError is reported to
            // RxJavaPlugins together with the HttpException.
            Exceptions.throwIfFatal(error);
            RxJavaPlugins.onError(new CompositeException(exception, error));
        }
    }
}
