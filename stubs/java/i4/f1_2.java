// Stand-in for AndroidSVG's root element (SVG.Svg, not public): its view box o, which t1_2 hands to the real
// document when rendering.
package i4;

public class f1_2 {
    public t_2 o;

    public f1_2(t_2 viewBox) {
        this.o = viewBox;
    }
}
