package search;

import java.util.List;

import moxy.MvpView;

/**
 * The release search tab: the releases found for the query, paged.
 */
public interface SearchResultView extends MvpView {
    void showSearchResult(List releases);

    /**
     * releases is the whole list; the new ones start at position.
     */
    void showMoreResults(int position, List releases);

    void setRefreshing(boolean refreshing);

    /**
     * message may be null: the generic network error is shown then.
     */
    void showError(String message);
}
