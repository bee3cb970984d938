/*
 * Acts as an RxJava Consumer or Action for the sign-in presenter, with index selecting the
 * behavior. For accept, indices 0, 4 and 8 show loading, 2, 6 and 10 pass the value to
 * handleResponse, and other indices show the error's localized message; run hides loading for any
 * index.
 */
package ui.signin;

import com.evletia.adrama.presentation.auth.signin.SignInPresenter;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class SignInCallback implements Consumer, Action {

  // Selects which of the presenter's subscription callbacks this instance stands for.
  public final int index;
  public final SignInPresenter presenter;

  public SignInCallback(SignInPresenter presenter, int i) {
    index = i;
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object o) {
    switch (index) {
      case 0:
        presenter.getViewState().showLoading();
        break;
      case 2:
        presenter.handleResponse(o);
        break;
      case 3:
        presenter.getViewState().showMessage(((Throwable) o).getLocalizedMessage());
        break;
      case 4:
        presenter.getViewState().showLoading();
        break;
      case 6:
        presenter.handleResponse(o);
        break;
      case 7:
        presenter.getViewState().showMessage(((Throwable) o).getLocalizedMessage());
        break;
      case 8:
        presenter.getViewState().showLoading();
        break;
      case 10:
        presenter.handleResponse(o);
        break;
      // Covers 3, 7 and any unlisted index by casting o to Throwable; a value that is not a
      // Throwable throws ClassCastException here.
      default:
        presenter.getViewState().showMessage(((Throwable) o).getLocalizedMessage());
        break;
    }
  }

  /**
   * All three branches do the same thing, so index makes no difference here.
   */
  @Override public final void run() {
    switch (index) {
      case 1:
        presenter.getViewState().hideLoading();
        break;
      case 5:
        presenter.getViewState().hideLoading();
        break;
      default:
        presenter.getViewState().hideLoading();
        break;
    }
  }
}
