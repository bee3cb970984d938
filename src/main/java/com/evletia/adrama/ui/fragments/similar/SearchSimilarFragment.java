/*
 * Screen for searching releases and linking one to the current release as similar. onCreateView
 * builds the list adapter, attaches the SearchTextWatcher that drives debounced searches, and
 * wires the clear button and the error label. The presenter calls back through the
 * SearchResultView methods to show results, errors, toasts and a loading dialog. The static search
 * method sends the link request for a tapped release, and it shares the presenter's repository,
 * results and disposables with the debounce task.
 */
package com.evletia.adrama.ui.fragments.similar;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.frame.TaggedCallback;
import app.ui.helpers.ListTouchListener;

import base.BaseFragment;

import com.evletia.adrama.R;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.presentation.similar.SearchSimilarPresenter;
import com.evletia.adrama.ui.fragments.list.ClickDispatcher;


import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import moxy.presenter.InjectPresenter;

import adapter.AdapterItemHolder;
import adapter.MessageAdapter;

import searchsimilar.SearchResultView;
import searchsimilar.SimilarPresenterCallback;

import sortmenu.BackPressHandler;

import util.map.AppSettings;

import app.rx.operators.ScheduledObservable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.CallbackObserver;
import errors.SubscribeErrors;

public class SearchSimilarFragment extends BaseFragment implements SearchResultView, BackPressHandler {

    @InjectPresenter
    SearchSimilarPresenter presenter;

    public static final int INITIAL_PAGE = 0;
    public EditText queryInput;
    public ImageView clearButton;
    public MessageAdapter adapter;
    /**
     * The watcher is created with the fragment, so one watcher and its timer last as long as the
     * fragment does. It only reacts to text after onCreateView registers it on queryInput.
     */
    public final SearchTextWatcher queryWatcher = new SearchTextWatcher(this);
    public TextView errorView;
    /**
     * Null until showLoading first runs.
     */
    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_similar, container, false);

        adapter = new MessageAdapter();
        // Only Release items are registered, so the adapter expects a list of Release rows.
        adapter.register(new AdapterItemHolder(R.layout.item_release_list_search, Release.class, new TaggedCallback(24, this)));
        View recyclerView = view.findViewById(R.id.recyclerView);
        ((RecyclerView) recyclerView).setAdapter(adapter);

        ((RecyclerView) recyclerView).setOnTouchListener(new ListTouchListener(6, this));

        queryInput = view.findViewById(R.id.edit_query);
        queryInput.addTextChangedListener(queryWatcher);

        clearButton = view.findViewById(R.id.imageClear);
        clearButton.setOnClickListener(
                new ClickDispatcher(4, this));

        errorView = view.findViewById(R.id.error);

        return view;
    }

    /**
     * Links the given release to the presenter's mid through repository.addSimilar, and does
     * nothing when AppSettings holds an empty token. The request is subscribed on io and
     * rescheduled onto the main thread. A callback built with 2 wraps the source and one built
     * with 3 wraps the observer, and success and error go to the callbacks built with 4 and 5. For
     * example, with mid 42, tapping release 7 sends addSimilar(42, 7), while tapping release 42
     * only shows a toast.
     */
    public static void search(SearchSimilarFragment fragment, Release release) {
        if (!AppSettings.getToken().isEmpty()) {
            SearchSimilarPresenter presenter = fragment.presenter;
            int id = release.getId();
            int mid = presenter.mid;
            // A release cannot be linked to itself
            if (id != mid) {
                Single subscribed = presenter.repository.addSimilar(mid, release.getId()).subscribeOn(Schedulers.io());
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                ScheduledObservable observed = new ScheduledObservable(subscribed, mainScheduler, 0);
                SimilarPresenterCallback loadingCallback = new SimilarPresenterCallback(presenter, 2);
                Single source = new ActionObservable(observed, loadingCallback, 0);
                SimilarPresenterCallback finishCallback = new SimilarPresenterCallback(presenter, 3);
                SimilarPresenterCallback successCallback = new SimilarPresenterCallback(presenter, 4);
                SimilarPresenterCallback errorCallback = new SimilarPresenterCallback(presenter, 5);
                ConsumerSingleObserver observer = new ConsumerSingleObserver(successCallback, errorCallback);
                // A NullPointerException is rethrown as is, and any other Throwable is converted
                // by SubscribeErrors.toNullPointer and thrown.
                try {
                    source.subscribe(new CallbackObserver(observer, finishCallback));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
                }
                presenter.disposables.add(observer);
            } else {
                presenter.getViewState().showToast("\u041d\u0435\u0437\u044f!");
            }
        }
    }

    /**
     * Empties both the presenter's stored results and the visible list; the adapter gets a new
     * empty ArrayList instead of presenter.results.
     */
    public void clearResults() {
        presenter.results.clear();
        adapter.setItems(new ArrayList<>());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A new Dialog is built on each call, and only the newest one is kept in loadingDialog.
     */
    @Override
    public void showLoading() {
        loadingDialog = new Dialog(requireContext());
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        // This check covers a dismissLoading call that comes before any showLoading.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showResults(List results) {
        // Results are dropped when the field now holds fewer than three characters, so a response
        // that arrives after the user shortened the query does not refill the list.
        if (queryInput.getText().length() >= 3) {
            errorView.setVisibility(View.GONE);
            adapter.setItems(results);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String message) {
        // A null message falls back to the network_error string; the list is then emptied and the
        // data_error label shown.
        showToast(message != null ? message : getString(R.string.network_error));
        errorView.setText(getString(R.string.data_error));
        errorView.setVisibility(View.VISIBLE);
        clearResults();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true reports the back press as handled once the router call is made.
        presenter.router.c();
        return true;
    }
}
