/*
 * Reacts only to finger-down; kind picks the owner type the stored Object is cast to, and each
 * branch checks that owner's field for focus before dropping it and hiding the keyboard.
 */
package app.ui.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evletia.adrama.ui.activities.comments.CommentsActivity;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;
import com.evletia.adrama.ui.fragments.similar.SearchSimilarFragment;

/**
 * A touch on a list while its screen's text field is being typed in closes the keyboard: kind 4
 * the comments (the reply being written is dropped too), 5 the chat of a room, 6 the
 * similar-release search. The touch itself goes on to the list.
 */
public final class ListTouchListener implements View.OnTouchListener {
    public final int kind;
    /**
     * Must be the type that kind implies, or the cast in onTouch throws ClassCastException; any
     * kind but 4 or 5 is cast to the search fragment.
     */
    public final Object owner;

    public ListTouchListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Move and up events are ignored, so a scroll closes the keyboard once per gesture rather
        // than on every frame.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        switch (kind) {
            case 4: {
                CommentsActivity activity = (CommentsActivity) owner;
                if (activity.commentEditText != null && activity.commentEditText.hasFocus()) {
                    // Unlike the other kinds, the activity does the work itself and is given the
                    // touched view.
                    activity.clearFocus(view);
                }
                break;
            }
            case 5: {
                TogetherPlayerActivity activity = (TogetherPlayerActivity) owner;
                if (activity.chatInput != null && activity.chatInput.hasFocus()) {
                    hideKeyboard(view);
                    activity.chatInput.clearFocus();
                }
                break;
            }
            default: {
                SearchSimilarFragment fragment = (SearchSimilarFragment) owner;
                if (fragment.queryInput != null && fragment.queryInput.hasFocus()) {
                    hideKeyboard(view);
                    fragment.queryInput.clearFocus();
                }
                break;
            }
        }
        return false;
    }

    /**
     * Flag 0 asks for no special hide behaviour; the window token comes from the touched list
     * view, not from the text field.
     */
    private static void hideKeyboard(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
