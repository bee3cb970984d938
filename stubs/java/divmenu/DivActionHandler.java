// Stand-in for the Yandex layout library's action handler (DivKit, not served). Plain stand-in: the app registers no
// action, so none is handled.
package divmenu;

import common.ActionData;
import tg.ExpressionResolver;

public class DivActionHandler {
    public boolean handleAction(ActionData action, ExpressionResolver resolver) {
        return false;
    }
}
