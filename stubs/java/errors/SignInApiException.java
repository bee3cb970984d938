// Google sign-in's API error (com.google.android.gms.common.api.ApiException, as the tree reads it): the status with
// its code as a field.
package errors;

public class SignInApiException extends Exception {
    public final Status status;

    public SignInApiException(int statusCode) {
        super(statusCode + ": ");
        this.status = new Status(statusCode);
    }

    public static final class Status {
        public final int statusCode;

        public Status(int statusCode) {
            this.statusCode = statusCode;
        }
    }
}
