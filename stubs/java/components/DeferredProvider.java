// Stand-in for Firebase components' deferred provider (not served): the provider it hands on to once set.
package components;

import inject.Provider;

public class DeferredProvider {
    public static final Provider EMPTY = () -> null;

    public Object handler;
    public Provider delegate = EMPTY;
}
