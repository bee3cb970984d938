// Stands in for the settable future of the copied Firebase executor code (app.tasks.ActionTask; a resolvable future,
// not served under this name): a futures.ResolvableFuture that its producer completes.
package executors;

import futures.ResolvableFuture;

public final class SettableFuture<V> extends ResolvableFuture<V> {
    public SettableFuture() {
    }
}
