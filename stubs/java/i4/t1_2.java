// Adapter for AndroidSVG's SVG document (com.caverock.androidsvg.SVG, whose root element and view box are not
// public) under the name the tree uses: d = getFromInputStream, a = the root element (its view box o), a() = the
// document size (width c, height d), e = renderToPicture. The work is done by the real AndroidSVG.
package i4;

import android.graphics.Picture;
import android.graphics.RectF;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.InputStream;

public class t1_2 {
    public final SVG svg;
    /** The root element; null for an empty document. */
    public f1_2 a;

    public t1_2(SVG svg) {
        this.svg = svg;
        RectF box = svg.getDocumentViewBox();
        this.a = new f1_2(box == null ? null : new t_2(box.left, box.top, box.width(), box.height()));
    }

    public static t1_2 d(InputStream input) throws d2_2 {
        try {
            return new t1_2(SVG.getFromInputStream(input));
        } catch (SVGParseException e) {
            throw new d2_2(e);
        }
    }

    /** The document's width (c) and height (d). */
    public t_2 a() {
        return new t_2(0f, 0f, svg.getDocumentWidth(), svg.getDocumentHeight());
    }

    /** Renders the document, with the view box its root element has now. */
    public Picture e() {
        if (a != null && a.o != null) {
            svg.setDocumentViewBox(a.o.a, a.o.b, a.o.c, a.o.d);
        }
        return svg.renderToPicture();
    }
}
