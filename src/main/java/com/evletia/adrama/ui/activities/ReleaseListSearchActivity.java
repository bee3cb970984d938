/*
 * Search screen for releases. Typing in the query box feeds SearchTextWatcher, and the presenter
 * answers through the RecommendView methods, which replace or clear the adapter's items. A tap on
 * a result goes to ChatItemClickListener along with the activity tag from the launching intent.
 * addReleaseToList lets other code add a release to the presenter's list, show a confirmation and
 * set RESULT_OK.
 */
package com.evletia.adrama.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.player.ActionClickListener;

import com.evletia.adrama.R;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.presentation.rls.ReleaseListSearchPresenter;

import adapter.AdapterItemHolder;
import adapter.MessageAdapter;

import app.ui.ChatItemClickListener;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpAppCompatActivity;
import moxy.presenter.InjectPresenter;

import releasesearch.RecommendView;

import app.listeners.ClearTextListener;
import app.listeners.SearchTextWatcher;

public class ReleaseListSearchActivity extends MvpAppCompatActivity implements RecommendView {
    public static final int defaultCode = RESULT_CANCELED;
    /**
     * Built during construction with this activity, then attached to the query box in onCreate.
     */
    public final SearchTextWatcher textWatcher = new SearchTextWatcher(this);
    @InjectPresenter
    ReleaseListSearchPresenter presenter;
    public MessageAdapter adapter;
    public ImageView clearButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_list_search);
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws. A missing activity key gives null as the tag.
        String requestTag = getIntent().getExtras().getString("activity");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new ActionClickListener(12, this));

        EditText queryInput = findViewById(R.id.edit_query);
        queryInput.addTextChangedListener(textWatcher);
        // Focus is requested before showSoftInput because the input method opens only for a
        // focused view; flag 0 asks for no special behaviour.
        queryInput.requestFocus();
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(queryInput, 0);

        clearButton = findViewById(R.id.imageClear);
        clearButton.setOnClickListener(new ClearTextListener(queryInput, 0));

        adapter = new MessageAdapter();
        // Release items are drawn with item_release_list_search. Their clicks go to
        // ChatItemClickListener with number 12 and the request tag.
        adapter.addDelegate(new AdapterItemHolder(R.layout.item_release_list_search, Release.class, new ChatItemClickListener(this, 12, requestTag)));

        RecyclerView recyclerViewReleases = findViewById(R.id.recyclerView);
        recyclerViewReleases.setAdapter(adapter);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String message) {
        // A null message gets the generic network_error string instead.
        if (message == null) {
            showToast(getString(R.string.network_error));
        } else {
            showToast(message);
        }
    }

    @Override
    public void showResults(List list) {
        // The given list replaces the adapter's items and the whole list is redrawn; clearResults
        // does the same with a new empty list.
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearResults() {
        adapter.setItems(new ArrayList<>());
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends the release to the presenter's list. The release cache's historyList is then set to
     * that same list object, so later additions appear there too. The result is set to OK so the caller
     * reloads even if the user backs out.
     */
    public static void addReleaseToList(ReleaseListSearchActivity activity, Release release) {
        ReleaseListSearchPresenter presenter = activity.presenter;
        ArrayList addedReleases = presenter.searchResults;
        addedReleases.add(release);
        if (!addedReleases.isEmpty()) {
            presenter.filterRepository.historyList = addedReleases;
        }
        presenter.getViewState().showToast("Добавлено");
        activity.setResult(RESULT_OK);
    }
}
