package releasesearch;

import java.util.List;

import moxy.MvpView;

/**
 * The release search that picks releases for another screen (linked releases, a room, a video
 * order).
 */
public interface RecommendView extends MvpView {
    void showToast(String message);

    /**
     * message may be null: the generic network error is shown then.
     */
    void showError(String message);

    void showResults(List list);

    void clearResults();
}
