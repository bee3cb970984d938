package com.evletia.adrama.ui.fragments.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.frame.TaggedCallback;
import app.media.ReleaseBinder;

import com.evletia.adrama.R;
import com.evletia.adrama.presentation.base.BaseReleaseActionPresenter;
import com.evletia.adrama.presentation.list.ListPresenter;
import com.evletia.adrama.ui.items.AutofitRecyclerView;

import app.presentation.list.ListView2;

import download.DownloadController;

import java.util.ArrayList;
import java.util.List;

import adapter.MessageAdapter;

import moxy.presenter.InjectPresenter;

import sortmenu.BackPressHandler;

import base.AuthFragment;

/**
 * List screen shown inside a parent fragment; the parent must implement HolderProvider, because
 * ListPresenterField casts it when it builds the presenter.
 */
public class ListFragment extends AuthFragment implements ListView2, BackPressHandler {

    @InjectPresenter
    ListPresenter presenter;

    public TextView errorView;

    public MessageAdapter adapter;

    public SwipeRefreshLayout refreshLayout;

    // Resets paging and loads the list again from the start
    public static void reload(ListFragment fragment) {
        // Page and total go back to 0 before loading. With both at 0, the scroll listener's page <
        // total check fails, so it requests nothing until a load changes total.
        ListPresenter presenter = fragment.presenter;
        presenter.page = 0;
        presenter.total = 0;
        presenter.releases.clear();
        presenter.loadReleases();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 1. Inflate view
        View view = inflater.inflate(R.layout.fragment_catalog, container, false);

        // 2. Init toolbar
        // with the title passed in the arguments
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // requireArguments throws IllegalStateException when no arguments were set; the title is
        // null if "extra_title" is absent.
        final var title = requireArguments().getString("extra_title");
        // Action 0 of ClickDispatcher calls onBackPressed on this fragment.
        toolbar.setNavigationOnClickListener(new ClickDispatcher(0, this));
        toolbar.setTitle(title);

        // 3. Init refresh layout
        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new TaggedCallback(21, ListFragment.this));

        // 4. Setup recyclerView
        adapter = new MessageAdapter();
        ReleaseBinder binderAdapter = new ReleaseBinder(new ReleaseActionListener(this));
        adapter.addDelegate(binderAdapter);
        RecyclerView recyclerView = (AutofitRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter); // Pass adapter to recyclerView

        // 5. Pagination
        // load the next page when the list end is reached
        recyclerView.addOnScrollListener(new EndlessScrollListener(this));

        // 6. Error view
        errorView = view.findViewById(R.id.error);

        return view;
    }

    @Override
    public final boolean onBackPressed() {

        // The controller is cancelled before it is closed. The method always returns true, so the
        // back press is always reported as handled.
        DownloadController api = presenter.api;
        api.cancel();
        api.close();

        return true;
    }

    // update refresh layout
    @Override
    public final void setLoading(boolean isLoading) {

        refreshLayout.setRefreshing(isLoading);
    }

    // update recycler view data
    @Override
    public final void showItems(List items) {

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // hide error view
        errorView.setVisibility(View.GONE);
    }

    // clear adapter
    @Override
    public final void clearAdapter() {

        adapter.setItems(new ArrayList<>());
        adapter.notifyDataSetChanged();
    }

    // set up adapter with the whole list; the new items start at pos
    @Override
    public final void addItems(int pos, List items) {

        adapter.setItems(items);
        adapter.notifyItemRangeInserted(pos, items.size() - pos);
    }

    // show message when requested data is empty
    @Override
    public final void showNothingFoundMessage() {

        errorView.setText(getString(R.string.nothing_found));
        errorView.setVisibility(View.VISIBLE);
    }

    // show error message
    @Override
    public final void showError(String message, boolean isDataError) {

        // A null message falls back to the generic network error text.
        showMessage(message != null ? message : getString(R.string.network_error));

        // Only data errors replace the list with the error text and empty the adapter; other
        // errors show just the message.
        if (isDataError) {
            errorView.setText(getString(R.string.data_error));
            errorView.setVisibility(View.VISIBLE);
            clearAdapter();
        }
    }

    @Override
    public final BaseReleaseActionPresenter getPresenter() {

        // The same ListPresenter also serves as the release presenter.
        return presenter;
    }
}
