/*
 * Handles a freshly fetched messaging token. requestToken starts an RPC and chains a new
 * TokenRefreshTask onto it, to run on messaging.g. Its a method then stores the token and, when it
 * changed, announces it. The entry goes into store.a under a key built from the app key and the
 * sender id, written with commit while the store is locked.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.Executor;

public final class TokenRefreshTask implements r8.h_2 {
    public final String senderId;
    public final bb.y_2 cachedToken;
    public final FirebaseMessaging messaging;

    public TokenRefreshTask(FirebaseMessaging messaging, String senderId, bb.y_2 cachedToken) {
        this.messaging = messaging;
        this.senderId = senderId;
        this.cachedToken = cachedToken;
    }

    @Override
    public final r8.n_2 a(Object obj) {
        final FirebaseMessaging messaging = this.messaging;
        String senderId = this.senderId;
        bb.y_2 cachedToken = this.cachedToken;
        final String token = (String) obj;
        final bb.z_2 store = FirebaseMessaging.d(messaging.b);
        ha.g_2 firebaseApp = messaging.a;
        firebaseApp.a();
        // The default app uses an empty key prefix; any other app uses firebaseApp.c().
        String timestamp = "[DEFAULT]".equals(firebaseApp.b) ? "" : firebaseApp.c();
        String currentTimeMillis = messaging.i.b();
        synchronized (store) {
            // bb.y_2.a builds the stored value from the token, messaging.i.b() and the current
            // time; a null result means nothing is written.
            String theToken = bb.y_2.a(token, currentTimeMillis, System.currentTimeMillis());
            if (theToken != null) {
                final SharedPreferences theSharedPreferences = store.a;
                // Key layout: <app key>|T|<sender>|*
                String b = timestamp + "|T|" + senderId + "|*";
                SharedPreferences.Editor edit = theSharedPreferences.edit();
                edit.putString(b, theToken);
                // commit writes synchronously, so the entry is on disk before the lock on store is
                // released.
                edit.commit();
            }
        }
        // The new-token intent goes out only when there is no cached token or it differs, and only
        // for the default app.
        if (cachedToken == null || !token.equals(cachedToken.a)) {
            ha.g_2 firebaseApp2 = messaging.a;
            firebaseApp2.a();
            if ("[DEFAULT]".equals(firebaseApp2.b)) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    firebaseApp2.a();
                    String concat = "Invoking onNewToken for app: ".concat(String.valueOf(firebaseApp2.b));
                    Log.d("FirebaseMessaging", concat);
                }
                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", token);
                new bb.i_2(messaging.b).b(intent);
            }
        }
        // Returns an already completed task carrying the same token.
        return r8.n_2.forResult(token);
    }

    public final r8.n_2 requestToken() {
        FirebaseMessaging messaging = this.messaging;
        com.google.firebase.messaging.GmsRpc rpc = messaging.c;
        String defaultSenderId = bb.p_2.d((ha.g_2) rpc.b);
        // The RPC carries an empty bundle, the default sender id and scope "*".
        r8.n_2 rpcTask = rpc.q(rpc.B(new Bundle(), defaultSenderId, "*"));
        TokenRefreshTask continuation = new TokenRefreshTask(messaging, this.senderId, this.cachedToken);
        Executor executor = messaging.g;
        r8.n_2 result = new r8.n_2();
        r8.l_2 listener = new r8.l_2(executor, continuation, result);
        // The listener is registered before o() is called, and the result task is handed back to
        // the caller.
        rpcTask.b.p(listener);
        rpcTask.o();
        return result;
    }
}
