/*
 * Builds an Observable whose behaviour is chosen by a. Kinds 0 and 1 subscribe to b as an
 * Observable and wrap the observer in a_2 or e_2. Any other kind treats b as a Retrofit Call and
 * executes a copy of it synchronously on the subscribing thread. It emits the Response and then
 * completes, unless the call is cancelled.
 */
package jb;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import retrofit2.Call;
import retrofit2.Response;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

public final class b_2 extends Observable {
    // 0: emits response bodies, 1: emits results, otherwise executes the call directly
    public final int a;
    public final Object b;

    public b_2(int kind, Object source) {
        this.a = kind;
        this.b = source;
    }

    @Override
    public final void subscribeActual(Observer observer) {
        switch (this.a) {
            case 0:
                ((Observable) this.b).subscribe(new a_2(observer));
                return;
            case 1:
                ((Observable) this.b).subscribe(new e_2(observer));
                return;
            default:
                // Cloning gives each subscription its own Call, because a Retrofit Call can be
                // executed only once.
                Call call = ((Call) this.b).clone();
                // The observer can cancel the running call by disposing what it receives here.
                observer.onSubscribe(new c_2(call));
                boolean terminated = false;
                try {
                    Response response = call.execute();
                    if (!call.isCanceled()) {
                        observer.onNext(response);
                    }
                    if (!call.isCanceled()) {
                        // terminated is set before onComplete, so an exception thrown by
                        // onComplete goes to RxJavaPlugins and not to onError after completion.
                        terminated = true;
                        observer.onComplete();
                    }
                } catch (Throwable error) {
                    Exceptions.throwIfFatal(error);
                    if (terminated) {
                        RxJavaPlugins.onError(error);
                    } else if (!call.isCanceled()) {
                        try {
                            observer.onError(error);
                        } catch (Throwable secondError) {
                            Exceptions.throwIfFatal(secondError);
                            RxJavaPlugins.onError(new CompositeException(error, secondError));
                        }
                    }
                }
                return;
        }
    }
}
