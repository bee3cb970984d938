package app.ipc.aidl;

import android.os.IInterface;

/**
 * The binder interface that BinderStub (service side) and RemoteProxy (client side) implement.
 * Nothing in the app calls a method of it yet, so it declares none beyond IInterface's.
 */
public interface RemoteApi extends IInterface {
}
