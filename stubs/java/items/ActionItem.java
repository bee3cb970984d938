// Stand-in for an action entry of a Yandex ad/layout item group (not served): its payload.
package items;

public class ActionItem {
    public final Object payload;

    public ActionItem(Object payload) {
        this.payload = payload;
    }
}
