package searchsimilar;

import java.util.List;

import moxy.MvpView;

/**
 * The search that links a similar release to another one.
 */
public interface SearchResultView extends MvpView {
    void showToast(String message);

    void showLoading();

    void dismissLoading();

    void showResults(List results);

    /**
     * message may be null: the generic network error is shown then.
     */
    void showError(String message);
}
