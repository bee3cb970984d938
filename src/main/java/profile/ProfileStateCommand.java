/*
 * Moxy command for each ProfileView method that takes no arguments, chosen by type 0 to 8. The
 * constructor passes Moxy the method's name as a tag along with its strategy, which decides
 * whether the call is kept for a view that attaches later. apply then calls that method on the
 * view.
 */
package profile;

import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;
import moxy.viewstate.strategy.StateStrategy;

/** State commands for the {@link ProfileView} */
public final class ProfileStateCommand extends ViewCommand<ProfileView> {

    public final int type;

    /**
     * The tag and strategy must be ready for the super call, so they come from static helpers.
     */
    public ProfileStateCommand(int type) {
        super(tagOf(type), strategyOf(type));
        this.type = type;
    }

    /**
     * Maps types 0 to 8 to method names; any other type gets "accountDeleted".
     */
    private static String tagOf(int type) { switch (type) {
        case 0: return "accountDeleted";
        case 1: return "failedHideAdult";
        case 2: return "failedHideBL";
        case 3: return "hideLoading";
        case 4: return "setUsername";
        case 5: return "showInvalidLogin";
        case 6: return "showLoading";
        case 7: return "updateLinkedSocialTitle";
        case 8: return "userInfoUpdated";
    } return "accountDeleted"; }

    /**
     * setUsername (4) and updateLinkedSocialTitle (7) keep only their latest call for replay, and
     * all the other types are skipped rather than replayed.
     */
    private static Class<? extends StateStrategy> strategyOf(int type) { switch (type) {
        case 4: return AddToEndSingleStrategy.class;
        case 7: return AddToEndSingleStrategy.class;
    } return SkipStrategy.class; }

    /**
     * Types 0 to 7 each call their own method, and every other value, 8 included, calls
     * userInfoUpdated.
     */
    public final void dispatch(ProfileView view) {
        switch (type) {
            case 0: view.accountDeleted(); break;
            case 1: view.failedHideAdult(); break;
            case 2: view.failedHideBL(); break;
            case 3: view.hideLoading(); break;
            case 4: view.setUsername(); break;
            case 5: view.showInvalidLogin(); break;
            case 6: view.showLoading(); break;
            case 7: view.updateLinkedSocialTitle(); break;
            default: view.userInfoUpdated(); break;
        }
    }

    @Override
    public void apply(ProfileView view) { switch (type) {
        case 0: dispatch(view); break;
        case 1: dispatch(view); break;
        case 2: dispatch(view); break;
        case 3: dispatch(view); break;
        case 4: dispatch(view); break;
        case 5: dispatch(view); break;
        case 6: dispatch(view); break;
        case 7: dispatch(view); break;
        default: dispatch(view); break;
    } }

}
