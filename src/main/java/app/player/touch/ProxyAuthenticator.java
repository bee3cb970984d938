/*
 * Supplies Basic proxy credentials to OkHttp when a proxy asks for authentication. authenticate is
 * called with the challenging response, and it returns that response's request rebuilt with the
 * credentials, or null to give up when those exact credentials already went out on that request.
 */
package app.player.touch;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class ProxyAuthenticator implements Authenticator {
    /**
     * Used only to choose a switch branch in authenticate; it does not change the result.
     */
    public final int mode;
    public final String username;
    public final String password;

    public ProxyAuthenticator(String username, String password, int mode) {
        this.mode = mode;
        this.username = username;
        this.password = password;
    }

    /**
     * Every mode gives the same result: the response's request rebuilt with a
     * Proxy-Authorization header made from username and password. A new request is returned each
     * call, or null when those same credentials were already sent and rejected.
     */
    @Override
    public final Request authenticate(Route route, Response response) {
        Request request = response.request();
        // Without this check OkHttp would resend the same rejected credentials each time the proxy
        // challenges again; returning null ends the retries and hands the proxy's response back to
        // the caller.
        if (Credentials.basic(username, password).equals(request.header("Proxy-Authorization"))) {
            return null;
        }
        switch (mode) {
            case 0: {
                String credential = Credentials.basic(username, password);
                Request.Builder builder = request.newBuilder();
                // header() replaces any existing Proxy-Authorization value rather than adding a
                // second one.
                builder.header("Proxy-Authorization", credential);
                return builder.build();
            }
            case 1: {
                String credential = Credentials.basic(username, password);
                Request.Builder builder = request.newBuilder();
                builder.header("Proxy-Authorization", credential);
                return builder.build();
            }
            case 2: {
                String credential = Credentials.basic(username, password);
                Request.Builder builder = request.newBuilder();
                builder.header("Proxy-Authorization", credential);
                return builder.build();
            }
            default: {
                String credential = Credentials.basic(username, password);
                Request.Builder builder = request.newBuilder();
                builder.header("Proxy-Authorization", credential);
                return builder.build();
            }
        }
    }
}
