package app.sidesheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetAccess;
import com.google.android.material.sidesheet.SideSheetCallback;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Material's SideSheetBehavior (material 1.9.0, served) as the copied side-sheet internals of a newer Material in this
 * package (EdgeOffsets, SheetDragCallback, SheetMarginAnimator, SideSheetSavedState) reach it: the real behaviour does
 * the work, and the state those internals read under their short names is kept beside it, in step with it (sizes at
 * each layout, the state through a callback, the settings through their setters).
 */
public class SideSheetBehavior<V extends View> extends com.google.android.material.sidesheet.SideSheetBehavior<V> {
    /** The edge delegate: Material 1.9.0 places a side sheet at the right edge. */
    public final EdgeOffsets b = new EdgeOffsets(this, 1);

    /** Whether the sheet can be dragged. */
    public boolean h;

    /** The sheet's state (STATE_* of Material's sheets). */
    public int i;

    /** The friction applied to a release's velocity when deciding whether to hide. */
    public float l;

    /** Width of the sheet view at the last layout. */
    public int m;

    /** Width of the parent at the last layout. */
    public int n;

    /** The parent's edge the sheet sits at, in the parent's coordinates (its width, for the right edge). */
    public int o;

    /** The sheet's margin on its inner side. */
    public int p;

    /** The sheet view. */
    public WeakReference<V> q;

    /** The coplanar sibling whose margin follows the sheet, if any. */
    public WeakReference<View> r;

    /** The callbacks added to the sheet. */
    public final Set<SideSheetCallback> w = new LinkedHashSet<>();

    public SideSheetBehavior() {
        super();
        keepInStep();
    }

    public SideSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        keepInStep();
    }

    private void keepInStep() {
        h = isDraggable();
        l = getHideFriction();
        i = getState();
        super.addCallback(new SideSheetCallback() {
            @Override
            public void onStateChanged(View sheet, int newState) {
                i = newState;
            }

            @Override
            public void onSlide(View sheet, float slideOffset) {
            }
        });
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        if (q == null || q.get() != child) {
            q = new WeakReference<>(child);
        }
        m = SideSheetAccess.getChildWidth(this);
        n = SideSheetAccess.getParentWidth(this);
        p = SideSheetAccess.getInnerMargin(this);
        o = n;
        View sibling = getCoplanarSiblingView();
        r = sibling != null ? new WeakReference<>(sibling) : null;
        return handled;
    }

    @Override
    public void setDraggable(boolean draggable) {
        super.setDraggable(draggable);
        h = draggable;
    }

    @Override
    public void setHideFriction(float hideFriction) {
        super.setHideFriction(hideFriction);
        l = hideFriction;
    }

    @Override
    public void setCoplanarSiblingView(View coplanarSiblingView) {
        super.setCoplanarSiblingView(coplanarSiblingView);
        r = coplanarSiblingView != null ? new WeakReference<>(coplanarSiblingView) : null;
    }

    @Override
    public void addCallback(SideSheetCallback callback) {
        super.addCallback(callback);
        w.add(callback);
    }

    @Override
    public void removeCallback(SideSheetCallback callback) {
        super.removeCallback(callback);
        w.remove(callback);
    }

    /** Sets the state as a drag does (the callbacks are told). */
    public void x(int state) {
        SideSheetAccess.setStateInternal(this, state);
        i = state;
    }

    /**
     * Lets the sheet settle at the offset of a stable state (3 expanded, 5 hidden). Material 1.9.0 keeps its settling
     * private; setState settles the sheet there the same way, without carrying on the released drag's velocity.
     */
    public void z(View child, int state, boolean releasing) {
        setState(state);
    }
}
