// Stand-in for Firebase Messaging's RPC to Play services (not served). Plain stand-in: there are no Play services to
// ask, so a token request fails with "SERVICE_NOT_AVAILABLE".
package com.google.firebase.messaging;

import android.os.Bundle;

import java.io.IOException;

public class GmsRpc {
    public final Object b;

    public GmsRpc(Object app) {
        this.b = app;
    }

    public r8.n_2 B(Bundle extras, String senderId, String scope) {
        r8.n_2 task = new r8.n_2();
        task.setException(new IOException("SERVICE_NOT_AVAILABLE"));
        return task;
    }

    public r8.n_2 q(r8.n_2 task) {
        return task;
    }
}
