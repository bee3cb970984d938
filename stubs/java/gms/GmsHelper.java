// Google sign-in as the tree calls it (also under utils.DisplayUtils): the Preconditions checks and GoogleSignIn entry
// points of play-services-auth (served), which this hands on to. Sign-in result: a test's own call to setResult sets
// the account the next result reports (its ID token, as Google's, names the account as the payload's sub); otherwise
// the result intent is read by the served library, and a missing one reports cancellation.
package gms;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONObject;

import errors.SignInApiException;
import tasks.SignInResultTask;

public final class GmsHelper {
    private static volatile GoogleSignInAccount result;

    private GmsHelper() {
    }

    /** For tests: later sign-in results report this account, with an (unsigned) ID token of it. */
    public static void setResult(String id, String email, String displayName) {
        String payload = "{\"iss\":\"https://accounts.google.com\",\"sub\":" + JSONObject.quote(id) + ",\"email\":"
                + JSONObject.quote(email) + ",\"name\":" + JSONObject.quote(displayName) + "}";
        String idToken = base64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64(payload) + ".";
        result = new GoogleSignInAccount(id, email, displayName, null, idToken);
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /** For tests: later sign-in results come from the result intent again. */
    public static void clearResult() {
        result = null;
    }

    public static Object checkNotNull(Object value) {
        return Preconditions.checkNotNull(value);
    }

    public static String checkNotEmpty(String value) {
        return Preconditions.checkNotEmpty(value);
    }

    public static void checkArgument(String message, boolean condition) {
        Preconditions.checkArgument(condition, message);
    }

    public static GoogleSignInClient getSignInClient(Activity activity, GoogleSignInOptions options) {
        return GoogleSignIn.getClient(activity, options.toOptions());
    }

    public static SignInResultTask fromIntent(Intent data) {
        GoogleSignInAccount account = result;
        if (account != null) {
            return SignInResultTask.success(account);
        }
        if (data == null) {
            return SignInResultTask.failure(new SignInApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        }
        com.google.android.gms.tasks.Task<com.google.android.gms.auth.api.signin.GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        if (task.isSuccessful()) {
            return SignInResultTask.success(GoogleSignInAccount.of(task.getResult()));
        }
        Exception error = task.getException();
        int code = error instanceof com.google.android.gms.common.api.ApiException
                ? ((com.google.android.gms.common.api.ApiException) error).getStatusCode()
                : GoogleSignInStatusCodes.SIGN_IN_CANCELLED;
        return SignInResultTask.failure(new SignInApiException(code));
    }
}
