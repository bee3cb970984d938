package com.evletia.adrama.ui.fragments.staff;

import app.player.touch.InfiniteScrollListener;
import app.staff.StaffLoadCallback;

import com.evletia.adrama.presentation.staff.StaffPresenter;

import data.EpisodeRepository;

import dh.pa0;

import java.util.ArrayList;
import java.util.HashMap;

import mh.g_2;
import mh.h_2;

import nh.c_2;

import wh.f_2;

import zh.e_2;

/**
 * Fetches further staff entries through loadMore as the list is scrolled.
 */
public final class StaffPaginationListener extends InfiniteScrollListener {

    public final StaffFragment fragment;

    public StaffPaginationListener(StaffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        StaffPresenter presenter = fragment.presenter;
        // Once the presenter is exhausted, no more requests are made.
        if (!presenter.exhausted) {
            ArrayList items = presenter.items;
            int size = items.size();
            HashMap loaded = presenter.loaded;
            // A request is made only while items minus loaded stays under pageSize. For example,
            // 25 items with 5 in loaded gives 20, which is below a pageSize of 30, so a load
            // starts.
            if (size - loaded.size() < presenter.pageSize) {
                EpisodeRepository repository = presenter.repository;
                // The offset uses the same difference: in that example it is 20.
                int offset = items.size() - loaded.size();
                String type = presenter.type;
                f_2 subscribed = repository.loadStaff(presenter.id, offset, type).c(e_2.a);
                g_2 mainScheduler = c_2.a();
                f_2 observed = new f_2(subscribed, mainScheduler, 0);
                StaffLoadCallback loadingCallback = new StaffLoadCallback(presenter, 0);
                h_2 source = new wh.c_2(observed, loadingCallback, 0);
                StaffLoadCallback finishCallback = new StaffLoadCallback(presenter, 1);
                StaffLoadCallback successCallback = new StaffLoadCallback(presenter, 2);
                StaffLoadCallback errorCallback = new StaffLoadCallback(presenter, 3);
                th.a_2 observer = new th.a_2(successCallback, errorCallback);
                // A NullPointerException thrown during subscription is rethrown unchanged. Any
                // other Throwable is wrapped with the "subscribeActual failed" message.
                try {
                    source.a(new wh.a_2(observer, finishCallback));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw pa0.d(e, "subscribeActual failed", e);
                }
                presenter.disposables.a(observer);
            }
        }
    }
}
