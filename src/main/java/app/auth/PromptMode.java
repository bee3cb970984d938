/*
 * Lists five prompt modes; no behavior is attached to them here.
 */
package app.auth;

public enum PromptMode {
    INPUT,
    FULLSCREEN,
    ALERT,
    CUSTOM,
    SKIP
}
