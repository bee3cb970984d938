package com.evletia.adrama.ui.items;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

/**
 * The player's progress bar (id exo_progress). Once forced disabled it stays disabled, whatever the
 * player controller sets: a watch-together guest cannot seek.
 */
public class ExtendedTimeBar extends DefaultTimeBar {
    private boolean forceDisabled;

    public ExtendedTimeBar(Context context) {
        super(context);
    }

    public ExtendedTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedTimeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setForceDisabled(boolean forceDisabled) {
        this.forceDisabled = forceDisabled;
        setEnabled(isEnabled());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled && !forceDisabled);
    }
}
