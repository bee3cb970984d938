/*
 * Bottom sheet of actions on a comment, shown only over CommentsActivity. Boolean arguments decide
 * which optional rows become visible: edit, delete, deleter, show deleted and ban. The reply row
 * appears only for a user with a non-empty auth token. Every row that gets a listener shares one
 * ActionClickListener, created with tag 21 in the constructor.
 */
package app.sheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import util.map.AppSettings;

import com.evletia.adrama.R;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;

import app.player.ActionClickListener;

public class CommentActionsSheetFragment extends ActionSheetFragment {
    public static final int defaultCode = 0;
    /**
     * One listener instance for all rows of the sheet, created once per fragment.
     */
    public final ActionClickListener clickListener;

    public CommentActionsSheetFragment() {
        this.clickListener = new ActionClickListener(21, this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        final View view = layoutInflater.inflate(R.layout.bottom_sheet_comment_actions, viewGroup, false);
        // Any other host dismisses the sheet at once, but the inflated view is still returned to
        // the framework.
        if (!(this.getActivity() instanceof CommentsActivity)) {
            this.dismiss();
            return view;
        }
        // Each flag defaults to false, so a missing argument keeps its row hidden.
        final boolean edit = this.requireArguments().getBoolean("edit", false);
        final boolean delete = this.requireArguments().getBoolean("delete", false);
        final boolean deleter = this.requireArguments().getBoolean("deleter", false);
        final boolean showDeleted = this.requireArguments().getBoolean("show_deleted", false);
        final boolean ban = this.requireArguments().getBoolean("ban", false);

        // A non-empty auth token counts as signed in, and only then is the reply row shown and
        // clickable.
        final boolean isAuth = !AppSettings.getAuthToken().isEmpty();

        if (isAuth) {
            final FrameLayout reply = view.findViewById(R.id.container_reply);
            reply.setVisibility(View.VISIBLE);
            reply.setOnClickListener(this.clickListener);
        }

        if (edit) {
            final FrameLayout editLayout = view.findViewById(R.id.container_edit);
            editLayout.setVisibility(View.VISIBLE);
            editLayout.setOnClickListener(this.clickListener);
        }

        if (delete) {
            final FrameLayout deleteLayout = view.findViewById(R.id.container_delete);
            deleteLayout.setVisibility(View.VISIBLE);
            deleteLayout.setOnClickListener(this.clickListener);
        }

        if (deleter) {
            final FrameLayout deleterLayout = view.findViewById(R.id.container_deleter);
            deleterLayout.setVisibility(View.VISIBLE);
            deleterLayout.setOnClickListener(this.clickListener);
        }

        if (showDeleted) {
            final FrameLayout show = view.findViewById(R.id.container_show);
            show.setVisibility(View.VISIBLE);
            show.setOnClickListener(this.clickListener);
        }

        if (ban) {
            final FrameLayout show = view.findViewById(R.id.container_ban);
            show.setVisibility(View.VISIBLE);
            show.setOnClickListener(this.clickListener);
        }

        // Copy and report get the listener whatever the arguments say; their visibility comes from
        // the layout.
        view.findViewById(R.id.container_copy).setOnClickListener(this.clickListener);
        view.findViewById(R.id.container_report).setOnClickListener(this.clickListener);
        return view;
    }

}
