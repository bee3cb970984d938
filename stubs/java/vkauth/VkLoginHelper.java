// Stand-in for the VK SDK's login (VK.login / the VK ID auth contract, not served). Plain stand-in: there is no VK app
// or server to sign in with, so a launch reports cancellation (AuthFailure), unless a test's own call to setResult
// has set the result the next launches report (an AuthSuccess with that user id, e-mail and token).
package vkauth;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.Collection;

public final class VkLoginHelper {
    private static volatile AccessToken result;

    private VkLoginHelper() {
    }

    /** For tests: later launches sign in as this user. */
    public static void setResult(long userId, String email, String accessToken) {
        result = new AccessToken(userId, email, accessToken);
    }

    /** For tests: later launches report cancellation again. */
    public static void clearResult() {
        result = null;
    }

    public static ActivityResultLauncher<Collection<AuthScope>> register(ComponentActivity activity, ActivityResultCallback<AuthResult> callback) {
        return activity.registerForActivityResult(new LoginContract(), callback);
    }

    static AuthResult currentResult() {
        AccessToken token = result;
        return token != null ? new AuthSuccess(token) : new AuthFailure(new AuthException("canceled", true));
    }

    /** Answers at once, without starting an activity. */
    static final class LoginContract extends ActivityResultContract<Collection<AuthScope>, AuthResult> {
        @Override
        public Intent createIntent(Context context, Collection<AuthScope> scopes) {
            return new Intent();
        }

        @Override
        public AuthResult parseResult(int resultCode, Intent intent) {
            return currentResult();
        }

        @Override
        public SynchronousResult<AuthResult> getSynchronousResult(Context context, Collection<AuthScope> scopes) {
            return new SynchronousResult<>(currentResult());
        }
    }
}
