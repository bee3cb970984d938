package app.ui.helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * A TextWatcher that monitors the text of an EditText and communicates state changes
 * to the parent TextInputLayout.
 */
public final class TextInputWatcher implements TextWatcher {

    // ── Fields ────────────────────────────────────────────────────────────────

    /** The parent TextInputLayout associated with this watcher's EditText. */
    public final TextInputLayout inputLayout;

    public final EditText editText;

    /** Tracks the number of lines in the EditText to manage minimum height. */
    public int lineCount;

    // ── Constructor ───────────────────────────────────────────────────────────

    /**
     * Creates a new TextInputWatcher.
     *
     * @param layout   The parent TextInputLayout for callbacks/updates.
     * @param editText The monitored EditText.
     */
    public TextInputWatcher(TextInputLayout layout, EditText editText) {
        this.inputLayout = layout;
        this.editText = editText;
        // The count is seeded from the current text so that the first afterTextChanged reacts only
        // to a real change in line count.
        this.lineCount = editText.getLineCount();
    }

    // ── TextWatcher implementations ───────────────────────────────────────────

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        TextInputLayout layout = this.inputLayout;

        // Notify the parent layout of the text change
        layout.u(!layout.B0, false);

        // Forward the new text if this option is on
        if (layout.l_3) {
            layout.n(s);
        }

        // Forward the new text if this option is on
        if (layout.t) {
            layout.v(s);
        }

        // Adjust the height based on line count change
        EditText editText = this.editText;
        int currentLineCount = editText.getLineCount();
        int previousLineCount = this.lineCount;

        // Only a drop in line count resets the minimum height. For example, going from 3 to 2
        // lines restores layout.u0, while going from 2 to 3 only records the new count.
        if (currentLineCount != previousLineCount) {
            // If the line count decreased, ensure we reset the minimum height
            if (currentLineCount < previousLineCount) {

                int currentMinimumHeight = editText.getMinimumHeight();
                int layoutMinimumHeight = layout.u0;

                // The setter is skipped when the value already matches, since setMinimumHeight
                // requests a new layout.
                if (currentMinimumHeight != layoutMinimumHeight) {
                    editText.setMinimumHeight(layoutMinimumHeight);
                }
            }
            // The count is stored after every change in either direction, so the next comparison
            // is against the latest value.
            this.lineCount = currentLineCount;
        }
    }
}
