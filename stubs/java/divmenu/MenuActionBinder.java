// Stand-in for the Yandex layout library's menu action binder (DivKit, not served): its logger and action handler.
package divmenu;

public class MenuActionBinder {
    public final Object logger = new Object();
    public final DivActionHandler actionHandler = new DivActionHandler();
}
