package com.evletia.adrama.ui.fragments.similar;

import android.text.Editable;

import com.evletia.adrama.presentation.similar.SearchSimilarPresenter;

import dh.pa0;

import java.util.TimerTask;

import mh.g_2;
import mh.h_2;

import searchsimilar.SimilarPresenterCallback;

import zh.e_2;

/**
 * Runs on the Timer's background thread 500 ms after the last edit of 3 or more characters.
 */
public final class SearchDebounceTask extends TimerTask {

    public final SearchTextWatcher fragment;
    /**
     * This is the live Editable, so run() reads the text as it is when the timer fires, not as it
     * was when the task was scheduled.
     */
    public final Editable query;

    public SearchDebounceTask(SearchTextWatcher fragment, Editable query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void run() {
        SearchSimilarPresenter presenter = fragment.fragment.presenter;
        String text = query.toString();
        // The length is checked again because the text may have shrunk since the task was
        // scheduled.
        if (text.length() >= 3) {
            // Always asks for the first page, with "n" passed through unchanged.
            h_2 source = presenter.repository.search(0, text, "n").c(e_2.a);
            g_2 mainScheduler = nh.c_2.a();
            SimilarPresenterCallback successCallback = new SimilarPresenterCallback(presenter, 0);
            SimilarPresenterCallback errorCallback = new SimilarPresenterCallback(presenter, 1);
            th.a_2 observer = new th.a_2(successCallback, errorCallback);
            try {
                // Results are delivered on the main scheduler
                source.a(new wh.e_2(observer, mainScheduler));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw pa0.d(e, "subscribeActual failed", e);
            }
            presenter.disposables.a(observer);
        }
    }
}
