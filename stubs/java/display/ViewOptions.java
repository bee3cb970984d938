// Stand-in for the Yandex layout library's video player view options (DivKit, not served). Plain stand-in: defaults.
package display;

public class ViewOptions {
}
