/*
 * Moxy view state for ProfileView. Each method wraps its call in a MessageCommand or
 * ProfileStateCommand, hands it to the command queue, and then calls the same method on each
 * attached view. The command's strategy decides what the queue keeps, and so what is replayed when
 * a view attaches later.
 */
package profile;

import moxy.viewstate.MvpViewState;

public final class ProfileViewState extends MvpViewState<ProfileView> implements ProfileView {

    @Override
    public void setAvatar(String message) {
        // Type 0 is tagged setAvatar under AddToEndSingleStrategy, so the latest avatar is kept.
        final MessageCommand command = new MessageCommand(message, 0);
        // beforeApply runs before the view check, so the strategy can store the command even when
        // no view is attached yet.
        viewCommands.beforeApply(command);
        // When no view is attached, the method returns without calling afterApply, leaving the
        // command only as beforeApply recorded it.
        if (hasNotView()) {
            return;
        }
        for (final ProfileView view : views) {
            view.setAvatar(message);
        }
        // afterApply runs only after every attached view has received the call, which lets the
        // strategy adjust the queue at that point.
        viewCommands.afterApply(command);
    }

    @Override
    public void userInfoUpdated() {
        // Type 8 maps to userInfoUpdated under SkipStrategy.
        final ProfileStateCommand command = new ProfileStateCommand(8);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ProfileView view : views) {
            view.userInfoUpdated();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void updateLinkedSocialTitle() {
        // Type 7 uses AddToEndSingleStrategy, so a view that attaches later gets the latest title
        // update.
        final ProfileStateCommand command = new ProfileStateCommand(7);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ProfileView view : views) {
            view.updateLinkedSocialTitle();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        // Type 1 is tagged showMessage under SkipStrategy, so only views attached now see the
        // message.
        final MessageCommand command = new MessageCommand(message, 1);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ProfileView view : views) {
            view.showMessage(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        // Type 3 is skipped, so a view that attaches later does not receive a past hideLoading.
        final ProfileStateCommand command = new ProfileStateCommand(3);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ProfileView view : views) {
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // Type 6 is skipped as well, so loading is not shown again on reattach.
        final ProfileStateCommand command = new ProfileStateCommand(6);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ProfileView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void failedHideAdult() {
        // Type 1 maps to failedHideAdult.
        final ProfileStateCommand command = new ProfileStateCommand(1);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ProfileView view : views) {
            view.failedHideAdult();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void failedHideBL() {
        // Type 2 maps to failedHideBL.
        final ProfileStateCommand command = new ProfileStateCommand(2);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ProfileView view : views) {
            view.failedHideBL();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void accountDeleted() {
        // Type 0 maps to accountDeleted and is not replayed.
        final ProfileStateCommand command = new ProfileStateCommand(0);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ProfileView view : views) {
            view.accountDeleted();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setUsername() {
        // Type 4 uses AddToEndSingleStrategy, so the latest username refresh is replayed.
        final ProfileStateCommand command = new ProfileStateCommand(4);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ProfileView view : views) {
            view.setUsername();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showInvalidLogin() {
        // Type 5 maps to showInvalidLogin under SkipStrategy.
        final ProfileStateCommand command = new ProfileStateCommand(5);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ProfileView view : views) {
            view.showInvalidLogin();
        }
        viewCommands.afterApply(command);
    }

}
