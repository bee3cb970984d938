/*
 * Empty Moxy view state that is also its own MvpView, adding no behaviour of its own.
 */
package app.mvp;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public final class PlayerViewState extends MvpViewState implements MvpView {
}
