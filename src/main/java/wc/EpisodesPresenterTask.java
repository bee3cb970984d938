/*
 * Presenter callback for RxJava hooks on the episodes screen, set up once with a kind and a flag.
 * As a Consumer it receives a Disposable and may switch the view to content. As an Action it
 * either hides the empty state or shows it. Both methods look up the presenter's view state at
 * call time, so each command goes through that view state and its strategies.
 */
package wc;

import com.evletia.adrama.presentation.episodes.EpisodesPresenter;

import moxy.MvpPresenter;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Callback whose behaviour is fixed at construction by kind and flag. As Consumer it ignores
 * the received Disposable; as Action it toggles the empty state.
 */
public final class EpisodesPresenterTask implements Consumer, Action {
    /**
     * Picks a branch in accept and in run; the branches of each method are identical, so every
     * value gives the same result.
     */
    public final int kind;
    public final EpisodesPresenter presenter;
    /**
     * When true, accept leaves the view alone and run hides the empty state; when false, accept
     * shows content and run shows the empty state.
     */
    public final boolean flag;

    public EpisodesPresenterTask(EpisodesPresenter presenter, boolean flag, int kind) {
        this.kind = kind;

        this.presenter = presenter;
        this.flag = flag;
    }


    @Override
    public final void accept(Object receivedValue) {
        MvpPresenter fragment = presenter;

        switch (kind) {
            case 0:
                // The cast throws ClassCastException if anything other than a Disposable arrives;
                // beyond that the value is not used.
                Disposable response = (Disposable) receivedValue;
                if (!flag) {
                    ((DownloadsView) fragment.getViewState()).showContent();
                }
                return;
            default:
                Disposable response2 = (Disposable) receivedValue;
                if (!flag) {
                    ((DownloadsView) fragment.getViewState()).showContent();
                }
                return;
        }
    }

    @Override
    public final void run() {
        MvpPresenter fragment = presenter;

        switch (kind) {
            case 1:
                DownloadsView viewState2 = (DownloadsView) fragment.getViewState();
                if (flag) {
                    viewState2.setEmptyVisible(false);

                    return;
                } else {
                    viewState2.showEmpty();

                    return;
                }
            default:
                DownloadsView viewState = (DownloadsView) fragment.getViewState();
                if (flag) {
                    viewState.setEmptyVisible(false);

                    return;
                } else {
                    viewState.showEmpty();

                    return;
                }
        }
    }
}
