// Stand-in for the click action Material's end-icon delegates of a TextInputLayout keep (package-private in
// material 1.9.0): what a tap on the end icon runs.
package app.ui.helpers;

public class ClickHelper {
    public final Runnable action;

    public ClickHelper(Runnable action) {
        this.action = action;
    }

    public void invoke() {
        action.run();
    }
}
