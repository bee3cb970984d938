/*
 * Shows the viewing history as a pull-to-refresh list and carries out the HistoryView calls made
 * by HistoryPresenter, covering the refresh spinner, progress bar, loading dialog, list updates
 * and error toasts. Two static helpers act on a History entry through the fragment's presenter.
 * deleteHistoryItem runs repository.getRelease for the entry's release id in an RxJava chain whose
 * steps report back to the presenter. openRelease navigates through presenter.api. Refresh and row
 * binding go to HistoryItemBinder instances built with this fragment.
 */
package com.evletia.adrama.ui.fragments.tabs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.AdapterItemHolder;
import adapter.MessageAdapter;

import base.BaseFragment;

import app.playback.PresenterCallback;

import com.evletia.adrama.R;
import com.evletia.adrama.model.history.History;
import com.evletia.adrama.presentation.history.HistoryPresenter;
import com.evletia.adrama.ui.fragments.list.ClickDispatcher;


import app.history.mvp.HistoryPresenterTask;
import app.history.mvp.HistoryView;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import moxy.presenter.InjectPresenter;

import sortmenu.BackPressHandler;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;
import app.rx.operators.CallbackObserver;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import app.screens.ReleaseScreen;

import io.reactivex.rxjava3.schedulers.Schedulers;
import errors.SubscribeErrors;

public class HistoryFragment extends BaseFragment implements HistoryView, BackPressHandler {
    @InjectPresenter
    HistoryPresenter presenter;
    /**
     * View fields stay null until onCreateView runs, and dialog stays null until the first
     * showDialogLoading.
     */
    public ProgressBar progressBar;
    public MessageAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public Dialog dialog;

    @Override
    public boolean onBackPressed() {
        presenter.api.exit();
        // Always true after the exit call, as in BookmarksFragment.
        return true;
    }

    /**
     * Removes the entry's release from the history on the background scheduler and delivers the
     * answer on the main thread. Task 4 runs at start, 5 at end, 6 on error, and the result goes to
     * PresenterCallback. The observer joins presenter.disposables so the presenter can dispose it.
     */
    public static void deleteHistoryItem(HistoryFragment fragment, History history) {
        final HistoryPresenter presenter = fragment.presenter;
        final int releaseID = history.getReleaseID();
        // The getRelease subscription runs on RxJava's io scheduler.
        final Single subscribed = presenter.repository.getRelease(releaseID).subscribeOn(Schedulers.io());
        final Scheduler mainScheduler = AndroidSchedulers.mainThread();
        final ScheduledObservable observed = new ScheduledObservable(subscribed, mainScheduler, 0);
        final HistoryPresenterTask startTask = new HistoryPresenterTask(presenter, 4);
        final Single source = new ActionObservable(observed, startTask, 0);
        final HistoryPresenterTask endTask = new HistoryPresenterTask(presenter, 5);
        final PresenterCallback resultCallback = new PresenterCallback(releaseID, 5, presenter);
        final HistoryPresenterTask errorTask = new HistoryPresenterTask(presenter, 6);
        // ConsumerSingleObserver is RxJava's observer built from a success consumer and an error
        // consumer, and it is also a Disposable, which is why it can go into disposables.
        final ConsumerSingleObserver observer = new ConsumerSingleObserver(resultCallback, errorTask);
        // A NullPointerException passes through unchanged. Any other Throwable is thrown as
        // whatever SubscribeErrors.toNullPointer builds from it.
        try {
            // Subscription starts here. If it throws, the method exits before the observer is
            // added to disposables.
            source.subscribe(new CallbackObserver(observer, endTask));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        presenter.disposables.add(observer);
    }

    public static void openRelease(HistoryFragment fragment, History history) {
        final HistoryPresenter presenter = fragment.presenter;
        final int releaseID = history.getReleaseID();
        // Unlike BookmarksFragment, the screen gets the bare release id together with the
        // presenter's key.
        final ReleaseScreen screen = new ReleaseScreen(presenter.key, releaseID);
        presenter.api.navigateTo(screen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list_refresh, container, false);

        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        toolbar.setTitle(R.string.menu_history);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(9, this));

        refreshLayout = view.findViewById(R.id.refresh);
        // One HistoryItemBinder handles refresh, and a second one binds item_history rows for
        // History items.
        refreshLayout.setOnRefreshListener(new HistoryItemBinder(this));

        adapter = new MessageAdapter();
        adapter.setBinder(new AdapterItemHolder(R.layout.item_history, History.class,
                new HistoryItemBinder(this)));
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new TabLoadMoreTask(this, 1));

        progressBar = view.findViewById(R.id.progressBar);

        return view;
    }

    @Override
    public void setLoading(boolean loading) {
        // Drives only the swipe spinner; progressBar is toggled separately.
        refreshLayout.setRefreshing(loading);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHistory(List adapterItems) {
        adapter.setItems(adapterItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String string) {
        final Toast toast = Toast.makeText(requireContext(), string, Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void showHistoryAfterRemoved(int index, List adapterItems) {
        adapter.setItems(adapterItems);
        adapter.notifyItemRemoved(index);
    }

    @Override
    public void showDialogLoading() {
        // Each call builds a new Dialog and overwrites the field, so hideDialogLoading reaches
        // only the latest one. A second show before a hide leaves the first dialog open.
        dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.dialog_loading);
        dialog.show();
    }

    @Override
    public void hideDialogLoading() {
        // Guards against a hide before any show. The field is not cleared afterwards, so repeated
        // hides call dismiss on the same dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showMoreReleases(int i, List adapterItems) {
        adapter.setItems(adapterItems);
        // Same arithmetic as CatalogFragment: a 30-item list with i = 20 inserts 10 rows at
        // positions 20 to 29.
        adapter.notifyItemRangeInserted(i, adapterItems.size() - i);
    }

}
