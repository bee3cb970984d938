/*
 * Receives the body text of a fetched page.
 */
package app.video;

public interface InputHandler {
    void accept(String html);
}
