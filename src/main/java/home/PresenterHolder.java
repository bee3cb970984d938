/*
 * Holds one HomePresenter reference, fixed in the constructor.
 */
package home;

import com.evletia.adrama.presentation.home.HomePresenter;

public final class PresenterHolder {
    public final HomePresenter presenter;

    public PresenterHolder(final HomePresenter presenter) {
        this.presenter = presenter;
    }
}
