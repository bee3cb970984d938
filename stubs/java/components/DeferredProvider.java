// Stand-in for Firebase components' deferred provider (not served): the provider it hands on to once set.
package components;

import inject.Provider;

public class DeferredProvider {
    public static final Provider EMPTY = () -> null;

    /** What waits for the provider; none waits at first. */
    public interface Handler {
        void handle(Provider provider);
    }

    public Handler handler = provider -> {};
    public Provider delegate = EMPTY;
}
