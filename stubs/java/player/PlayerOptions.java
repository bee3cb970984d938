// Stand-in for the Yandex layout library's video player options (DivKit, not served). Plain stand-in: defaults.
package player;

public class PlayerOptions {
}
