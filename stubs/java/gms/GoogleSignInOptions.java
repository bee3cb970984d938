// Adapter for play-services-auth's GoogleSignInOptions (served) as the tree builds it: the default options' fields and
// the ten-argument constructor, which the served class keeps private. toOptions() builds the served options with its
// public Builder.
package gms;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mirrors the served sign-in options as public fields and rebuilds them with the served Builder in
 * toOptions(); unlike the served options, of() always sets the hosted domain to null and the
 * version to 3, and toOptions() never passes the extensions to the Builder. An ID token or auth
 * code is requested only when h holds a client ID.
 */
public class GoogleSignInOptions {
    public static final Scope m = new Scope(Scopes.EMAIL);
    public static final Scope n = new Scope(Scopes.OPEN_ID);
    public static final Scope o = new Scope(Scopes.GAMES_LITE);
    public static final Scope p = new Scope(Scopes.GAMES);

    /** The default sign-in options (DEFAULT_SIGN_IN). */
    public static final GoogleSignInOptions l = of(com.google.android.gms.auth.api.signin.GoogleSignInOptions.DEFAULT_SIGN_IN);

    public final int b;
    public final ArrayList<Scope> c;
    public final Account d;
    public final boolean e;
    public final boolean f;
    public final boolean g;
    public final String h;
    public final String i;
    public final ArrayList<GoogleSignInOptionsExtensionParcelable> j;
    public final String k;
    public final Map extensionMap;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested, boolean serverAuthCodeRequested,
                               boolean forceCodeForRefreshToken, String serverClientId, String hostedDomain, Map extensions, String logSessionId) {
        this.b = version;
        this.c = scopes;
        this.d = account;
        this.e = idTokenRequested;
        this.f = serverAuthCodeRequested;
        this.g = forceCodeForRefreshToken;
        this.h = serverClientId;
        this.i = hostedDomain;
        this.extensionMap = extensions;
        this.j = new ArrayList<>(extensions.values());
        this.k = logSessionId;
    }

    static GoogleSignInOptions of(com.google.android.gms.auth.api.signin.GoogleSignInOptions options) {
        HashMap extensions = d(options.getExtensions());
        return new GoogleSignInOptions(3, options.getScopes(), options.getAccount(), options.isIdTokenRequested(), options.isServerAuthCodeRequested(),
                options.isForceCodeForRefreshToken(), options.getServerClientId(), null, extensions, options.getLogSessionId());
    }

    /** The extensions keyed by their type. */
    public static HashMap d(List<GoogleSignInOptionsExtensionParcelable> extensions) {
        HashMap<Integer, GoogleSignInOptionsExtensionParcelable> map = new HashMap<>();
        if (extensions != null) {
            for (GoogleSignInOptionsExtensionParcelable extension : extensions) {
                map.put(extension.getType(), extension);
            }
        }
        return map;
    }

    /** The served options these describe. */
    public com.google.android.gms.auth.api.signin.GoogleSignInOptions toOptions() {
        com.google.android.gms.auth.api.signin.GoogleSignInOptions.Builder builder = new com.google.android.gms.auth.api.signin.GoogleSignInOptions.Builder();
        for (Scope scope : c) {
            builder.requestScopes(scope);
        }
        if (e && h != null) {
            builder.requestIdToken(h);
        }
        if (f && h != null) {
            builder.requestServerAuthCode(h, g);
        }
        if (d != null) {
            builder.setAccountName(d.name);
        }
        if (i != null) {
            builder.setHostedDomain(i);
        }
        if (k != null) {
            builder.setLogSessionId(k);
        }
        return builder.build();
    }
}
