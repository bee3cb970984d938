package app.player.touch;

import l.r3_2;

import oj.k0_2;
import oj.q0_2;
import oj.u0_2;

public final class ProxyAuthenticator implements oj.b_2 {
    public final int mode;
    public final String username;
    public final String password;

    /**
     * Credentials are kept as given and attached to every request this returns.
     */
    public ProxyAuthenticator(String username, String password, int mode) {
        this.mode = mode;
        this.username = username;
        this.password = password;
    }

    /**
     * Every mode gives the same result: the request from response.b rebuilt with a
     * Proxy-Authorization header made from username and password. A new request is returned each
     * call, never null.
     */
    @Override
    public final r3_2 a(u0_2 route, q0_2 response) {
        r3_2 request = response.b;
        switch (mode) {
            case 0: {
                String credential = b8.a_2.e(username, password);
                k0_2 builder = request.j();
                builder.c("Proxy-Authorization", credential);
                return new r3_2(builder);
            }
            case 1: {
                String credential = b8.a_2.e(username, password);
                k0_2 builder = request.j();
                builder.c("Proxy-Authorization", credential);
                return new r3_2(builder);
            }
            case 2: {
                String credential = b8.a_2.e(username, password);
                k0_2 builder = request.j();
                builder.c("Proxy-Authorization", credential);
                return new r3_2(builder);
            }
            default: {
                int n = zd.f_2.n;
                String credential = b8.a_2.e(username, password);
                k0_2 builder = request.j();
                builder.c("Proxy-Authorization", credential);
                return new r3_2(builder);
            }
        }
    }
}
