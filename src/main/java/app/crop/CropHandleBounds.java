package app.crop;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * This class holds the size limits and the grab offset for one drag of one handle. The clamp
 * methods adjust the offset as they go.
 */
public final class CropHandleBounds {
    public final CropHandle handle;

    public final float minWidth;

    public final float maxWidth;

    public final float minHeight;

    public final float maxHeight;

    @NonNull
    public final PointF offset;


    public CropHandleBounds(
            @NonNull CropHandle handle,
            @NonNull CropSettings settings,
    float x,
    float y) {
        this.handle = handle;

        // Result limits are divided by the scale factor before being combined with the window
        // limits. Example: a minResultWidth of 200 at a scaleFactorWidth of 2 gives 100.
        minWidth = kotlin.ranges.RangesKt.coerceAtLeast(settings.minWindowWidth, settings.minResultWidth / settings.scaleFactorWidth);
        minHeight = kotlin.ranges.RangesKt.coerceAtLeast(settings.minWindowHeight, settings.minResultHeight / settings.scaleFactorHeight);
        maxWidth = kotlin.ranges.RangesKt.coerceAtMost(settings.maxWindowWidth, settings.maxResultWidth / settings.scaleFactorWidth);
        maxHeight = kotlin.ranges.RangesKt.coerceAtMost(settings.maxWindowHeight, settings.maxResultHeight / settings.scaleFactorHeight);

        offset = new PointF(0, 0);
        RectF cropRect = settings.getRect();

        float offsetX;
        float offsetY;

        // The offset is chosen so that touch position plus offset equals the grabbed edge, which
        // stops the edge from jumping to the finger. Example: a left edge at 100 touched at 108
        // gives offsetX = -8.
        switch (handle) {
            case TOP_LEFT:
                offsetX = cropRect.left - x;
                offsetY = cropRect.top - y;
                break;
            case TOP_RIGHT:
                offsetX = cropRect.right - x;
                offsetY = cropRect.top - y;
                break;
            case BOTTOM_LEFT:
                offsetX = cropRect.left - x;
                offsetY = cropRect.bottom - y;
                break;
            case BOTTOM_RIGHT:
                offsetX = cropRect.right - x;
                offsetY = cropRect.bottom - y;
                break;
            case CENTER:
                offsetX = cropRect.centerX() - x;
                offsetY = cropRect.centerY() - y;
                break;
            case LEFT:
                offsetX = cropRect.left - x;
                // Side handles move along one axis only, so the other component stays 0.
                offsetY = 0;
                break;
            case RIGHT:
                offsetX = cropRect.right - x;
                offsetY = 0;
                break;
            case TOP:
                offsetX = 0;
                offsetY = cropRect.top - y;
                break;
            case BOTTOM:
                offsetX = 0;
                offsetY = cropRect.bottom - y;
                break;
            default:
                // This is unreachable while CropHandle has exactly these nine values.
                throw new kotlin.NoWhenBranchMatchedException();
        }

        offset.x = offsetX;
        offset.y = offsetY;
    }

    /**
     * Example: a height of 100 at aspect 1.5 gives a desired width of 150. A width of 200 is then
     * inset by 25 on each side, keeping the centre.
     */
    public static void clampWidthToAspect(
            @NonNull RectF bounds,
            @NonNull RectF widthClamp,
    float aspectRatio) {

        // Calculate the desired width
        float desiredWidth = bounds.height() * aspectRatio;

        // Calculate the adjustment needed to maintain aspect ratio
        float widthAdjustment = (bounds.width() - desiredWidth) / 2;

        // Inset the bounds to the desired width.
        bounds.inset(widthAdjustment, 0);

        // Calculate how much the bounds need to be shifted so they are within the new clamp and
        // shift them over, if they already aren't in bounds
        float offscreenPx = bounds.left - widthClamp.left;

        if (offscreenPx < 0) {
            bounds.offset(-offscreenPx, 0);
        }
        // We also need to check the right in case the entire crop size is moved over
        offscreenPx = bounds.right - widthClamp.right;

        // When the bounds are wider than the clamp, this right-side shift runs last and wins,
        // leaving the left edge outside the clamp.
        if (offscreenPx > 0) {
            bounds.offset(-offscreenPx, 0);
        }
    }

    /** Clamps the height of cropRect to maintain aspect ratio. */
    public static void clampHeightToAspect(
            @NonNull RectF bounds,
            @NonNull RectF heightClamp,
    float aspectRatio) {

        // Calculate the desired height
        float desiredHeight = bounds.width() / aspectRatio;

        // Calculate the adjustment needed to maintain aspect ratio
        float heightAdjustment = (bounds.height() - desiredHeight) / 2;

        // Inset the bounds to the desired height.
        bounds.inset(0, heightAdjustment);

        // Calculate how much the bounds need to be shifted so they are within the new clamp and
        // shift them if they already aren't in bounds
        float offscreenPx = bounds.top - heightClamp.top;

        // When the bounds are taller than the clamp, the bottom check below runs last and wins.
        if (offscreenPx < 0) {
            bounds.offset(0, -offscreenPx);
        }
        // We also need to check the bottom in case the entire crop size is moved up
        offscreenPx = bounds.bottom - heightClamp.bottom;

        if (offscreenPx > 0) {
            bounds.offset(0, -offscreenPx);
        }

    }

    /**
     * This function clamps the left of a crop rect given the offscreen bounds as well and the desired
     * target snapping radius and aspect ratio.
     */
    public final void clampLeft(
            RectF bounds,
            float x,
            RectF offScreenBounds,
        float snapEdgeToRadius,
        float aspectRatio,
        boolean clampedTop,
        boolean clampedBottom) {

        // Clamp offscreen bound
        if (x < 0) {
            // This is an elastic overscroll. Example: x = -21 becomes -20, and offset.x grows by
            // about 18.2, so the next touch maps further in.
            x /= 1.05F;
            offset.x -= x / 1.1F;
        }

        // Clamp screen, but also check if shifting to make smaller will push us off screen
        if (x < offScreenBounds.left) {
            float success = x - offScreenBounds.left;
            offset.x -= success / 2;
        }

        // Clamp so if we're close, snap to the screen bounds
        float margin = x - offScreenBounds.left;

        // Snapping runs both before and after the size limits, because those limits can move x
        // back near the edge.
        if (margin < snapEdgeToRadius) {
            x = offScreenBounds.left;
        }

        // Clamp min width and offset if limiting width
        float oldWidth = bounds.right - x;

        // The minimum is checked before the maximum, so if minWidth exceeds maxWidth the maximum
        // wins.
        if (oldWidth < minWidth) {
            x = bounds.right - minWidth;
        }

        // Clamp max width and offset if limiting width
        float newWidth = bounds.right - x;

        if (newWidth > maxWidth) {
            x = bounds.right - maxWidth;
        }

        // Clamp so if we're close, snap to the screen bounds
        float distanceToScreenEdge = x - offScreenBounds.left;

        if (distanceToScreenEdge < snapEdgeToRadius) {
            x = offScreenBounds.left;
        }

        // Clamp for aspect ratio
        if (aspectRatio > 0) {

            // Grow if violating minimum height
            float newHeight = (bounds.right - x) / aspectRatio;

            if (newHeight < minHeight) {
                // Math.max keeps the new left edge on screen even if the required height then
                // cannot be met.
                x = Math.max(offScreenBounds.left, bounds.right - minHeight * aspectRatio);
                newHeight = (bounds.right - x) / aspectRatio;
            }

            // Shrink if violating max height
            if (newHeight > maxHeight) {
                x = Math.max(offScreenBounds.left, bounds.right - maxHeight * aspectRatio);
                newHeight = (bounds.right - x) / aspectRatio;
            }

            // In the event BOTH borders were clamped, ensure the aspect ratio is met constrained by
            // screen bounds
            if (clampedTop && clampedBottom) {
                // Both vertical edges are pinned, so height is capped at the screen height and
                // width at that height times the aspect.
                x = Math.max(x, Math.max(offScreenBounds.left, bounds.right - offScreenBounds.height() * aspectRatio));
            } else {
                // In the event ONE border was clamped, meet the aspect ratio constrained by the bound that
                // was not clamped
                if (clampedTop) {
                    float sizeV = bounds.bottom - newHeight;

                    if (sizeV < offScreenBounds.top) {
                        x = Math.max(offScreenBounds.left, bounds.right - (bounds.bottom - offScreenBounds.top) * aspectRatio);
                        newHeight = (bounds.right - x) / aspectRatio;
                    }
                }

                if (clampedBottom) {
                    float sizeV = bounds.top + newHeight;

                    if (sizeV > offScreenBounds.bottom) {
                        x = Math.max(x, Math.max(offScreenBounds.left, bounds.right - (offScreenBounds.bottom - bounds.top) * aspectRatio));
                    }
                }
            }
        }

        // Only the left edge is written here. Right, top and bottom are left to the other clamp
        // calls.
        bounds.left = x;
    }

    /**
     * This function clamps the top of a crop rect given the offscreen bounds as well and the desired
     * target snapping radius and aspect ratio.
     */
    public final void clampTop(
            RectF bounds,
            float y,
            RectF offScreenBounds,
            float snapEdgeToRadius,
            float aspectRatio,
            boolean clampedRight,
            boolean clampedLeft) {

        // Clamp offscreen bound
        if (y < 0) {
            // This is the same elastic as clampLeft, applied along y against the top of the view.
            y /= 1.05F;
            offset.y -= y / 1.1F;
        }

        // Clamp screen, but also check if shifting to make smaller will push us off screen
        if (y < offScreenBounds.top) {
            float shift = y - offScreenBounds.top;
            offset.y -= shift / 2;
        }

        // Clamp so if we're close, snap to the screen bounds
        float distanceToScreenEdge = y - offScreenBounds.top;

        // Snapping is repeated after the min and max limits because they can move y back near the
        // edge.
        if (distanceToScreenEdge < snapEdgeToRadius) {
            y = offScreenBounds.top;
        }

        // Clamp min height and shift position if needed.
        float newHeight = bounds.bottom - y;

        if (newHeight < minHeight) {
            y = bounds.bottom - minHeight;
        }

        // Clamp max height and shift position if needed.
        float heightChange = bounds.bottom - y;

        if (heightChange > maxHeight) {
            y = bounds.bottom - maxHeight;
        }

        // Clamp so if we're close, snap to the screen bounds
        float distanceToScreenTop = y - offScreenBounds.top;

        if (distanceToScreenTop < snapEdgeToRadius) {
            y = offScreenBounds.top;
        }

        // Clamp for aspect ratio
        if (aspectRatio > 0) {

            // Grow if violating minimum width
            float newWidth = (bounds.bottom - y) * aspectRatio;

            if (newWidth < minWidth) {
                // Math.max keeps the top edge at or below the screen top.
                y = Math.max(offScreenBounds.top, bounds.bottom - minWidth / aspectRatio);
            }

            // Shrink if violating max width
            newWidth = (bounds.bottom - y) * aspectRatio;

            if (newWidth > maxWidth) {
                y = Math.max(offScreenBounds.top, bounds.bottom - maxWidth / aspectRatio);
                newWidth = (bounds.bottom - y) * aspectRatio;
            }

            // In the event BOTH borders were clamped, ensure the aspect ratio is met constrained by
            // screen bounds
            if (clampedRight && clampedLeft) {
                // Both horizontal edges are pinned, so height is capped at the screen width
                // divided by the aspect.
                y = Math.max(y, Math.max(offScreenBounds.top, bounds.bottom - offScreenBounds.width() / aspectRatio));
            } else {
                // In the event ONE border was clamped, meet the aspect ratio constrained by the bound that
                // was not clamped
                if (clampedRight) {
                    float newWidthH = bounds.right - newWidth;

                    if (newWidthH < offScreenBounds.left) {
                        y = Math.max(offScreenBounds.top, bounds.bottom - (bounds.right - offScreenBounds.left) / aspectRatio);
                        newWidth = (bounds.bottom - y) * aspectRatio;
                    }
                }

                if (clampedLeft) {
                    float newWidthH = bounds.left + newWidth;

                    if (newWidthH > offScreenBounds.right) {
                        y = Math.max(y, Math.max(offScreenBounds.top, bounds.bottom - (offScreenBounds.right - bounds.left) / aspectRatio));
                    }
                }
            }
        }

        bounds.top = y;
    }

    /**
     * This function clamps the right of a crop rect given the offscreen bounds as well and the
     * desired target snapping radius and aspect ratio.
     */
    public final void clampRight(
            RectF bounds,
            float x,
            RectF offScreenBounds,
            int viewWidth,
            float snapEdgeToRadius,
            float aspectRatio,
            boolean clampedTop,
            boolean clampedBottom) {

        // If we are clamping for offscreen, apply an elastic so we get overscroll effect
        if (x > viewWidth) {
            float target = x - viewWidth;
            target /= 1.05F;
            x = viewWidth + target;
            offset.x -= (x - viewWidth) / 1.1F;
        }

        // Clamp screen, but also check if shifting to make smaller will push us off screen
        if (x > offScreenBounds.right) {
            offset.x -= (x - offScreenBounds.right) / 2;
        }

        // Clamp so if we're close, snap to the screen bounds
        float margin = offScreenBounds.right - x;

        if (margin < snapEdgeToRadius) {
            x = offScreenBounds.right;
        }

        // Clamp min width, but extend our borders if this happens
        float newWidth = x - bounds.left;

        if (newWidth < minWidth) {
            x = bounds.left + minWidth;
        }

        // Clamp max width, but limit our borders if this happens
        float sizeH = x - bounds.left;

        if (sizeH > maxWidth) {
            x = bounds.left + maxWidth;
        }

        // Clamp so if we're close, snap to the screen bounds
        float distanceToScreenEdge = offScreenBounds.right - x;

        if (distanceToScreenEdge < snapEdgeToRadius) {
            x = offScreenBounds.right;
        }

        // Clamp for aspect ratio
        if (aspectRatio > 0) {

            // Grow if violating minimum height
            float newHeight = (x - bounds.left) / aspectRatio;

            if (newHeight < minHeight) {
                // Math.min keeps the right edge at or left of the screen edge, because growing
                // moves x right.
                x = Math.min(offScreenBounds.right, bounds.left + minHeight * aspectRatio);
            }

            // Check to see how much we expand passed the maximum.
            newHeight = (x - bounds.left) / aspectRatio;

            if (newHeight > maxHeight) {
                x = Math.min(offScreenBounds.right, bounds.left + maxHeight * aspectRatio);
                newHeight = (x - bounds.left) / aspectRatio;
            }

            // In the event BOTH borders were clamped, ensure the aspect ratio is met constrained by
            // screen bounds
            if (clampedTop && clampedBottom) {
                // With top and bottom both pinned, width is capped at the screen height times the
                // aspect.
                x = Math.min(x, Math.min(offScreenBounds.right, bounds.left + offScreenBounds.height() * aspectRatio));
            } else {
                // In the event ONE border was clamped, meet the aspect ratio constrained by the bound that
                // was not clamped
                if (clampedTop) {
                    float sizeV = bounds.bottom - newHeight;

                    if (sizeV < offScreenBounds.top) {
                        x = Math.min(offScreenBounds.right, bounds.left + (bounds.bottom - offScreenBounds.top) * aspectRatio);
                        newHeight = (x - bounds.left) / aspectRatio;
                    }
                }

                if (clampedBottom) {
                    float sizeV = bounds.top + newHeight;

                    if (sizeV > offScreenBounds.bottom) {
                        x = Math.min(x, Math.min(offScreenBounds.right, bounds.left + (offScreenBounds.bottom - bounds.top) * aspectRatio));
                    }
                }
            }
        }

        // Only the right edge is written here.
        bounds.right = x;
    }

    /**
     * This function clamps the bottom of a crop rect given the offscreen bounds as well and the
     * desired target snapping radius and aspect ratio.
     */
    public final void clampBottom(
            RectF bounds,
            float y,
            RectF offScreenBounds,
            int drawHeight,
            float snapEdgeToRadius,
            float aspectRatio,
            boolean clampedRight,
            boolean clampedLeft) {

        // If we are clamping for offscreen, apply an elastic so we get overscroll effect
        if (y > drawHeight) {
            // The elastic here is measured past drawHeight, and the offset moves up by the
            // overshoot divided by 1.1.
            float target = y - drawHeight;
            target /= 1.05F;
            y = drawHeight + target;
            offset.y -= (y - drawHeight) / 1.1F;
        }

        // Clamp screen, but also check if shifting to make smaller will push us off screen
        if (y > offScreenBounds.bottom) {
            offset.y -= (y - offScreenBounds.bottom) / 2;
        }

        // Clamp so if we're close, snap to the screen bounds
        float margin = offScreenBounds.bottom - y;

        if (margin < snapEdgeToRadius) {
            y = offScreenBounds.bottom;
        }

        // Clamp min height, but extend our bounds if this happens
        float newHeight = y - bounds.top;

        if (newHeight < minHeight) {
            y = bounds.top + minHeight;
        }

        // Clamp max height, but limit our bounds if this happens
        float heightChange = y - bounds.top;

        if (heightChange > maxHeight) {
            y = bounds.top + maxHeight;
        }

        // Clamp so if we're close, snap to the screen bounds
        float distanceToScreenBottom = offScreenBounds.bottom - y;

        if (distanceToScreenBottom < snapEdgeToRadius) {
            y = offScreenBounds.bottom;
        }

        // Clamp for aspect ratio
        if (aspectRatio > 0) {

            // Grow if violating minimum width
            float newWidth = (y - bounds.top) * aspectRatio;

            if (newWidth < minWidth) {
                // Math.min keeps the bottom edge on screen, because growing moves y down.
                y = Math.min(offScreenBounds.bottom, bounds.top + minWidth / aspectRatio);
            }

            // Check to see how much we expand passed the maximum.
            newWidth = (y - bounds.top) * aspectRatio;

            if (newWidth > maxWidth) {
                y = Math.min(offScreenBounds.bottom, bounds.top + maxWidth / aspectRatio);
                newWidth = (y - bounds.top) * aspectRatio;
            }

            // In the event BOTH borders were clamped, ensure the aspect ratio is met constrained by
            // screen bounds
            if (clampedRight && clampedLeft) {
                // With left and right both pinned, height is capped at the screen width divided by
                // the aspect.
                y = Math.min(y, Math.min(offScreenBounds.bottom, bounds.top + offScreenBounds.width() / aspectRatio));
            } else {
                // In the event ONE border was clamped, meet the aspect ratio constrained by the bound that
                // was not clamped
                if (clampedRight) {
                    float sizeH = bounds.right - newWidth;

                    if (sizeH < offScreenBounds.left) {
                        y = Math.min(offScreenBounds.bottom, bounds.top + (bounds.right - offScreenBounds.left) / aspectRatio);
                        newWidth = (y - bounds.top) * aspectRatio;
                    }
                }

                if (clampedLeft) {
                    float sizeH = bounds.left + newWidth;

                    if (sizeH > offScreenBounds.right) {
                        y = Math.min(y, Math.min(offScreenBounds.bottom, bounds.top + (offScreenBounds.right - bounds.left) / aspectRatio));
                    }
                }
            }
        }

        // Only the bottom edge is written here.
        bounds.bottom = y;
    }

}
