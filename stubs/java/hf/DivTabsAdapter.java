// Stand-in for the Yandex layout library's tabs adapter (DivKit, not served): its pager holder.
package hf;

public class DivTabsAdapter {
    public PagerHolder z;

    public static class PagerHolder {
        public Object c;
    }
}
