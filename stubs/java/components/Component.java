// Stand-in for Firebase components' factory (com.google.firebase.components.ComponentFactory, not served).
package components;

import container.ComponentContainer;

public interface Component {
    Object compute(ComponentContainer container);
}
