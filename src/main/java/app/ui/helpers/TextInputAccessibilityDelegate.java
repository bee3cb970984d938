/*
 * Builds the accessibility node for a text input layout by reading its child views' state and not
 * relying only on the default node. The original delegate first fills in the default info. Then
 * the text, hint, error, placeholder and counter values are combined into the node's text, hint,
 * showing-hint flag, max length, error and label links, with fallbacks below API 26. The layout's
 * own delegate runs last, both for node info and for events, so it can add to or override what was
 * set here.
 */
package app.ui.helpers;

import accessibility.AccessibilityDelegateBase;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import nodeinfo.NodeInfoWrapper;

import widget.CompatTextView;

/**
 * An AccessibilityDelegate for TextInputLayout that provides specialized accessibility node info.
 * It manually constructs the TextInputLayout's accessibility description from its child views.
 */
public final class TextInputAccessibilityDelegate extends AccessibilityDelegateBase {
    /**
     * Keeps the layout that supplies every value read in onInitializeNodeInfo.
     */
    public TextInputAccessibilityDelegate(TextInputLayout textInputLayout) {
        this.inputLayout = textInputLayout;
    }

    public final TextInputLayout inputLayout;

    @Override
    public void onInitializeNodeInfo(View host, NodeInfoWrapper info) {
        View.AccessibilityDelegate delegate = this.originalDelegate;
        AccessibilityNodeInfo nodeInfo = info.nodeInfo;
        // The default info is filled in first, so every setter below overrides what the original
        // delegate produced.
        delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);

        final TextInputLayout layout = this.inputLayout;

        // Gather information from child views
        final EditText editText = layout.getEditText();
        final CharSequence inputText = editText != null ? editText.getText() : null;
        final CharSequence hintText = layout.getHint();
        final CharSequence errorText = layout.getError();
        final CharSequence placeholderText = layout.getPlaceholderText();
        final int counterMaxLength = layout.getCounterMaxLength();
        final CharSequence counterOverflowDescription = layout.getCounterOverflowDescription();

        final boolean hasInputText = !TextUtils.isEmpty(inputText);
        final boolean hasHintText = !TextUtils.isEmpty(hintText);
        final boolean isHintEnabled = !layout.v0;
        final boolean isError = !TextUtils.isEmpty(errorText);
        // This is true when there is an error or a non-empty counter overflow description, and it
        // decides whether any error is set on the node.
        final boolean hasCounter = isError || !TextUtils.isEmpty(counterOverflowDescription);

        // Determine the text to announce for the field label
        final String labelDescription = hasHintText ? hintText.toString() : "";

        final LeadingViews indicatorArea = layout.c;
        View counterView = indicatorArea.labelView;

        // When the label view is visible it is linked to the node. Otherwise, on API 22 and above,
        // the secondary view is passed to the same helper.
        if (counterView.getVisibility() == View.VISIBLE) {
            // Set this view as the label for the input field
            nodeInfo.setLabelFor(counterView);
            if (Build.VERSION.SDK_INT >= 22) {
                android.support.v4.media.session.b0_2.j(counterView, nodeInfo);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 22) {
                counterView = indicatorArea.secondaryView;
                android.support.v4.media.session.b0_2.j(counterView, nodeInfo);
            }
        }

        // Set the main content node text
        if (hasInputText) {
            // Precedence for the node text is the typed text, then the hint, then the placeholder.
            // An empty field with no hint and no placeholder gets no text set here.
            info.setText(inputText);
        } else if (!TextUtils.isEmpty(labelDescription)) {
            info.setText(labelDescription);

            if (isHintEnabled && placeholderText != null) {
                // With the hint enabled, hint "City" and placeholder "Required" produce the text
                // "City, Required".
                info.setText(labelDescription + ", " + placeholderText);
            }
        } else if (placeholderText != null) {
            info.setText(placeholderText);
        }

        // Set the secondary node description based on API level
        if (!TextUtils.isEmpty(labelDescription)) {
            if (Build.VERSION.SDK_INT >= 26) {
                // API 26 and above have a native hint field, so the label goes there and the text
                // set above is kept.
                info.setHintText(labelDescription);
            } else {
                final String combinedHint = hasInputText ?
                        inputText + ", " + labelDescription : labelDescription;
                // Below API 26 this replaces the text set earlier. Input "abc" with hint "City"
                // becomes "abc, City", and an empty field becomes just "City".
                info.setText(combinedHint);
            }

            final boolean isShowingHint = !hasInputText;
            if (Build.VERSION.SDK_INT >= 26) {
                // The hint counts as showing only while the field has no typed text.
                nodeInfo.setShowingHintText(isShowingHint);
            } else {
                // Older APIs have no showing-hint setter, so the same flag is stored as a boolean
                // property on the wrapper.
                info.setBooleanProperty(4, isShowingHint); // Manually set the flag
            }
        }

        // Set the max text length (counter)
        final int textLength = inputText == null ? -1 : inputText.length();
        // A null text gives a length of -1.
        final int maxLength = textLength == counterMaxLength ? counterMaxLength : -1;

        nodeInfo.setMaxTextLength(maxLength);

        // Set error state
        if (hasCounter) {
            // A non-empty error takes precedence over the counter overflow description.
            final CharSequence errorDescription = isError ? errorText : counterOverflowDescription;
            nodeInfo.setError(errorDescription);
        }

        // Associate the error label
        final CompatTextView errorView = layout.k.errorView;
        if (errorView != null) {
            // The error view is linked only when it exists.
            nodeInfo.setLabelFor(errorView);
        }

        // Let the layout's current delegate add its own info
        layout.d.getDelegate().initializeNodeInfo(info);
    }

    @Override
    public void onEvent(View view, AccessibilityEvent event) {
        super.onEvent(view, event);
        // The default event handling runs first, then the layout's current delegate adds to the
        // same event.
        this.inputLayout.d.getDelegate().populateEvent(event);
    }
}
