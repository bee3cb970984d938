// Stand-in for AndroidSVG's box (SVG.Box, not public): left a, top b, width c, height d; a() and b() are the right
// and bottom edges.
package i4;

public class t_2 {
    public float a;
    public float b;
    public float c;
    public float d;

    public t_2(float minX, float minY, float width, float height) {
        this.a = minX;
        this.b = minY;
        this.c = width;
        this.d = height;
    }

    public float a() {
        return a + c;
    }

    public float b() {
        return b + d;
    }
}
