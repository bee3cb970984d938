/*
 * Handles the entries of a chat message's action menu on the player screen and closes that menu
 * dialog on every path. Code 0 starts a reply to the message's author, 1 copies the message text
 * to the clipboard, 2 asks to confirm a chat ban and any other code asks to confirm a room ban.
 * The two ban paths only show a non-cancelable alert. The command itself is sent by
 * BanConfirmListener when the alert's positive button is pressed, with action 1 for the chat ban
 * and 0 for the room ban.
 */
package app.player.listeners;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import util.map.AppSettings;

import com.evletia.adrama.R;
import com.evletia.adrama.model.chat.ChatMessage;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

import app.dialogs.AlertDialogBuilder;
import app.dialogs.AlertParams;

public final class ChatMessageActionListener implements View.OnClickListener {
    /**
     * Set by the caller per menu entry; every value above 2 falls through to the room-ban branch.
     */
    public final int action;
    public final TogetherPlayerActivity activity;
    public final ChatMessage message;
    public final Dialog dialog;

    public ChatMessageActionListener(TogetherPlayerActivity activity, ChatMessage message, Dialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Dialog dialog = this.dialog;
        ChatMessage chatMessage = this.message;
        TogetherPlayerActivity togetherPlayerActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = TogetherPlayerActivity.INITIAL_STATE;
                // The reply marker shows the author's name in bold. Focusing the input and
                // requesting the soft keyboard with flag 1, SHOW_IMPLICIT, lets the user type at
                // once, though the system may decline an implicit request.
                togetherPlayerActivity.replyForView.setVisibility(View.VISIBLE);
                togetherPlayerActivity.replyForView.setText(AppSettings.fromHtml("@<b>" + chatMessage.getUsername() + "</b>"));
                togetherPlayerActivity.chatInput.requestFocus();
                ((InputMethodManager) togetherPlayerActivity.getSystemService("input_method")).showSoftInput(togetherPlayerActivity.chatInput, 1);
                dialog.dismiss();
                return;
            case 1:
                // Only the message text is copied. The confirmation is shown through
                // showErrorOnUi, used here for a plain notice.
                int i3 = TogetherPlayerActivity.INITIAL_STATE;
                ((ClipboardManager) togetherPlayerActivity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("label", chatMessage.getText()));
                togetherPlayerActivity.showErrorOnUi("Скопировано");
                dialog.dismiss();
                return;
            case 2:
                int i4 = TogetherPlayerActivity.INITIAL_STATE;
                togetherPlayerActivity.getClass();
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(togetherPlayerActivity, R.style.AlertDialogCustom).setTitle("Внимание");
                AlertParams alertParams = alertDialogBuilder.params;
                alertParams.message = "Пользователь не сможет писать в чате.\nЕго нельзя будет разблокировать.\nПодтвердите блокировку пользователя в чате.";
                // The alert cannot be dismissed by back or an outside touch, so the user must pick
                // ban or cancel; cancel has a null listener and only closes the alert.
                alertParams.cancelable = false;
                alertDialogBuilder.setPositiveButton("Заблокировать", new BanConfirmListener(togetherPlayerActivity, chatMessage, 1));
                alertDialogBuilder.setNegativeButton("Отмена", null);
                alertDialogBuilder.show();
                // The menu dialog is closed right after the alert is shown, leaving only the alert
                // on screen.
                dialog.dismiss();
                return;
            default:
                int i5 = TogetherPlayerActivity.INITIAL_STATE;
                togetherPlayerActivity.getClass();
                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(togetherPlayerActivity, R.style.AlertDialogCustom).setTitle("Внимание");
                AlertParams alertParams2 = alertDialogBuilder2.params;
                alertParams2.message = "Пользователь будет изгнан из комнаты и не сможет больше зайти.\nЕго нельзя будет разблокировать.\nПодтвердите блокировку пользователя в комнате.";
                alertParams2.cancelable = false;
                // Passing 0 makes BanConfirmListener send the room ban rather than the chat ban.
                alertDialogBuilder2.setPositiveButton("Заблокировать", new BanConfirmListener(togetherPlayerActivity, chatMessage, 0));
                alertDialogBuilder2.setNegativeButton("Отмена", null);
                alertDialogBuilder2.show();
                dialog.dismiss();
                return;
        }
    }
}
