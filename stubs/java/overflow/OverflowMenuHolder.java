// Stand-in for the Yandex layout library's overflow menu wrapper (DivKit, not served): the overflow menu data
// (og.a_2) under the name ActionClickListener uses, so that ClickDispatcher 15 shows its menu.
package overflow;

public class OverflowMenuHolder extends og.a_2 {
}
