// Google sign-in as the tree calls it (also under utils.DisplayUtils): the Preconditions checks and GoogleSignIn entry
// points of play-services-auth (served), which this hands on to. Sign-in result: a test's own call to setResult sets
// the account the next result reports; otherwise the result intent is read by the served library, and a missing one
// reports cancellation.
package gms;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.internal.Preconditions;

import errors.SignInApiException;
import tasks.SignInResultTask;

public final class GmsHelper {
    private static volatile GoogleSignInAccount result;

    private GmsHelper() {
    }

    /** For tests: later sign-in results report this account. */
    public static void setResult(String id, String email, String displayName, String idToken) {
        result = new GoogleSignInAccount(id, email, displayName, null, idToken);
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
