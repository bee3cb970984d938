/*
 * Moxy view state for DownloadsView. Each method wraps its arguments in a ViewCommand and hands it
 * to viewCommands so the command's strategy can record it. Then, if any view is attached, it calls
 * the same method directly on every attached view. Commands kept by AddToEndSingleStrategy are
 * replayed to views that attach later, which restores the screen, while SkipStrategy commands
 * reach only the views present at call time. The int given to each shared command class picks the
 * view method that command calls when applied, so it must match the method that builds it.
 */
package wc;

import com.evletia.adrama.model.video.Translation;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import moxy.viewstate.MvpViewState;

import ui.signin.DisplayCommand;
import app.catalog.view.NetworkMessageViewCommand;
import app.catalog.view.ReleasesViewCommand;

public final class EpisodesViewState extends MvpViewState implements DownloadsView {

    @Override
    public void showDownloads(List list) {
        // Action 1 maps back to showDownloads under SkipStrategy, so these items are not replayed
        // to views attached later.
        ListViewCommand command = new ListViewCommand(list, 1);
        // beforeApply comes before the view check, so the strategy sees the command even while no
        // view is attached; the early return then skips afterApply.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        // Attached views get the direct method call rather than the command, so delivery here does
        // not depend on the command's apply.
        Iterator<DownloadsView> it = views.iterator();
        while (it.hasNext()) {
            DownloadsView next = it.next();
            next.showDownloads(list);
        }
        // afterApply runs only after every attached view has been called, letting the strategy
        // adjust its stored commands once delivery is done.
        viewCommands.afterApply(command);
    }

    @Override
    public void showTranslations(String str, List list) {
        DisplayCommand displayCommand = new DisplayCommand(str, list);
        viewCommands.beforeApply(displayCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<DownloadsView> it = views.iterator();
        while (it.hasNext()) {
            DownloadsView next = it.next();
            next.showTranslations(str, list);
        }
        viewCommands.afterApply(displayCommand);
    }

    @Override
    public void showSelectionPlayer(int i) {
        // Code 0 maps back to showSelectionPlayer under SkipStrategy, so a later view does not
        // reopen the selection.
        IntViewCommand intViewCommand = new IntViewCommand(i, 0);
        viewCommands.beforeApply(intViewCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<DownloadsView> it = views.iterator();
        while (it.hasNext()) {
            DownloadsView next = it.next();
            next.showSelectionPlayer(i);
        }
        viewCommands.afterApply(intViewCommand);
    }

    @Override
    public void showFilters(String str, LinkedHashMap linkedHashMap, String[] strArr) {
        // The constructor takes map, array and title, in a different order from this method; it
        // fixes action 0, which calls showFilters when applied.
        QualitySelectionCommand qualitySelectionCommand = new QualitySelectionCommand(linkedHashMap, strArr, str);
        viewCommands.beforeApply(qualitySelectionCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<DownloadsView> it = views.iterator();
        while (it.hasNext()) {
            DownloadsView next = it.next();
            next.showFilters(str, linkedHashMap, strArr);
        }
        viewCommands.afterApply(qualitySelectionCommand);
    }

    @Override
    public void setSwipeEnabled(boolean z) {
        // Action 1 is kept under AddToEndSingleStrategy, so only the newest swipe setting is
        // stored and replayed when a view attaches.
        BooleanViewCommand booleanViewCommand = new BooleanViewCommand(z, 1);
        viewCommands.beforeApply(booleanViewCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<DownloadsView> it = views.iterator();
        while (it.hasNext()) {
            DownloadsView next = it.next();
            next.setSwipeEnabled(z);
        }
        viewCommands.afterApply(booleanViewCommand);
    }

    @Override
    public void showReleases(List list, boolean z) {
        NetworkMessageViewCommand messageViewCommand = new NetworkMessageViewCommand(list, z);
        viewCommands.beforeApply(messageViewCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<DownloadsView> it = views.iterator();
        while (it.hasNext()) {
            DownloadsView next = it.next();
            next.showReleases(list, z);
        }
        viewCommands.afterApply(messageViewCommand);
    }

    @Override
    public void showError(String str) {
        // StringViewCommand codes used in this class: 0 showToast, 1 showHint, 2 showError, 3
        // showMessage, all under SkipStrategy, so none are replayed.
        StringViewCommand stringViewCommand = new StringViewCommand(2, str);
        viewCommands.beforeApply(stringViewCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<DownloadsView> it = views.iterator();
        while (it.hasNext()) {
            DownloadsView next = it.next();
            next.showError(str);
        }
        viewCommands.afterApply(stringViewCommand);
    }

    @Override
    public void showMessage(String str) {
        StringViewCommand stringViewCommand = new StringViewCommand(3, str);
        viewCommands.beforeApply(stringViewCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<DownloadsView> it = views.iterator();
        while (it.hasNext()) {
            DownloadsView next = it.next();
            next.showMessage(str);
        }
        viewCommands.afterApply(stringViewCommand);
    }

    @Override
    public void openPlayer(String str, int i, Translation translation, String str2) {
        // Arguments keep the order of openPlayer; the command is skip-only, so a player requested
        // while no view is attached is never opened.
        PlayEpisodeWebCommand webCommand = new PlayEpisodeWebCommand(str, i, translation, str2);
        viewCommands.beforeApply(webCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<DownloadsView> it = views.iterator();
        while (it.hasNext()) {
            DownloadsView next = it.next();
            next.openPlayer(str, i, translation, str2);
        }
        viewCommands.afterApply(webCommand);
    }

    @Override
    public void showEmpty() {
        // LoadingViewCommand codes used in this class: 0 showEmpty, 1 showNoInternet, 2
        // showContent, each under SkipStrategy.
        LoadingViewCommand loadingViewCommand = new LoadingViewCommand(0);
        viewCommands.beforeApply(loadingViewCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<DownloadsView> it = views.iterator();
        while (it.hasNext()) {
            DownloadsView next = it.next();
            next.showEmpty();
        }
        viewCommands.afterApply(loadingViewCommand);
    }

    @Override
    public void showContent() {
        LoadingViewCommand loadingViewCommand = new LoadingViewCommand(2);
        viewCommands.beforeApply(loadingViewCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<DownloadsView> it = views.iterator();
        while (it.hasNext()) {
            DownloadsView next = it.next();
            next.showContent();
        }
        viewCommands.afterApply(loadingViewCommand);
    }

    @Override
    public void setEmptyVisible(boolean z) {
        // Action 0 maps to setEmptyVisible under SkipStrategy, unlike setSwipeEnabled, whose value
        // is kept for replay.
        BooleanViewCommand booleanViewCommand = new BooleanViewCommand(z, 0);
        viewCommands.beforeApply(booleanViewCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<DownloadsView> it = views.iterator();
        while (it.hasNext()) {
            DownloadsView next = it.next();
            next.setEmptyVisible(z);
        }
        viewCommands.afterApply(booleanViewCommand);
    }

    @Override
    public void showDownloadProgress(int i, String str, int i2, long j) {
        // The command takes the long before the int, so j and i2 trade places here; its apply puts
        // them back in the view method's order.
        AddEpisodeViewedCommand viewedCommand = new AddEpisodeViewedCommand(i, str, j, i2);
        viewCommands.beforeApply(viewedCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<DownloadsView> it = views.iterator();
        while (it.hasNext()) {
            DownloadsView next = it.next();
            next.showDownloadProgress(i, str, i2, j);
        }
        viewCommands.afterApply(viewedCommand);
    }

    @Override
    public void showToast(String str) {
        StringViewCommand stringViewCommand = new StringViewCommand(0, str);
        viewCommands.beforeApply(stringViewCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<DownloadsView> it = views.iterator();
        while (it.hasNext()) {
            DownloadsView next = it.next();
            next.showToast(str);
        }
        viewCommands.afterApply(stringViewCommand);
    }

    @Override
    public void updateList(List list) {
        // Action 0 is kept under AddToEndSingleStrategy, so the newest list replaces any earlier
        // one and is replayed when a view attaches.
        ListViewCommand listViewCommand = new ListViewCommand(list, 0);
        viewCommands.beforeApply(listViewCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<DownloadsView> it = views.iterator();
        while (it.hasNext()) {
            DownloadsView next = it.next();
            next.updateList(list);
        }
        viewCommands.afterApply(listViewCommand);
    }

    @Override
    public void showEpisodeStatus(int i, String str) {
        ReleasesViewCommand releasesViewCommand = new ReleasesViewCommand(i, str);
        viewCommands.beforeApply(releasesViewCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<DownloadsView> it = views.iterator();
        while (it.hasNext()) {
            DownloadsView next = it.next();
            next.showEpisodeStatus(i, str);
        }
        viewCommands.afterApply(releasesViewCommand);
    }

    @Override
    public void showNoInternet() {
        // Code 1 maps back to showNoInternet when the command is applied.
        LoadingViewCommand loadingViewCommand = new LoadingViewCommand(1);
        viewCommands.beforeApply(loadingViewCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<DownloadsView> it = views.iterator();
        while (it.hasNext()) {
            DownloadsView next = it.next();
            next.showNoInternet();
        }
        viewCommands.afterApply(loadingViewCommand);
    }

    @Override
    public void showAlert(String str, String str2) {
        // The null third argument selects the DisplayCommand constructor for two strings rather
        // than the string-and-list form used by showTranslations.
        DisplayCommand displayCommand = new DisplayCommand(str, str2, (Object) null);
        viewCommands.beforeApply(displayCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<DownloadsView> it = views.iterator();
        while (it.hasNext()) {
            DownloadsView next = it.next();
            next.showAlert(str, str2);
        }
        viewCommands.afterApply(displayCommand);
    }

    @Override
    public void showSeasons(int i, int i2, int i3, List list) {
        // The four values are stored in order and handed back unchanged to showSeasons; skip-only,
        // so they reach only views attached now.
        PlayEpisodeInternalCommand playEpisodeInternalCommand = new PlayEpisodeInternalCommand(i, i2, i3, list);
        viewCommands.beforeApply(playEpisodeInternalCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<DownloadsView> it = views.iterator();
        while (it.hasNext()) {
            DownloadsView next = it.next();
            next.showSeasons(i, i2, i3, list);
        }
        viewCommands.afterApply(playEpisodeInternalCommand);
    }

    @Override
    public void showHint(String str) {
        StringViewCommand stringViewCommand = new StringViewCommand(1, str);
        viewCommands.beforeApply(stringViewCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<DownloadsView> it = views.iterator();
        while (it.hasNext()) {
            DownloadsView next = it.next();
            next.showHint(str);
        }
        viewCommands.afterApply(stringViewCommand);
    }

    @Override
    public void showCount(int i) {
        // Code 1 is kept under AddToEndSingleStrategy, so the latest count is stored and replayed
        // to views that attach later.
        IntViewCommand intViewCommand = new IntViewCommand(i, 1);
        viewCommands.beforeApply(intViewCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<DownloadsView> it = views.iterator();
        while (it.hasNext()) {
            DownloadsView next = it.next();
            next.showCount(i);
        }
        viewCommands.afterApply(intViewCommand);
    }
}
