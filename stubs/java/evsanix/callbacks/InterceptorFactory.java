// Stand-in for the VK SDK's logging-interceptor factories (lambdas of its LoggingInterceptor, not served): kind 0 makes
// the OkHttp logging interceptor (served) the VK interceptor hands requests to, any other kind its logger, which
// writes to the log under the SDK's tag.
package evsanix.callbacks;

import android.util.Log;

import kotlin.jvm.functions.Function0;
import okhttp3.logging.HttpLoggingInterceptor;

public class InterceptorFactory implements Function0<Object> {
    public final Object owner;
    public final int kind;

    public InterceptorFactory(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    static final HttpLoggingInterceptor.Logger LOGGER = message -> Log.d("VKSdkApi", message);

    @Override
    public Object invoke() {
        if (kind == 0) {
            return new HttpLoggingInterceptor(LOGGER);
        }
        return LOGGER;
    }
}
