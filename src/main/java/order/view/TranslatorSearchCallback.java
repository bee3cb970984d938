/*
 * Handles the results of TranslatorSearchPresenter's translator search as an RxJava Consumer, with
 * kind 0 taking a TranslatorResponse and other kinds a Throwable. Results reach the view state as
 * a list of translators, as a fixed message plus a cleared list, or as a network error message.
 */
package order.view;

import com.evletia.adrama.model.video.Translator;
import com.evletia.adrama.model.video.TranslatorResponse;
import com.evletia.adrama.presentation.order.TranslatorSearchPresenter;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

public final class TranslatorSearchCallback implements Consumer {
   // Selects which subscription callback this instance stands for.
   public final int kind;
   public final TranslatorSearchPresenter presenter;

   public TranslatorSearchCallback(TranslatorSearchPresenter presenter, int kind) {
      this.kind = kind;
      this.presenter = presenter;
   }

   @Override
   public final void accept(Object result) {
      int kind = this.kind;
      TranslatorSearchPresenter presenter;
      if (kind != 0) {
         presenter = this.presenter;
         Throwable error = (Throwable)result;
         String message = error.getLocalizedMessage();
         // An error text containing Unable is replaced by null before it reaches
         // showNetworkErrorMessage; any other text, including a null one, is passed as is.
         if (message != null && message.contains("Unable")) {
            ((TranslatorSearchView)presenter.getViewState()).showNetworkErrorMessage((String)null);
         } else {
            ((TranslatorSearchView)presenter.getViewState()).showNetworkErrorMessage(message);
         }
      } else {
         presenter = this.presenter;
         TranslatorResponse response = (TranslatorResponse)result;
         List<Translator> translators = response.getTranslators();
         // An empty translator list shows a fixed message and clears the adapter instead of
         // showing an empty list.
         if (translators.isEmpty()) {
            ((TranslatorSearchView)presenter.getViewState()).showMessage("Ничего не найдено");
            ((TranslatorSearchView)presenter.getViewState()).clearAdapter();
         } else {
            ((TranslatorSearchView)presenter.getViewState()).showTranslators(translators);
         }
      }

   }
}
