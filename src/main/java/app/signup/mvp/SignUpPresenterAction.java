/*
 * Adapts SignUpPresenter to RxJava Consumer and Action callbacks. The kind chosen at construction
 * decides which view-state call a callback makes. Kinds fall into groups of four (0 to 3, 4 to 7,
 * 8 to 11 and 12 to 15), and each group pairs an indicator shown in accept with one hidden in run.
 * One object can serve as either callback type. Kinds 8 and 9 use the dialog loading indicator.
 * Kind 10 forwards a String to showCommRules instead of handing a result to the presenter.
 */
package app.signup.mvp;

import com.evletia.adrama.presentation.auth.signup.SignUpPresenter;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class SignUpPresenterAction implements Consumer, Action {

    public final int kind;
    public final SignUpPresenter presenter;

    public SignUpPresenterAction(SignUpPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    /**
     * The object's type must match the kind: a Disposable for 0, 4, 8 and 12, a String for 10, and a
     * Throwable for 3, 7, 11 and any unlisted kind. Otherwise the cast throws a
     * ClassCastException.
     */
    @Override public void accept(Object object) {
        final SignUpPresenter presenter = this.presenter;
        switch (kind) {
            case 0:
                Disposable response = (Disposable) object;
                presenter.getViewState().showLoading();
                break;
            case 2:
                // Kinds 2, 6 and 14 pass the emitted value to handleResponse unchanged and without
                // a cast, so the presenter decides how to read it.
                presenter.handleResponse(object);
                break;
            case 3:
                Throwable throwable = (Throwable) object;
                // getLocalizedMessage returns null for a throwable built without a message, and
                // that null reaches showMessage as it is.
                presenter.getViewState().showMessage(throwable.getLocalizedMessage());
                break;
            case 4:
                Disposable response1 = (Disposable) object;
                presenter.getViewState().showLoading();
                break;
            case 6:
                presenter.handleResponse(object);
                break;
            case 7:
                Throwable throwable1 = (Throwable) object;
                presenter.getViewState().showMessage(throwable1.getLocalizedMessage());
                break;
            case 8:
                Disposable response2 = (Disposable) object;
                presenter.getViewState().showDialogLoading();
                break;
            case 10:
                String string = (String) object;
                presenter.getViewState().showCommRules(string);
                break;
            case 11:
                Throwable throwable2 = (Throwable) object;
                presenter.getViewState().showMessage(throwable2.getLocalizedMessage());
                break;
            case 12:
                Disposable response3 = (Disposable) object;
                presenter.getViewState().showLoading();
                break;
            case 14:
                presenter.handleResponse(object);
                break;
            default:
                Throwable throwable3 = (Throwable) object;
                presenter.getViewState().showMessage(throwable3.getLocalizedMessage());
                break;
        }
    }

    /**
     * Kind 9 hides the dialog indicator. Every other kind, including 1, 5 and 13, hides the
     * full-screen one, matching the show calls made for kinds 0, 4 and 12 in accept.
     */
    @Override public void run() {
        final SignUpPresenter presenter = this.presenter;
        switch (kind) {
            case 1:
                presenter.getViewState().hideLoading();
                break;
            case 5:
                presenter.getViewState().hideLoading();
                break;
            case 9:
                presenter.getViewState().hideDialogLoading();
                break;
            default:
                presenter.getViewState().hideLoading();
                break;
        }
    }
}
