/*
 * Click handler for the punishment sheet's add button that checks the inputs and passes them to
 * the hosting CommentsActivity. It submits only when the sheet's reason is neither empty nor the
 * placeholder, and the calendar date differs from the date it had when the sheet was built. If a
 * check fails, it shows a long toast naming what is missing and leaves the sheet open. With any
 * host other than CommentsActivity the click does nothing.
 */
package app.sheets;

import android.content.Context;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;

public final class PunishmentSubmitListener implements View.OnClickListener {
   public final PunishmentSheet sheet;
   public final String reason;
   /**
    * Calendar date captured when the view was created. If the calendar still shows this date at
    * submit time, no ban duration was picked.
    */
   public final long untilDate;
   public final CalendarView calendar;
   public final EditText noteView;
   public final EditText noteUserView;
   public final SwitchMaterial showCommentSwitch;

   public PunishmentSubmitListener(PunishmentSheet sheet, String reason, long untilDate, CalendarView calendar, EditText noteView, EditText noteUserView, SwitchMaterial showCommentSwitch) {
      this.sheet = sheet;
      this.reason = reason;
      this.untilDate = untilDate;
      this.calendar = calendar;
      this.noteView = noteView;
      this.noteUserView = noteUserView;
      this.showCommentSwitch = showCommentSwitch;
   }

   @Override
   public final void onClick(View view) {
      PunishmentSheet sheet = this.sheet;
      if (sheet.getActivity() instanceof CommentsActivity) {
         Context context;
         String message;
         if (!sheet.reason.equals(this.reason) && !sheet.reason.isEmpty()) {
            long date = this.calendar.getDate();
            if (this.untilDate != date) {
               String note = this.noteView.getText().toString();
               String userNote = this.noteUserView.getText().toString();
               boolean showComment = this.showCommentSwitch.isChecked();
               ((CommentsActivity)sheet.getActivity())
                  .submitComment(sheet.userId, sheet.commentId, sheet.reason, note, userNote, showComment, this.calendar.getDate());
               sheet.dismiss();
               return;
            }

            context = sheet.getContext();
            message = "Требуется выбрать длительность бана";
         } else {
            context = sheet.getContext();
            message = "Требуется выбрать причину";
         }

         Toast.makeText(context, message, 1).show();
      }
   }
}
