/*
 * Action-mode callback for the review text field that adds a spoiler menu item. The item wraps the
 * selection, or the end of the text, in [s] and [/s] markers. onCreateActionMode strips the share
 * and text-assist items and inflates the spoiler menu. onPrepareActionMode reorders the remaining
 * items, and onActionItemClicked edits the field of the owning ReviewSheet.
 */
package app.sheets;

import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.evletia.adrama.R;

public final class SpoilerActionCallback implements ActionMode.Callback {
    public final ReviewSheet owner;

    public SpoilerActionCallback(ReviewSheet owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // shareText exists from API 23 and textAssist from API 26, hence the nested version
        // checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            menu.removeItem(android.R.id.shareText);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                menu.removeItem(android.R.id.textAssist);
            }
        }
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.spoiler_menu, menu);
        return true;
    }
    
    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            menu.removeItem(android.R.id.textAssist);
        }
        // move the system items behind the custom spoiler item
        while(menu.getItem(0).getOrder() < 100) {
            MenuItem item = menu.getItem(0);
            menu.removeItem(item.getItemId());
            menu.add(item.getGroupId(), item.getItemId(), item.getOrder() + 200, item.getTitle());
        }
        return true;
    }
    
    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.menu_spoiler) {
            ReviewSheet sheet = owner;
            int selStart = sheet.editText.getSelectionStart();
            int selEnd = sheet.editText.getSelectionEnd();
            // Example: "abc def" with 4 to 7 selected becomes "abc [s]def[/s]". "abc" with the
            // caret at 3 becomes "abc[s][/s]". A caret anywhere else leaves only the trimmed text.
            String editText = sheet.editText.getText().toString().trim();
            if (selStart != selEnd) {
                String rawText = sheet.editText.getText().toString();
                String selectedText = rawText.substring(selStart, selEnd);
                editText = rawText.substring(0, selStart > 0 ? selStart : 0) + "[s]" + selectedText + "[/s]" +
                        rawText.substring(selEnd == rawText.length() ? rawText.length() : selEnd);
            } else  if (sheet.editText.getText().toString().trim().length() == selStart) {
                editText += "[s][/s]";
            }
            sheet.editText.setText(editText);
            // In every case the caret moves to the end of the new text.
            sheet.editText.setSelection(editText.length());
        }
        // Returns false for every item, the spoiler item included.
        return false;
    }
    
    @Override
    public final void onDestroyActionMode(ActionMode mode) {
    }
}
