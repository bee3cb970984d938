/*
 * Lets the user type a query and browse the matching releases, with a Moxy SearchPresenter doing
 * the searching. Each text change goes to SearchFieldListener, which calls presenter.search with
 * the trimmed text 500 ms after the last change; pulling the list is handed to a TaggedCallback,
 * and scrolling to the end calls presenter.loadMore. Results come back through showSearchResult,
 * which replaces the whole list, and showMoreResults, which announces only the appended rows.
 */
package com.evletia.adrama.ui.fragments.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evletia.adrama.R;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.presentation.search.SearchPresenter;
import com.evletia.adrama.ui.items.AutofitRecyclerView;

import java.util.List;

import adapter.MessageAdapter;

import app.frame.TaggedCallback;
import app.listeners.ClearTextListener;
import app.media.ReleaseActionListener;
import app.media.ReleaseBinder;
import app.player.touch.InfiniteScrollListener;

import base.BaseFragment;

import moxy.presenter.InjectPresenter;

import search.SearchResultView;

import sortmenu.BackPressHandler;

/**
 * The release search tab (from the search item of the home and catalogue toolbars): a query
 * field, and the releases found as a grid that loads more as it scrolls. A release opens its
 * details; pulling the list searches again.
 */
public class SearchFragment extends BaseFragment implements SearchResultView, BackPressHandler, ReleaseActionListener {

    /**
     * Assigned by Moxy through SearchPresenterField.bind; the lambdas and listeners below read it
     * when their event fires.
     */
    @InjectPresenter
    public SearchPresenter presenter;

    public MessageAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Kept as fields so SearchFieldListener can toggle clearButton and showSearchResult can show
     * errorView.
     */
    public EditText queryInput;
    public ImageView clearButton;
    public TextView errorView;

    /**
     * The query again from its first result (TaggedCallback's refresh listener).
     */
    public static void resetSearch(SearchFragment fragment) {
        // Static, so a callback that holds only the fragment can call it.
        fragment.presenter.reload();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The arrow leaves the same way as the back key, through the presenter's router.
        toolbar.setNavigationOnClickListener(v -> presenter.router.exit());

        queryInput = view.findViewById(R.id.edit_query);
        clearButton = view.findViewById(R.id.imageClear);
        clearButton.setOnClickListener(new ClearTextListener(queryInput, 0));
        // Each change toggles clearButton and restarts the 500 ms wait before a search runs.
        queryInput.addTextChangedListener(new SearchFieldListener(this));
        errorView = view.findViewById(R.id.error);

        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new TaggedCallback(0, this));

        adapter = new MessageAdapter();
        adapter.register(new ReleaseBinder(this));
        AutofitRecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new InfiniteScrollListener() {
            @Override
            public void loadMore() {
                presenter.loadMore();
            }
        });

        // Only on first creation; after a restore the keyboard is not forced up again.
        if (savedInstanceState == null) {
            // SHOW_IMPLICIT is a request that the system may decline, so the keyboard is not
            // guaranteed to appear.
            queryInput.requestFocus();
            ((InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(queryInput, InputMethodManager.SHOW_IMPLICIT);
        }
        return view;
    }

    @Override
    public void showSearchResult(List releases) {
        // A query that found nothing says so; an empty query shows an empty list.
        boolean nothingFound = releases.isEmpty() && presenter.query.length() >= 3 && !presenter.loading;
        // The text is set on every call and only the visibility varies. nothingFound needs all
        // three: no rows, a query of at least 3 characters and no load running, so "ab" with no
        // results shows no message while a finished "abc" with none does.
        errorView.setText(R.string.nothing_found);
        errorView.setVisibility(nothingFound ? View.VISIBLE : View.GONE);
        adapter.setItems(releases);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreResults(int position, List releases) {
        adapter.setItems(releases);
        // releases is the whole list, and the rows from position to its end are announced as new:
        // position 20 with 30 releases inserts 10 rows.
        adapter.notifyItemRangeInserted(position, releases.size() - position);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void showError(String message) {
        // A null message falls back to the generic network error string.
        Toast.makeText(requireContext(), message == null ? getString(R.string.network_error) : message,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOpen(Release release) {
        presenter.openRelease(release);
    }

    @Override
    public void onSave(Release release) {
        // Saving a release opens its details, the same as a tap.
        presenter.openRelease(release);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true on every call, so the back press never reaches the default handling.
        presenter.router.exit();
        return true;
    }
}
