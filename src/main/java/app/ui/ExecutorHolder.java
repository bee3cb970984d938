/*
 * Pairs an executor, taken from the given service, with an ArrayMap field named lock that starts
 * empty for each instance.
 */
package app.ui;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {
    public final Executor executor;
    public final androidx.collection.ArrayMap lock = new androidx.collection.ArrayMap();

    public ExecutorHolder(ExecutorService executorService) {
        this.executor = executorService;
    }
}
