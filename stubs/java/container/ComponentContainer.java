// Stand-in for Firebase components' container (com.google.firebase.components.ComponentContainer, not served).
package container;

public interface ComponentContainer {
    Object get(Class type);
}
