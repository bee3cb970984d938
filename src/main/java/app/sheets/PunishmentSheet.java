/*
 * Bottom sheet for punishing the author of a comment. It collects a reason from a multi-choice
 * list, a ban end date, two notes and a show-comment switch, and hands them to
 * PunishmentSubmitListener. user_id and comment_id come from the arguments and survive recreation
 * through the saved state. The list of reasons is read from the "reasons" setting, and the reason
 * field starts empty until the submit listener reads it.
 */
package app.sheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.ChatItemClickListener;
import app.media.MultiChoiceDialog;
import app.player.ActionClickListener;
import util.map.AppSettings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.evletia.adrama.R;

import java.util.ArrayList;
import java.util.Arrays;

public class PunishmentSheet extends ActionSheetFragment {
   public static final int DEFAULT_VALUE;
   public int userId;
   public int commentId;
   public String reason = "";
   public ArrayList reasons = new ArrayList();

   static {
      DEFAULT_VALUE = 0;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Arguments are required here. When a saved state is present, it overrides them with the
      // values that onSaveInstanceState wrote.
      this.userId = this.requireArguments().getInt("user_id");
      this.commentId = this.requireArguments().getInt("comment_id");
      if (savedInstanceState != null) {
         this.userId = savedInstanceState.getInt("user_id");
         this.commentId = savedInstanceState.getInt("comment_id");
      }

      // The setting is comma-separated, and each piece becomes one choice in the reason dialog.
      this.reasons = new ArrayList(Arrays.asList(AppSettings.getString("reasons").split(",")));
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.bottom_sheet_punishment, container, false);
      EditText noteView = (EditText)view.findViewById(R.id.note);
      EditText noteUserView = (EditText)view.findViewById(R.id.noteuser);
      SwitchMaterial showCommentSwitch = (SwitchMaterial)view.findViewById(R.id.show_comment);
      CalendarView calendar = (CalendarView)view.findViewById(R.id.calendarView);
      // The calendar's starting date serves as its minimum, so past days cannot be picked. It is
      // also the baseline the submit listener compares against to tell whether a date was chosen.
      long date = calendar.getDate();
      calendar.setMinDate(date);
      // The pun_reason string is the placeholder reason, and the submit listener refuses it just
      // as it refuses an empty reason.
      String defaultReason = this.getString(R.string.pun_reason);
      TextView reasonView = (TextView)view.findViewById(R.id.tv_reason);
      RelativeLayout reasonContainer = (RelativeLayout)view.findViewById(R.id.reason_container);
      MultiChoiceDialog reasonDialog = new MultiChoiceDialog(
         this.requireContext(), this.reasons, defaultReason, new ChatItemClickListener(this, 21, reasonView)
      );
      reasonContainer.setOnClickListener(new ActionClickListener(24, reasonDialog));
      view.findViewById(R.id.close).setOnClickListener(new ActionClickListener(25, this));
      view.findViewById(R.id.add).setOnClickListener(new PunishmentSubmitListener(this, defaultReason, date, calendar, noteView, noteUserView, showCommentSwitch));
      return view;
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putInt("user_id", this.userId);
      outState.putInt("comment_id", this.commentId);
   }
}
