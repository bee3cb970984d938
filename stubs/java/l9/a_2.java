// Stands in for Material's CancelableFontCallback.ApplyFont (material 1.9.0, served) as app.view.TaggedWrapper
// implements it: k(typeface) applies a font that has been loaded.
package l9;

import android.graphics.Typeface;

public interface a_2 {
    void k(Typeface typeface);
}
