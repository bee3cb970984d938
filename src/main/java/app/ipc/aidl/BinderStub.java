/*
 * Abstract Binder base that also implements RemoteApi, with a transaction code of zero.
 */
package app.ipc.aidl;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub extends Binder implements RemoteApi, IInterface {
    public static final int transactionCode;

    static {
        transactionCode = 0;
    }
}
