// Stand-in for the Yandex layout library's div action (DivAction, DivKit, not served): its log id and URL.
package common;

public class ActionData {
    public final String logId;
    public final String url;

    public ActionData(String logId, String url) {
        this.logId = logId;
        this.url = url;
    }
}
