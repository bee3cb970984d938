// Small working replacement for the expandable text view library (com.ms.square.android.expandabletextview, not
// served): a vertical layout holding a TextView and a toggle button. Text longer than maxCollapsedLines is shown
// collapsed to that many lines; the toggle animates it open to its full height and back (ui.expandable.ExpandAnimation).
// Attributes (ui.expandable.ExpandableAttributes, by index): 0 animAlphaStart, 1 animDuration, 2 collapseDrawable,
// 3 expandDrawable, 4 maxCollapsedLines. Fields b, i, l, m are the ones the animation reads.
package com.ms.square.android.expandabletextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.expandable.ExpandAnimation;
import ui.expandable.ExpandableAttributes;

/**
 * Collapses text longer than maxCollapsedLines and animates the whole view between its collapsed
 * and full heights when the text or the toggle is tapped. This stub offers no expand-state
 * listener, unlike the public library, whose view reports each expand or collapse to one.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    public static final int DEFAULT_MAX_COLLAPSED_LINES = 8;
    public static final int DEFAULT_ANIM_DURATION = 300;
    public static final float DEFAULT_ANIM_ALPHA_START = 0.7f;

    /** The text. */
    public TextView b;
    /** The expand/collapse toggle. */
    public ImageButton c;
    /** Space between the text's bottom and this view's bottom while collapsed. */
    public int i;
    /** Animation duration in ms. */
    public int l;
    /** Text alpha at the start of an animation. */
    public float m;
    public int maxCollapsedLines;
    public Drawable expandDrawable;
    public Drawable collapseDrawable;

    private boolean relayout;
    private boolean collapsed = true;
    private int collapsedHeight;
    private int textHeightWithMaxLines;
    private boolean animating;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, ExpandableAttributes.attributeIds);
        m = array.getFloat(0, DEFAULT_ANIM_ALPHA_START);
        l = array.getInt(1, DEFAULT_ANIM_DURATION);
        collapseDrawable = array.getDrawable(2);
        expandDrawable = array.getDrawable(3);
        maxCollapsedLines = array.getInt(4, DEFAULT_MAX_COLLAPSED_LINES);
        array.recycle();
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    /**
     * The public library finds its text and toggle by their ids, expandable_text and
     * expand_collapse. This stub instead takes the first ImageButton and the first other TextView
     * among the children, whatever their ids, and creates and adds either one that is missing.
     */
    private void findViews() {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (c == null && child instanceof ImageButton) {
                c = (ImageButton) child;
            } else if (b == null && child instanceof TextView) {
                b = (TextView) child;
            }
        }
        if (b == null) {
            b = new TextView(getContext());
            addView(b, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (c == null) {
            c = new ImageButton(getContext());
            addView(c, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        b.setOnClickListener(this);
        c.setOnClickListener(this);
        showToggleState();
    }

    private void showToggleState() {
        Drawable drawable = collapsed ? expandDrawable : collapseDrawable;
        if (drawable != null) {
            c.setImageDrawable(drawable);
        }
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setText(CharSequence text) {
        if (b == null) {
            findViews();
        }
        relayout = true;
        b.setText(text);
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    public CharSequence getText() {
        return b == null ? "" : b.getText();
    }

    @Override
    public void onClick(View view) {
        if (c.getVisibility() != VISIBLE || animating) {
            return;
        }
        collapsed = !collapsed;
        showToggleState();
        int startHeight = getHeight();
        int endHeight = collapsed ? collapsedHeight : getHeight() + textHeightWithMaxLines - b.getHeight();
        Animation animation = new ExpandAnimation(this, this, startHeight, endHeight);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                animating = true;
                b.setAlpha(m);
            }

            @Override
            public void onAnimationEnd(Animation a) {
                clearAnimation();
                animating = false;
                b.setAlpha(1f);
                b.setMaxLines(collapsed ? maxCollapsedLines : Integer.MAX_VALUE);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // No touch reaches the children while the height animates.
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout || getVisibility() == GONE || b == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // Measure the whole text first, to learn whether it needs collapsing at all.
        c.setVisibility(GONE);
        b.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (b.getLineCount() <= maxCollapsedLines) {
            return;
        }
        textHeightWithMaxLines = textHeight(b);
        if (collapsed) {
            b.setMaxLines(maxCollapsedLines);
        }
        c.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (collapsed) {
            b.post(() -> i = getHeight() - b.getHeight());
            collapsedHeight = getMeasuredHeight();
        }
    }

    private static int textHeight(TextView view) {
        if (view.getLayout() == null) {
            return view.getMeasuredHeight();
        }
        int lineCount = view.getLineCount();
        return view.getLayout().getLineTop(lineCount) + view.getCompoundPaddingTop() + view.getCompoundPaddingBottom();
    }
}
