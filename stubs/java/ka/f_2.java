// Stand-in for Firebase's component-registrar processor (not served).
package ka;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface f_2 {
    List i(ComponentRegistrar registrar);
}
