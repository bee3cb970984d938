/*
 * Debounces typing in the search field. Each edit of three or more characters replaces the pending
 * timer with a new one that runs a SearchDebounceTask after 500 ms. Shorter text cancels any
 * pending search, toggles the clear button and clears the shown results.
 */
package com.evletia.adrama.ui.fragments.similar;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.Timer;

public final class SearchTextWatcher implements TextWatcher {

    public final SearchSimilarFragment fragment;
    public Timer debounceTimer;

    public SearchTextWatcher(SearchSimilarFragment fragment) {
        this.fragment = fragment;
        this.debounceTimer = new Timer();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() >= 3) {
            fragment.clearButton.setVisibility(View.VISIBLE);
            // A cancelled java.util.Timer cannot take new tasks, so a new Timer is made after each
            // cancel. Typing "abc" and then "abcd" within 500 ms leaves only the second task to
            // fire.
            debounceTimer.cancel();
            debounceTimer = new Timer();
            debounceTimer.schedule(new SearchDebounceTask(this, editable), 500);
        } else {
            // No new Timer is made here; the next edit of three or more characters creates one.
            debounceTimer.cancel();
            // Empty text with a visible clear button hides the button and clears the list, and one
            // or two characters with a hidden button shows it again.
            if (editable.length() == 0 && fragment.clearButton.getVisibility() == View.VISIBLE) {
                fragment.clearButton.setVisibility(View.INVISIBLE);
                fragment.clearResults();
            } else if (editable.length() > 0 && fragment.clearButton.getVisibility() == View.INVISIBLE) {
                fragment.clearButton.setVisibility(View.VISIBLE);
            }
            // For one or two characters, any results still held are cleared too, so short text
            // never shows earlier matches.
            if (fragment.presenter.results.size() > 0) {
                fragment.clearResults();
                fragment.presenter.results.clear();
            }
        }
    }
}
