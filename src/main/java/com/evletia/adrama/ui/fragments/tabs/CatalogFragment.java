/*
 * Shows the catalog as a refreshable release list with a search and filter menu, and carries out
 * the CatalogView calls made by CatalogPresenter. The presenter owns the filter map, the page
 * counters and the release list. applyFilters writes these directly and restarts loading with
 * loadCatalog when the filters change. onCreateView must run before any view call, because it sets
 * every view field those calls use. Row binding, menu clicks, refresh and scrolling are handed to
 * helper objects built with this fragment.
 */
package com.evletia.adrama.ui.fragments.tabs;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.MessageAdapter;

import base.AuthFragment;

import app.media.ReleaseBinder;

import com.evletia.adrama.R;
import com.evletia.adrama.presentation.base.BaseReleaseActionPresenter;
import com.evletia.adrama.presentation.catalog.CatalogPresenter;
import com.evletia.adrama.ui.fragments.list.ClickDispatcher;
import com.evletia.adrama.ui.items.AutofitRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import moxy.presenter.InjectPresenter;

import sortmenu.BackPressHandler;

import app.catalog.view.CatalogView;

public class CatalogFragment extends AuthFragment implements CatalogView, BackPressHandler {
    @InjectPresenter
    CatalogPresenter presenter;
    /**
     * These fields are public and stay null until onCreateView assigns them.
     */
    public SwipeRefreshLayout refreshLayout;
    public TextView errorView;
    public MessageAdapter adapter;
    public MenuItem filterItem;
    public ProgressBar progressBar;

    @Override
    public void refresh(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void showItems(List items) {
        // Replaces the whole list and hides the error text, so an earlier error disappears once
        // data arrives.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void clearAdapter() {
        // Unlike showNothingFoundMessage, this leaves errorView as it is.
        adapter.setItems(new ArrayList<>());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreReleases(int index, List items) {
        // The adapter gets the whole list, and RecyclerView is told of every item from index on.
        adapter.setItems(items);
        // Worked example: with 20 rows shown, a 30-item list and index 20 report 10 rows inserted
        // at positions 20 to 29. index must not exceed items.size(), or the count goes negative.
        adapter.notifyItemRangeInserted(index, items.size() - index);
    }

    @Override
    public void showNothingFoundMessage() {
        adapter.setItems(new ArrayList<>());
        adapter.notifyDataSetChanged();
        errorView.setText(getString(R.string.nothing_found));
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkErrorMessage(String message, boolean empty) {
        // A null message falls back to the network_error string before it is passed to
        // showMessage.
        if (message == null) {
            message = getString(R.string.network_error);
        }
        showMessage(message);
        // When empty is false, the current rows stay and only the message appears. When it is
        // true, the list is cleared and data_error is shown.
        if (empty) {
            errorView.setText(getString(R.string.data_error));
            errorView.setVisibility(View.VISIBLE);
            clearAdapter();
        }
    }

    @Override
    public void updateFilterIcon(boolean visible) {
        // filterItem must already be set by onCreateView, and requireContext throws if the
        // fragment is detached.
        if (visible) {
            filterItem.setIcon(requireContext().getDrawable(R.drawable.ic_filter_applied));
        } else {
            filterItem.setIcon(requireContext().getDrawable(R.drawable.ic_filter));
        }
    }

    @Override
    public BaseReleaseActionPresenter getPresenter() {
        return presenter;
    }

    public ArrayMap getFilters() {
        // Returns the presenter's live map, not a copy, so edits to it change the presenter's
        // filters. Returns null before injection.
        if (presenter != null) {
            return presenter.filters;
        }
        return null;
    }

    /**
     * An empty map with no filters set, or an unchanged non-empty map, triggers no reload. Every
     * reload resets page, pageCount and items first so loading restarts from the first page.
     */
    public void applyFilters(ArrayMap filters) {
        final CatalogPresenter presenter = this.presenter;
        // size is read before anything changes, so the first branch tests the old filter count.
        final int size = presenter.filters.size();
        final ArrayList releases = presenter.items;
        // Example: a current {genre=drama} with an empty incoming map clears everything and
        // reloads, while two empty maps do nothing. Unlike the other branch, this one resets the
        // icon before loadCatalog.
        if (size > 0 && filters.size() == 0) {
            presenter.filters.clear();
            presenter.getViewState().clearAdapter();
            presenter.getViewState().updateFilterIcon(false);
            presenter.page = 0;
            presenter.pageCount = 0;
            releases.clear();
            presenter.loadCatalog();
        } else if (filters.size() > 0) {
            // reload only when the new filters differ from the current ones
            boolean changed = false;
            for (Map.Entry entry : (Set<Map.Entry>) filters.entrySet()) {
                // && binds tighter than ||, so a key counts as changed when its current value
                // differs, when the key is new, or when the maps differ in size. Example: a
                // current {genre=drama, year=2020} against {genre=drama} differs in size and
                // reloads, while {genre=drama} against {genre=drama} leaves changed false. Current
                // values are cast to String, so they must be strings.
                if (presenter.filters.get(entry.getKey()) != null
                        && !((String) presenter.filters.get(entry.getKey())).equals(entry.getValue())
                        || !presenter.filters.containsKey(entry.getKey()) || presenter.filters.size() != filters.size()) {
                    changed = true;
                }
            }
            if (changed) {
                // A copy, so later edits to the caller's map do not reach the presenter.
                presenter.filters = new ArrayMap<>(filters);
                presenter.getViewState().clearAdapter();
                presenter.page = 0;
                presenter.pageCount = 0;
                releases.clear();
                presenter.loadCatalog();
                presenter.getViewState().updateFilterIcon(true);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always false, where the bookmarks and history fragments return true after their exit
        // calls.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_catalog, container, false);

        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        toolbar.setTitle(R.string.menu_catalog);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(7, this));
        toolbar.inflateMenu(R.menu.menu_search);
        // Separate CatalogFragmentListener instances serve the menu clicks here and the refresh
        // gesture below.
        toolbar.setOnMenuItemClickListener(new CatalogFragmentListener(this));
        // Kept so updateFilterIcon can swap the icon. It must be set before that call.
        filterItem = toolbar.getMenu().findItem(R.id.menu_filter);

        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new CatalogFragmentListener(this));
        errorView = view.findViewById(R.id.error);
        progressBar = view.findViewById(R.id.progressBar);

        adapter = new MessageAdapter();
        adapter.setBinder(new ReleaseBinder(new TabActivityResultListener(this, 0)));
        AutofitRecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        // Code 0 here, while HistoryFragment passes 1 to the same TabLoadMoreTask class.
        recyclerView.addOnScrollListener(new TabLoadMoreTask(this, 0));

        return view;
    }
}
