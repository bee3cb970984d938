// Stand-in for a Firebase component description (com.google.firebase.components.Component, not served): its factory.
package components;

public class ComponentInfo {
    public final Component factory;

    public ComponentInfo(Component factory) {
        this.factory = factory;
    }
}
