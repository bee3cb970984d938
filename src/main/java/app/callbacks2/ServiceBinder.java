/*
 * Binds a service through the Context overload that takes an executor. The flags come first here
 * and are reordered into the platform's argument order.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

public abstract class ServiceBinder {
    public static boolean bindServiceWithFlags(int flags, Context context, Intent intent, ServiceConnection serviceConnection, Executor executor) {
        return context.bindService(intent, flags, executor, serviceConnection);
    }
}
