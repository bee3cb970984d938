/*
 * Tells moxy how to create and inject WatchListFragment's presenter. providePresenter builds a
 * WatchListPresenter from the int argument extra_watch_list_id, and bind stores the presenter in
 * the fragment's presenter field.
 */
package com.evletia.adrama.ui.fragments.watchlist;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evletia.adrama.presentation.watchlist.WatchListPresenter;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public final class WatchListPresenterField extends PresenterField {

    public WatchListPresenterField(String field, String tag, Class presenterClass) {
        super(field, tag, presenterClass);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
        WatchListFragment fragment = (WatchListFragment) target;
        fragment.presenter = (WatchListPresenter) presenter;
    }

    @Override
    public MvpPresenter providePresenter(Object target) {
        Fragment fragment = (WatchListFragment) target;
        // requireArguments throws if the fragment has no arguments, and a missing key makes getInt
        // return 0.
        Bundle args = fragment.requireArguments();
        return new WatchListPresenter(args.getInt("extra_watch_list_id"));
    }
}
