package com.evletia.adrama.ui.fragments.search;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.episodes.ui.EpisodeDialogTask;

/**
 * The query field of the search tab: the search runs 500 ms after the last change of the text, so
 * that typing a word sends one request.
 */
public final class SearchFieldListener implements TextWatcher {
    public final SearchFragment fragment;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pending;

    public SearchFieldListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs the search for the text as it is now (EpisodeDialogTask kind 3).
     */
    public static void onTextChanged(SearchFieldListener listener, Editable text) {
        SearchFragment fragment = listener.fragment;
        if (fragment.getView() == null) {
            return;
        }
        fragment.presenter.search(text.toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        fragment.clearButton.setVisibility(text.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        pending = new EpisodeDialogTask(this, 3, text);
        handler.postDelayed(pending, 500);
    }
}
