/*
 * Client-side RemoteApi that sends Parcels to a remote IBinder and hands back its replies.
 */
package app.ipc.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteProxy implements RemoteApi, IInterface {

    public final IBinder remote;

    public RemoteProxy(IBinder remoteObject) {
        remote = remoteObject;
    }

    /**
     * Makes a blocking call (flags 0) and returns the reply, which the caller then owns and must
     * recycle. The data parcel is recycled in every case. On a RuntimeException, such as one that
     * readException rethrows from the remote side, the reply is recycled before the exception
     * propagates.
     */
    public final Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

}
