package listeners;

import android.view.View;

import com.evletia.adrama.ui.activities.comments.CommentsActivity;

import util.map.AppSettings;

/**
 * Kind 2: the comment field of CommentsActivity. Writing a comment needs an account, so a guest
 * who taps the field is told so and the field gives up the focus.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object owner;

    public FocusListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CommentsActivity activity = (CommentsActivity) owner;
        if (hasFocus && AppSettings.getAuthToken().isEmpty()) {
            activity.showMessage("Данная функция доступна только авторизованным пользователям");
            activity.clearFocus(view);
        }
    }
}
