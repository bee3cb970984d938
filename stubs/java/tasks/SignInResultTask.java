// Google sign-in's result task (a play-services Task of the account, under this name): the account, or the error
// getResult throws.
package tasks;

public final class SignInResultTask {
    private final Object result;
    private final Exception error;

    private SignInResultTask(Object result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public static SignInResultTask success(Object result) {
        return new SignInResultTask(result, null);
    }

    public static SignInResultTask failure(Exception error) {
        return new SignInResultTask(null, error);
    }

    public boolean isSuccessful() {
        return error == null;
    }

    /** The account; an error of the given type is thrown as is, any other wrapped. */
    public <X extends Throwable> Object getResult(Class<X> type) throws X {
        if (error == null) {
            return result;
        }
        if (type.isInstance(error)) {
            throw type.cast(error);
        }
        throw new RuntimeException(error);
    }
}
