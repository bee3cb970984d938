/*
 * Moxy view contract for translator search: two kinds of message, clearing the list and showing
 * the translators found.
 */
package order.view;

import java.util.List;

import moxy.MvpView;

public interface TranslatorSearchView extends MvpView {
    void showMessage(String message);

    void showNetworkErrorMessage(String message);

    void clearAdapter();

    void showTranslators(List translators);
}
