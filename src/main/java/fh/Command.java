package fh;

/**
 * Hands out one object of the app's dependency graph; each call gives the same instance.
 */
public interface Command<T> {
    T get();
}
