// Stand-in for Firebase Messaging (com.google.firebase.messaging, not served): the fields and store the app's folded
// token-refresh code reads. Push does nothing visible: no token is ever requested from a server.
package com.google.firebase.messaging;

import android.content.Context;

import java.util.concurrent.Executor;

public class FirebaseMessaging {
    public final ha.g_2 a;
    public final Context b;
    public final GmsRpc c;
    public final Executor g;
    public final bb.p_2 i;

    public FirebaseMessaging(ha.g_2 app, Context context, GmsRpc rpc, Executor executor, bb.p_2 metadata) {
        this.a = app;
        this.b = context;
        this.c = rpc;
        this.g = executor;
        this.i = metadata;
    }

    private static bb.z_2 store;

    /** The token store, one per process. */
    public static synchronized bb.z_2 d(Context context) {
        if (store == null) {
            store = new bb.z_2(context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE));
        }
        return store;
    }
}
