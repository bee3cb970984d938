/*
 * Debounces typing in a search field for one of two screens, with kind fixed by the constructor: 0
 * for the release search and 1 for the translator search. After each edit of three or more
 * characters, the pending search is cancelled and a new task is scheduled on a fresh timer. Only
 * the last edit within 500 ms therefore triggers a search. Shorter text cancels any pending
 * search, and emptying the field also hides the clear button and clears the screen's results.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evletia.adrama.ui.activities.ReleaseListSearchActivity;
import com.evletia.adrama.ui.activities.SearchDebounceTask;
import com.evletia.adrama.ui.activities.order.TranslatorSearchActivity;
import com.evletia.adrama.ui.activities.order.TranslatorSearchTask;

import java.util.Timer;

import moxy.MvpAppCompatActivity;

public final class SearchTextWatcher implements TextWatcher
{
    public final int kind;
    public final MvpAppCompatActivity host;
    /**
     * Reassigned whenever a search is scheduled, because a cancelled java.util.Timer throws
     * IllegalStateException on any later schedule call.
     */
    public Timer debounceTimer;

    public SearchTextWatcher(ReleaseListSearchActivity host)
    {
        kind = 0;
        this.debounceTimer = new Timer();
        this.host = host;
    }

    public SearchTextWatcher(TranslatorSearchActivity host)
    {
        kind = 1;
        this.debounceTimer = new Timer();
        this.host = host;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        MvpAppCompatActivity host = this.host;

        switch (kind)
        {
            case 0:
                if (editable.length() >= 3)
                {
                    ((ReleaseListSearchActivity) host).clearButton.setVisibility(View.VISIBLE);
                    debounceTimer.cancel();
                    debounceTimer = new Timer();
                    // Typing "abc" then "abcd" 300 ms later cancels the first task, so one search
                    // runs for "abcd" 500 ms after the last keystroke.
                    debounceTimer.schedule(new SearchDebounceTask(this, editable), 500);
                }
                else
                {
                    // The cancelled timer is not replaced here; later scheduling happens only in
                    // the branch above, which always creates a new timer first.
                    debounceTimer.cancel();

                    // Results are cleared only while the button is still visible, so repeated
                    // empty edits do not clear them again.
                    if (editable.length() == 0 &&
                            ((ReleaseListSearchActivity) host).clearButton.getVisibility() ==
                                    View.VISIBLE)
                    {
                        ((ReleaseListSearchActivity) host).clearButton.setVisibility(View.INVISIBLE);

                        ((ReleaseListSearchActivity) host).clearResults();
                    }

                    // With 1–2 characters the clear button is shown again. At 3 or more it is
                    // shown above.
                    if (editable.length() > 0 &&
                            ((ReleaseListSearchActivity) host).clearButton.getVisibility() ==
                                    View.INVISIBLE)
                    {
                        ((ReleaseListSearchActivity) host).clearButton.setVisibility(View.VISIBLE);
                    }
                }

                break;
            default:
                // Any kind other than 0 is treated as the translator search, with the same rules
                // as above.
                if (editable.length() >= 3)
                {
                    ((TranslatorSearchActivity) host).clearButton.setVisibility(View.VISIBLE);
                    debounceTimer.cancel();
                    debounceTimer = new Timer();
                    debounceTimer.schedule(new TranslatorSearchTask(this, editable), 500);
                }
                else
                {
                    debounceTimer.cancel();

                    if (editable.length() == 0 &&
                            ((TranslatorSearchActivity) host).clearButton.getVisibility() ==
                                    View.VISIBLE)
                    {
                        ((TranslatorSearchActivity) host).clearButton.setVisibility(View.INVISIBLE);

                        ((TranslatorSearchActivity) host).clearAdapter();
                    }

                    if (editable.length() > 0 &&
                            ((TranslatorSearchActivity) host).clearButton.getVisibility() ==
                                    View.INVISIBLE)
                    {
                        ((TranslatorSearchActivity) host).clearButton.setVisibility(View.VISIBLE);
                    }
                }

                break;
        }
    }
}
