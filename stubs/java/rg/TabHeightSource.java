// Stand-in for the Yandex layout library's tab height source (DivKit, not served): the tabs it measures.
package rg;

public class TabHeightSource {
    public final Tabs tabs;

    public TabHeightSource(hf.TabbedCardUi cardUi) {
        this.tabs = new Tabs(cardUi);
    }

    public static class Tabs {
        public final hf.TabbedCardUi cardUi;

        public Tabs(hf.TabbedCardUi cardUi) {
            this.cardUi = cardUi;
        }
    }
}
