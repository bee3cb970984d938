/*
 * Routes several RxJava callbacks and one link callback of the episodes presenter through a single
 * class, with kind, fixed at construction, deciding what accept does with its argument. For each
 * kind, accept casts the received object to the type it expects. It then writes results into
 * presenter fields such as seasons, episodes, stage, translations and translation before calling
 * presenter methods or the view state. run only calls showEmpty, and deliver hands the links to
 * showLinks.
 */
package wc;

import com.evletia.adrama.model.TranslationsStat;
import com.evletia.adrama.model.TranslationsStatResponse;
import com.evletia.adrama.model.video.EpisodeResponse;
import com.evletia.adrama.model.video.Translation;
import com.evletia.adrama.model.video.TranslationResponse;
import com.evletia.adrama.model.video.VideoResponse;
import com.evletia.adrama.presentation.episodes.EpisodesPresenter;

import app.video.ResultCallback;

import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class EpisodesResponseHandler implements Consumer, Action, ResultCallback {
    /**
     * Selects the branch of accept and so the type data must have: 0 video response, 4 translation
     * stats, 6 episode response, 9 translation response, 2 and 8 a Disposable, 1, 5 and 7 a
     * Throwable, and any other value, including 3, a Throwable.
     */
    public final int kind;
    public final EpisodesPresenter presenter;

    public EpisodesResponseHandler(EpisodesPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    /**
     * For every kind the map is passed on unchanged to the presenter's showLinks.
     */
    @Override
    public final void deliver(LinkedHashMap links) {
        int i = kind;
        presenter.showLinks(links);
    }

    @Override
    public final void accept(Object data) {
        int type = kind;
        EpisodesPresenter sheet = presenter;

        switch (type) {
            case 0:
                VideoResponse response = (VideoResponse) data;
                // seasons is stored before success is checked, so even a failed response replaces
                // the presenter field, possibly with null.
                sheet.seasons = response.getSeasons();
                // onSeasonsLoaded runs only when success is set and seasons is non-null; otherwise
                // the server message is shown, or a fixed fallback text when that message is null.
                if (response.getSuccess() && sheet.seasons != null) {
                    sheet.onSeasonsLoaded();
                } else if (response.getMessage() != null) {
                    sheet.getViewState().showMessage(response.getMessage());
                } else {
                    sheet.getViewState()
                            .showMessage("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u043e\u043b\u0443\u0447\u0438\u0442\u044c \u0441\u043f\u0438\u0441\u043e\u043a \u044d\u043f\u0438\u0437\u043e\u0434\u043e\u0432");
                }
                return;

            case 1:
                // Kinds 1, 5 and 7 all show the throwable's localized message, which can be null
                // for a throwable built without one.
                Throwable error = (Throwable) data;
                sheet.getViewState().showMessage(error.getLocalizedMessage());
                return;

            case 2:
                // The Disposable itself is unused; receiving it only switches the view to content,
                // the same as kind 8.
                Disposable resp = (Disposable) data;
                sheet.getViewState().showContent();
                return;

            case 4:
                TranslationsStatResponse stats = (TranslationsStatResponse) data;
                if (stats.getSuccess()) {
                    List<TranslationsStat> items = stats.getItems();
                    // On success an empty item list leads to no view call at all, neither
                    // downloads nor a message.
                    if (!items.isEmpty()) {
                        sheet.getViewState().showDownloads(items);
                    }
                } else {
                    sheet.getViewState().showMessage(stats.getMessage());
                }
                return;

            case 5:
                Throwable t = (Throwable) data;
                sheet.getViewState().showMessage(t.getLocalizedMessage());
                return;

            case 6:
                EpisodeResponse epResponse = (EpisodeResponse) data;
                // With a null list, the previous episodes and stage are kept and only the fallback
                // text is shown.
                if (epResponse.getEpisodes() == null) {
                    sheet.getViewState()
                            .showMessage("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u043e\u043b\u0443\u0447\u0438\u0442\u044c \u0441\u043f\u0438\u0441\u043e\u043a \u044d\u043f\u0438\u0437\u043e\u0434\u043e\u0432");
                } else {
                    // stage and episodes are stored before the two presenter calls, so both run
                    // with the new list already in place.
                    sheet.stage = 2;
                    sheet.episodes = epResponse.getEpisodes();
                    sheet.applyViewedState();
                    sheet.showEpisodeList();
                }
                return;

            case 7:
                Throwable th = (Throwable) data;
                sheet.getViewState().showMessage(th.getLocalizedMessage());
                return;

            case 8:
                Disposable voidResponse = (Disposable) data;
                sheet.getViewState().showContent();
                return;

            case 9:
                TranslationResponse transResponse = (TranslationResponse) data;
                // showEmpty is issued before success is checked, so it runs for both outcomes.
                sheet.getViewState().showEmpty();
                if (!transResponse.getSuccess()) {
                    sheet.getViewState().showMessage(transResponse.getMessage());
                } else {
                    // The list is stored before the emptiness checks, so an empty list still
                    // replaces the previous one, and a null list throws at isEmpty.
                    sheet.translations = transResponse.getTranslations();
                    DownloadsView viewState;
                    String message;
                    // episode must be non-null here or getSubtitle throws; the subtitle only
                    // decides between auto-picking and letting the user choose.
                    if (sheet.episode.getSubtitle() != null) {
                        // With subtitles the first translation is picked directly
                        if (!sheet.translations.isEmpty()) {
                            // translation is assigned before onTranslationSelected runs, so
                            // the presenter field already holds it during the call.
                            sheet.onTranslationSelected(sheet.translation = (Translation) sheet.translations.get(0));
                            return;
                        }
                        // Reached only when the list is empty; each branch sets its own text, and
                        // both are shown by the shared call below.
                        viewState = sheet.getViewState();
                        message = "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u043e\u043b\u0443\u0447\u0438\u0442\u044c \u0441\u0441\u044b\u043b\u043a\u0443";
                    } else {
                        if (!sheet.translations.isEmpty()) {
                            // Without a subtitle, the whole list goes to the view for the user to
                            // pick from, with false as the second argument.
                            sheet.getViewState().showReleases(sheet.translations, false);
                            return;
                        }
                        viewState = sheet.getViewState();
                        message = "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u043e\u043b\u0443\u0447\u0438\u0442\u044c \u0441\u043f\u0438\u0441\u043e\u043a \u043f\u0435\u0440\u0435\u0432\u043e\u0434\u0447\u0438\u043a\u043e\u0432";
                    }
                    viewState.showMessage(message);
                }
                return;

            default:
                // Any kind without its own case treats data as a Throwable, resets the view to
                // empty and shows the message.
                Throwable err = (Throwable) data;
                sheet.getViewState().showEmpty();
                sheet.getViewState().showMessage(err.getLocalizedMessage());
                return;
        }
    }

    @Override
    public final void run() {
        EpisodesPresenter sheet = presenter;
        sheet.getViewState().showEmpty();
    }
}
