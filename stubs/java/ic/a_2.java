// Stand-in for the interceptor the network module adds to its OkHttp client (OkHttp served; this interceptor's own
// library not identified): hands the request on unchanged.
package ic;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class a_2 implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
