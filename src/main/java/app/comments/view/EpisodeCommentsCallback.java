/*
 * Turns RxJava callbacks from an episode-comments request into calls on the presenter's view
 * state. One object serves as both Consumer and Action, and the int given to the constructor picks
 * which branch accept runs. run always hides loading. accept shows loading for type 0, handles a
 * loaded response for type 2, and treats the item as a Throwable for any other type.
 */
package app.comments.view;

import com.evletia.adrama.model.comments.EpisodeCommentsResponse;
import com.evletia.adrama.presentation.comments.EpisodeCommentsPresenter;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class EpisodeCommentsCallback implements Consumer, Action {
    public final int type;
    public final EpisodeCommentsPresenter presenter;

    public EpisodeCommentsCallback(EpisodeCommentsPresenter episodeCommentsPresenter, int i) {
        this.type = i;
        this.presenter = episodeCommentsPresenter;
    }

    @Override // Action
    public final void run() {
        this.presenter.getViewState().hideLoading();
    }

    @Override // Consumer
    public final void accept(Object obj) {
        // Each instance is built for one role, so the payload must match the type: any type other
        // than 0 or 2 casts obj to Throwable.
        int i = this.type;
        EpisodeCommentsPresenter episodeCommentsPresenter = this.presenter;
        switch (i) {
            case 0:
                episodeCommentsPresenter.getViewState().showLoading();
                return;
            case 2:
                EpisodeCommentsResponse episodeCommentsResponse = (EpisodeCommentsResponse) obj;
                episodeCommentsPresenter.getClass();
                // A response without an episode list shows a fixed error text and leaves
                // presenter.comments as it was.
                if (episodeCommentsResponse.getEpisodes() == null) {
                    episodeCommentsPresenter.getViewState().showError("Не удалось получить список эпизодов");
                    return;
                } else {
                    // The list is stored on the presenter before it is shown, so later reads of
                    // comments see the loaded episodes.
                    episodeCommentsPresenter.comments = episodeCommentsResponse.getEpisodes();
                    episodeCommentsPresenter.getViewState().showEpisodes(episodeCommentsPresenter.comments);
                    return;
                }
            default:
                episodeCommentsPresenter.getViewState().showError(((Throwable) obj).getLocalizedMessage());
                return;
        }
    }
}
