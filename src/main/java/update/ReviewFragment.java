package update;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.evletia.adrama.R;

import app.frame.TaggedCallback;
import app.player.touch.FileDownloadTask;
import app.player.touch.StreamInfoHolder;

import util.map.AppSettings;

/**
 * The offer of a new version of the app (arguments "changelog", "url" of the APK, and
 * "forced_update": the app cannot be used without it, so the offer cannot be declined). Updating
 * downloads the APK into the public Downloads folder (FileDownloadTask) and hands it to the
 * activity to install; below Android 10 that needs the storage permission first.
 */
public class ReviewFragment extends DialogFragment implements StreamInfoHolder {
    /** The activity that installs the APK once it is downloaded; dropped by the task afterwards. */
    public Activity activity;

    /** The answer to the storage permission request goes to TaggedCallback.onActivityResult. */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new TaggedCallback(0, this));

    public final boolean isForced() {
        return requireArguments().getBoolean("forced_update");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean forced = isForced();
        setCancelable(!forced);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogCustom)
                .setTitle("Доступно обновление")
                .setMessage(AppSettings.fromHtml(requireArguments().getString("changelog", "")))
                .setPositiveButton("Обновить", (dialog, which) -> startUpdate());
        if (!forced) {
            builder.setNegativeButton("Позже", null);
        }
        return builder.create();
    }

    private void startUpdate() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(requireContext(),
                "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
            return;
        }
        onPermissionGranted();
    }

    /**
     * Downloads the APK with a progress dialog; the task installs it through the activity.
     */
    public final void onPermissionGranted() {
        activity = requireActivity();
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Загрузка обновления");
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        new FileDownloadTask(activity, this, progressDialog).execute(requireArguments().getString("url"));
    }

    /**
     * The storage permission was refused: the offer closes, and with it the app when the update is
     * forced.
     */
    public final void performAction() {
        if (isAdded()) {
            dismissAllowingStateLoss();
            if (isForced()) {
                requireActivity().finish();
            }
        }
    }
}
