/*
 * Click listener for the review sheet; its action code chooses between hiding the soft keyboard
 * and closing the sheet.
 */
package app.sheets;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ReviewClickListener implements View.OnClickListener {
    public final ReviewSheet owner;
    public final int action;

    public ReviewClickListener(ReviewSheet owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch(action) {
            case 0: {
                View baseView = owner.editText;
                // requireActivity throws once the fragment is detached, so this check ends the
                // click quietly instead.
                if (owner.getActivity() == null)
                    break;
                InputMethodManager imm = (InputMethodManager) owner.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(baseView.getWindowToken(), 0);
                break;
            }
            default: {
                // saved is set before dismiss so that the later onDestroyView sees it and skips
                // all draft handling.
                owner.saved = true;
                owner.dismiss();
                break;
            }
        }
    }
}
