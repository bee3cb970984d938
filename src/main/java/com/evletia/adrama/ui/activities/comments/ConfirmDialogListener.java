/*
 * Dialog button listener that rates the presenter's current comment: mode 0 calls rateComment with
 * true and every other mode with false, whatever button index arrives.
 */
package com.evletia.adrama.ui.activities.comments;

import android.content.DialogInterface;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
   public final int mode;

   public ConfirmDialogListener(CommentsActivity commentsActivity, int i) {
      super();
      this.mode = i;
      this.activity = commentsActivity;
   }

   public final CommentsActivity activity;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int mode = this.mode;
      final CommentsActivity activity = this.activity;
      switch(mode){
         case 0:
            activity.presenter.rateComment(true);
            return;
         default:
            activity.presenter.rateComment(false);
            return;
      }
   }
}
