/*
 * Lets a subscriber cancel a Retrofit Call through the Disposable interface, with disposed meaning
 * the call is cancelled.
 */
package jb;

import retrofit2.Call;
import io.reactivex.rxjava3.disposables.Disposable;

public final class c_2 implements Disposable {
    public final Call b;

    public c_2(Call call) {
        this.b = call;
    }

    @Override
    public final void dispose() {
        this.b.cancel();
    }

    @Override
    public final boolean isDisposed() {
        return this.b.isCanceled();
    }
}
