// Stand-in for the Yandex layout library's video div (DivKit, not served).
package div;

public class VideoItem extends BaseItem {
}
