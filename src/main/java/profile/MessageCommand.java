/*
 * Moxy view command that replays setAvatar or showMessage with its text on a ProfileView.
 */
package profile;

import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/** Message commands for the {@link ProfileView} */
public final class MessageCommand extends ViewCommand<ProfileView> {

    public final int type;
    public final String text;

    public MessageCommand(String message, int type) {
        // The tag and strategy are chosen by type. Type 1 becomes showMessage under SkipStrategy,
        // so it is not kept for replay. Any other type becomes setAvatar under
        // AddToEndSingleStrategy, which keeps only the latest call.
        super(type != 1 ? "setAvatar" : "showMessage", type != 1 ? AddToEndSingleStrategy.class : SkipStrategy.class);
        this.type = type;
        this.text = message;
    }

    @Override
    public void apply(ProfileView view) { switch (type) {
        // Type 0 sets the avatar, and every other type shows the text as a message.
        case 0: view.setAvatar(text); break;
        default: view.showMessage(text); break;
    } }

}
