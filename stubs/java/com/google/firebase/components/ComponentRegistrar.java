// Stand-in for Firebase components (com.google.firebase.components, not served): a source of components.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List getComponents();
}
