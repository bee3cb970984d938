// Stand-in for the Yandex layout library's tab item (DivKit, not served).
package rg;

public class TabItem {
}
