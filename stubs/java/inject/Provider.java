// Stand-in for Firebase's provider interface (com.google.firebase.inject.Provider, not served).
package inject;

public interface Provider<T> {
    T get();
}
