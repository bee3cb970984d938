// Stand-in for a Yandex layout library image-load event (DivKit, not served). Plain stand-in.
package xe;

public class i_2 {
}
