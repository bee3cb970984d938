// Adapter for play-services-auth's GoogleSignInAccount (served) as the tree reads it: its id, e-mail, display name and
// photo as fields (the served class keeps them private).
package gms;

import android.net.Uri;

public class GoogleSignInAccount {
    public final String c;
    public final String e;
    public final String f;
    public final Uri g;
    public final String idToken;

    public GoogleSignInAccount(String id, String email, String displayName, Uri photoUrl, String idToken) {
        this.c = id;
        this.e = email;
        this.f = displayName;
        this.g = photoUrl;
        this.idToken = idToken;
    }

    static GoogleSignInAccount of(com.google.android.gms.auth.api.signin.GoogleSignInAccount account) {
        return new GoogleSignInAccount(account.getId(), account.getEmail(), account.getDisplayName(), account.getPhotoUrl(), account.getIdToken());
    }

    public String getIdToken() {
        return idToken;
    }
}
