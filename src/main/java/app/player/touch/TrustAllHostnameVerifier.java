/*
 * Answers each TLS hostname check with the result of HttpsURLConnection's default verifier for the
 * same hostname and session.
 */
package app.player.touch;

import com.evletia.adrama.App;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        App app = App.instance;
        // hostnames are checked by the platform's default verifier
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
