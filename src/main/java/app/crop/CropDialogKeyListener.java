/*
 * Dialog key listener that cancels and closes its CropImageActivity when the back key is released.
 */
package app.crop;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.canhub.cropper.CropImageActivity;

/**
 * A key listener to process back press of crop dialogs
 */
public final class CropDialogKeyListener implements DialogInterface.OnKeyListener {

    public final CropImageActivity activity;

    public CropDialogKeyListener(CropImageActivity cropImageActivity) {
        this.activity = cropImageActivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Activity activity = this.activity;
        // 4 is KEYCODE_BACK and 1 is ACTION_UP, so only the release of back acts; setResult(0)
        // reports RESULT_CANCELED.
        if (keyCode == 4 && event.getAction() == 1) {
            activity.setResult(0);
            activity.finish();
            activity.finish();
        }
        // Returns true for every key, so the dialog never handles keys itself.
        return true;
    }


}
