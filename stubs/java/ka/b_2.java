// Stand-in for a Firebase component description (com.google.firebase.components.Component, not served): name,
// provided interfaces, dependencies, instantiation, type, factory and published events. The same description as
// components.ComponentInfo (which the trace-wrapping factory app.library.PlatformInfoTask reads), so it extends it.
package ka;

import java.util.Set;

import components.Component;
import components.ComponentInfo;

public class b_2 extends ComponentInfo {
    public final String a;
    public final Set b;
    public final Set c;
    public final int d;
    public final int e;
    public final Component f;
    public final Set g;

    public b_2(String name, Set providedInterfaces, Set dependencies, int instantiation, int type, Component factory, Set publishedEvents) {
        super(factory);
        this.a = name;
        this.b = providedInterfaces;
        this.c = dependencies;
        this.d = instantiation;
        this.e = type;
        this.f = factory;
        this.g = publishedEvents;
    }
}
