/*
 * Holds one shared request code, stored as a boxed Integer.
 */
package app.player.touch;

public abstract class RequestCodes {
    public static final Integer REQUEST_CODE = 71;
}
