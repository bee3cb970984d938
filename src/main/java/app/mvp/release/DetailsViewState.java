/*
 * Sits between the details presenter and its views as a Moxy view state. Each DetailsView call,
 * including the inherited ones, is wrapped in a command that holds its arguments and, where one
 * class serves several calls, a number that picks the call. The command first goes to
 * viewCommands.beforeApply, whose strategy decides whether it is kept for views that attach later.
 * Then, if any view is attached, every one gets the same call, and afterApply ends the step. All
 * methods keep this order, so a new method should follow it too.
 */
package app.mvp.release;

import com.evletia.adrama.model.Rating;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.ReleaseInfo;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;

import app.catalog.view.CustomListsViewCommand;
import app.catalog.view.ViewDispatchCommand;
import ui.signin.DisplayCommand;

/**
 * Стейт для сохранения состояния вью
 */
public final class DetailsViewState extends MvpViewState<DetailsView> implements DetailsView {
    @Override
    public void showEpisodeCount(int count) {
        // FavoriteStatusCommand serves two calls, told apart by the trailing number: 1 for the
        // episode count here and 0 for updateFavorite.
        FavoriteStatusCommand command = new FavoriteStatusCommand(count, 1);
        // beforeApply runs ahead of the no-view check, so the command reaches viewCommands even
        // while no view is attached and can be given to a view that attaches later.
        this.viewCommands.beforeApply(command);
        // With no view attached the method returns before afterApply, so only beforeApply has seen
        // the command.
        if (this.hasNotView()) {
            return;
        }
        // Every attached view gets the same call with the same arguments; views comes from
        // MvpViewState.
        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.showEpisodeCount(count);
        }

        // afterApply comes only after every attached view has been called, so the strategy sees
        // the command once delivery is done.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showReleases(List releases) {
        // ListCommand serves four list methods, told apart by the number: 0 showGenres, 1
        // showFavorites, 2 showReleases and 3 showSimilar.
        ListCommand command = new ListCommand(releases, 2);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.showReleases(releases);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showRatingDetails(int votes, String scores, String rating) {
        // AddRoomCommand takes scores and rating first and votes last, the reverse of this
        // method's order, so the arguments must not be passed positionally by copying the
        // signature.
        AddRoomCommand command = new AddRoomCommand(scores, rating, votes);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.showRatingDetails(votes, scores, rating);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showError() {
        // ViewStateCommand numbers in this class are 0 hideProgress, 1 hideContent, 2 showLoading,
        // 3 showEmptyState, 4 showProgress, 5 showError and 6 clearViews. No two methods share a
        // number.
        ViewStateCommand command = new ViewStateCommand(5);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.showError();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showFavorites(List releases) {
        // Number 1 marks the favorites list within ListCommand; the list reference itself is
        // stored, not a copy made here.
        ListCommand command = new ListCommand(releases, 1);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.showFavorites(releases);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ViewStateCommand command = new ViewStateCommand(2);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.showLoading();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showMessage2(String msg) {
        // MessageCommand uses 1 for showMessage2 and 0 for showMessage, with the text passed on
        // unchanged.
        MessageCommand command = new MessageCommand(msg, 1);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.showMessage2(msg);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void updateFavorite(int id) {
        // The id shares FavoriteStatusCommand with showEpisodeCount and is marked by mode 0.
        FavoriteStatusCommand command = new FavoriteStatusCommand(id, 0);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.updateFavorite(id);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showItems(int count, List items, boolean forceUpdate) {
        // CustomListsViewCommand takes items, forceUpdate, count and a trailing 0, an order
        // different from this method's parameters.
        CustomListsViewCommand command = new CustomListsViewCommand(items, forceUpdate, count, 0);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.showItems(count, items, forceUpdate);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyState() {
        ViewStateCommand command = new ViewStateCommand(3);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.showEmptyState();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showRelease(Release release) {
        // ViewDispatchCommand takes the Release alone here, while showRating builds it from a
        // Rating.
        ViewDispatchCommand command = new ViewDispatchCommand(release);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.showRelease(release);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showReleaseInfo(Release release, ReleaseInfo info) {
      // DisplayCommand keeps the release and its info together, so both reach the view in one
      // call.
      DisplayCommand command = new DisplayCommand(release, info);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.showReleaseInfo(release, info);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The raw List parameter still overrides showSimilar(List<Release>), because both erase to the
     * same signature; the same holds for showCrew, showCast and showGenres.
     */
    @Override
    public void showSimilar(List similar) {
        ListCommand command = new ListCommand(similar, 3);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.showSimilar(similar);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showCrew(int total, List persons) {
        // The persons come before the total here. showCast builds the same class with 0.
        CastListCommand command = new CastListCommand(persons, total, 1);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.showCrew(total, persons);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String msg) {
        // Number 0 marks showMessage within MessageCommand, keeping it apart from showMessage2.
        MessageCommand command = new MessageCommand(msg, 0);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.showMessage(msg);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        ViewStateCommand command = new ViewStateCommand(4);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.showProgress();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        ViewStateCommand command = new ViewStateCommand(0);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.hideProgress();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showCast(int total, List persons) {
        // Mode 0 marks the cast list; the total and the list are kept together in one command.
        CastListCommand command = new CastListCommand(persons, total, 0);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.showCast(total, persons);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideContent() {
        ViewStateCommand command = new ViewStateCommand(1);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.hideContent();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showDialog(String msgInt, String msgInt2, boolean execute) {
        // MessageDialogCommand takes the two strings and the flag in the same order as this
        // method.
        MessageDialogCommand command = new MessageDialogCommand(msgInt, msgInt2, execute);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.showDialog(msgInt, msgInt2, execute);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void clearViews() {
        ViewStateCommand command = new ViewStateCommand(6);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.clearViews();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showRating(Rating rating) {
        // The Rating goes into the same ViewDispatchCommand class that showRelease builds from a
        // Release.
        ViewDispatchCommand command = new ViewDispatchCommand(rating);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.showRating(rating);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showGenres(List genres) {
        // Number 0 marks the genres list within ListCommand.
        ListCommand command = new ListCommand(genres, 0);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            DetailsView v = (DetailsView) iterator.next();
            v.showGenres(genres);
        }

        this.viewCommands.afterApply(command);
    }
}
