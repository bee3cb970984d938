/*
 * Holds the paints, the path and the shared gradient tables used for shadows; the constructor only
 * sets up the paints.
 */
package ui.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowRenderer {

  /**
   * Each color array has one entry per stop in the array below it (3 and 4), so color k pairs with
   * stop k.
   */
  public static final int[] ambientShadowColors = new int[3];
  public static final float[] ambientShadowStops = new float[] {0.0f, 0.5f, 1.0f};
  public static final int[] spotShadowColors = new int[4];
  public static final float[] spotShadowStops = new float[] {0.0f, 0.0f, 0.5f, 1.0f};

  public final Path shadowPath = new Path();

  public final Paint spotPaint = new Paint();
  public final Paint ambientPaint = new Paint();

  public int ambientShadowColor = ColorUtils.setAlphaComponent(Color.BLACK, 68);
  public int spotShadowColor = ColorUtils.setAlphaComponent(Color.BLACK, 20);
  public int cornerShadowColor = ColorUtils.setAlphaComponent(Color.BLACK, 0);

  public final Paint cornerFillPaint;
  public final Paint cornerErasePaint;

  public ShadowRenderer() {
    ambientPaint.setColor(ambientShadowColor);
    spotPaint.setColor(0);
    cornerFillPaint = new Paint(Paint.DITHER_FLAG);
    cornerFillPaint.setStyle(Paint.Style.FILL);
    // It is copied only after the fill paint gets FILL style, so the erase paint starts with the
    // same dither flag and style.
    cornerErasePaint = new Paint(cornerFillPaint);
  }
}
