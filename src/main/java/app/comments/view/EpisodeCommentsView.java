/*
 * Screen callbacks a presenter drives: loading indicator, errors, episode list and count.
 */
package app.comments.view;

import java.util.List;

import moxy.MvpView;

public interface EpisodeCommentsView extends MvpView {
    void showError(String str);

    void hideLoading();

    void showLoading();

    void showEpisodes(List list);

    void showEpisodeCount(int i);
}
