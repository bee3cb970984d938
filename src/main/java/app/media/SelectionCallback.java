/*
 * Receives the ", "-joined selection that MultiChoiceDialog produces when it is cancelled.
 */
package app.media;

public interface SelectionCallback {
    void onSelected(String str);
}
