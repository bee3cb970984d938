// Stand-in for Yandex layout library helpers (DivKit, not served, merged under one name): image scale, shadow check,
// and dialog selection.
package ha;

public final class b_2 {
    private b_2() {
    }

    /** The ImageView scale type of a div image scale. */
    public static Object b1(dh.al scale) {
        switch (scale) {
            case FILL:
                return android.widget.ImageView.ScaleType.CENTER_CROP;
            case NO_SCALE:
                return android.widget.ImageView.ScaleType.CENTER;
            default:
                return android.widget.ImageView.ScaleType.FIT_CENTER;
        }
    }

    /** Whether the border's shadow is switched off: it has no shadow expression. */
    public static boolean q0(dh.gc_2 border) {
        return border.c == null;
    }

    public static void F(kg.p_2 dialog, nf.d_2 selected) {
        dialog.x = selected;
    }
}
