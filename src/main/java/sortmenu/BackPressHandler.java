/*
 * Contract for a back-press hook that reports a boolean result to its caller.
 */
package sortmenu;

public interface BackPressHandler {
    boolean onBackPressed();
}
