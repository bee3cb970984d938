/*
 * Animates an expandable text view between two heights. Each frame it resizes contentView, caps
 * the max height of the view's b field at the new height minus i, and fades b's alpha toward 1.
 * The duration comes from the view's l field at construction.
 */
package ui.expandable;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.ms.square.android.expandabletextview.ExpandableTextView;

public final class ExpandAnimation extends Animation {
  public final ExpandableTextView textView;
  public final View contentView;
  public final int startHeight;
  public final int endHeight;

  public ExpandAnimation(ExpandableTextView textView, View contentView,
      int startHeight, int endHeight) {
    this.textView = textView;
    this.contentView = contentView;
    this.startHeight = startHeight;
    this.endHeight = endHeight;
    setDuration(textView.l);
  }

  @Override public final void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
  }

  @Override public final boolean willChangeBounds() {
    return true;
  }

  @Override public final void applyTransformation(float interpolatedTime, Transformation t) {
    // The height moves linearly and the cast truncates it: startHeight 100, endHeight 300 and
    // interpolatedTime 0.25 give 100 + 200 × 0.25 = 150. Collapsing just swaps the two ends.
    final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
    textView.b.setMaxHeight(newHeight - textView.i);
    // There is no fade when m is exactly 1; otherwise alpha runs from m at time 0 up to 1 at time
    // 1.
    if (Float.compare(textView.m, 1f) != 0) {
      textView.b.setAlpha(textView.m + ((1f - textView.m) * interpolatedTime));
    }
    contentView.getLayoutParams().height = newHeight;
    contentView.requestLayout();
  }
}
