/*
 * ViewDragHelper callback serving two owners chosen by kind. Kind 0 drives a SideSheetBehavior
 * drag: capture, horizontal clamping, margin tracking of an inner view, slide events and the
 * settle decision on release. Kind 1 only records edge touches on an EdgeDragLayout. Every other
 * kind and callback returns ViewDragHelper-neutral defaults. Geometry comes from the behavior's
 * EdgeOffsets, so both classes must agree on the edge.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import app.numeric.NumberUtils;
import androidx.customview.widget.ViewDragHelper;
import com.google.android.material.sidesheet.SideSheetCallback;
import app.swipe.EdgeDragLayout;

import app.sidesheet.SideSheetBehavior;

import java.util.Set;

public final class SheetDragCallback extends ViewDragHelper.Callback {
    /**
     * Each branch casts owner to the type its kind expects, so a mismatched kind and owner throws
     * ClassCastException.
     */
    public final int kind;
    public final Object owner;

    public SheetDragCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        switch (kind) {
            case 0: {
                SideSheetBehavior behavior = (SideSheetBehavior) this.owner;
                // Capture is refused while the behavior's i is 1, or when q is null or holds a
                // different view.
                return behavior.i != 1 && behavior.q != null && behavior.q.get() == view;
            }
            default:
                return false;
        }
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        switch (kind) {
            case 0: {
                SideSheetBehavior behavior = (SideSheetBehavior) this.owner;
                // The same span as the distance between the left-edge hidden and expanded offsets
                // when o is 0.
                return behavior.m + behavior.p;
            }
            default:
                return 0;
        }
    }

    @Override
    public final void onEdgeTouched(int edgeFlags, int pointerId) {
        switch (kind) {
            case 1: {
                // Flags 1 and 2 are ViewDragHelper's left and right edge bits; touches on other
                // edges clear the field.
                boolean edgeScrolling = (edgeFlags & 2) != 0 || (edgeFlags & 1) != 0;
                ((EdgeDragLayout) this.owner).edgeTouched = edgeScrolling;
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        switch (kind) {
            case 0: {
                SideSheetBehavior behavior = (SideSheetBehavior) this.owner;
                // State 1 is ViewDragHelper's dragging state; the behavior is switched only when
                // its h flag is set.
                if (state == 1 && behavior.h) {
                    behavior.x(1);
                    return;
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        switch (kind) {
            case 0: {
                SideSheetBehavior behavior = (SideSheetBehavior) this.owner;
                View inner = behavior.r != null ? (View) behavior.r.get() : null;
                if (inner != null) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) inner.getLayoutParams();
                    if (params != null) {
                        EdgeOffsets b = behavior.b;
                        int changedViewLeft = changedView.getLeft();
                        int changedViewRight = changedView.getRight();
                        int edge = b.edge;
                        SideSheetBehavior sheet = b.sheet;
                        // The inner view's margin follows the sheet so it stays beside it. Right
                        // edge with n=1080 and the sheet's left at 930 gives rightMargin 150; once
                        // left passes n the margin is left as it was.
                        switch (edge) {
                            case 0:
                                if (changedViewLeft <= sheet.n) {
                                    params.leftMargin = changedViewRight;
                                    break;
                                }
                                break;
                            default:
                                if (changedViewLeft <= sheet.n) {
                                    params.rightMargin = sheet.n - changedViewLeft;
                                    break;
                                }
                                break;
                        }
                        inner.setLayoutParams(params);
                    }
                }
                Set listeners = behavior.w;
                if (!listeners.isEmpty()) {
                    // Computed once from the clamped left and sent to every registered
                    // SideSheetCallback.
                    float offsetFraction = behavior.b.getOffsetFraction(left);
                    for (Object listener : listeners) {
                        ((SideSheetCallback) listener).onSlide(changedView, offsetFraction);
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onViewReleased(View releasedChild, float xVel, float yVel) {
        switch (kind) {
            case 0: {
                SideSheetBehavior behavior = (SideSheetBehavior) this.owner;
                // Settles to 3 or 5. Right edge, expanded 780, hidden 1080, xVel 0, left 900: not
                // an outward fling; the threshold test passes on the right edge; not a fast fling,
                // and 900 is not past the 930 midpoint, so 3 is chosen.
                int targetState = 3;
                if (behavior.b.isFlingOutward(xVel)) {
                    targetState = 3;
                } else if (behavior.b.isReleaseBeyondThreshold(releasedChild, xVel)) {
                    if (!behavior.b.isFastFling(xVel, yVel) && !behavior.b.isPastHalfwayToHidden(releasedChild)) {
                        targetState = 3;
                    } else {
                        targetState = 5;
                    }
                } else if (xVel == 0.0f || !(Math.abs(xVel) > Math.abs(yVel))) {
                    int left = releasedChild.getLeft();
                    if (Math.abs(left - behavior.b.getExpandedOffset()) < Math.abs(left - behavior.b.getHiddenOffset())) {
                        targetState = 3;
                    } else {
                        targetState = 5;
                    }
                } else {
                    targetState = 5;
                }
                behavior.z(releasedChild, targetState, true);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int left, int dx) {
        switch (kind) {
            case 0: {
                SideSheetBehavior behavior = (SideSheetBehavior) this.owner;
                int minX;
                int offset;
                switch (behavior.b.edge) {
                    case 0:
                        // Bounds for the left edge run from -m to p; for the right edge from the
                        // expanded offset to n. With expanded 780 and n=1080, a requested left of
                        // 1200 is held at 1080.
                        minX = -behavior.b.sheet.m;
                        break;
                    default:
                        minX = behavior.b.getExpandedOffset();
                        break;
                }
                switch (behavior.b.edge) {
                    case 0:
                        offset = behavior.b.sheet.p;
                        break;
                    default:
                        offset = behavior.b.sheet.n;
                        break;
                }
                return NumberUtils.clamp(left, minX, offset);
            }
            default:
                return 0;
        }
    }

    @Override
    public final int clampViewPositionVertical(View child, int top, int dy) {
        switch (kind) {
            case 0:
                // Vertical position stays at the view's current top, so the sheet moves only
                // sideways.
                return child.getTop();
            default:
                return 0;
        }
    }
}
