// Stand-in for the Yandex layout library's entry point (DivKit, renamed here, not served): one instance per process,
// made from a context and the configuration.
package app.evsanix;

import android.content.Context;

public class ContextStore {
    public static ContextStore instance;
    public static Object config;

    public final Context context;
    public final Object configuration;

    public ContextStore(Context context, Object configuration) {
        this.context = context.getApplicationContext();
        this.configuration = configuration;
    }
}
