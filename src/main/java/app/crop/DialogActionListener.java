/*
 * Routes a dialog button click to one of several behaviours chosen by the action code fixed at
 * construction, casting payload to the type that code expects. Action 0 uses the clicked index to
 * pick a crop source and hand it to a callback. The other codes ignore the index and do one of
 * these: store a token, call ReviewsActivity.deleteReview, launch sign-in, run a fragment action,
 * retry a load, request a storage permission or open the app's settings page.
 */
package app.crop;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.canhub.cropper.CropImageActivity;
import com.evletia.adrama.App;
import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.ReviewsActivity;
import com.evletia.adrama.ui.activities.auth.SignInActivity;
import com.evletia.adrama.ui.fragments.details.DetailsFragment;
import com.evletia.adrama.ui.fragments.episodes.EpisodeResultHandler;
import com.evletia.adrama.ui.fragments.episodes.EpisodesFragment;
import com.evletia.adrama.ui.fragments.tabs.BookmarksFragment;

import update.ReviewFragment;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * Its runtime type must match what action expects; a mismatch throws ClassCastException at
     * click time, not at construction.
     */
    public final Object payload;

    public DialogActionListener(int action, Object payload) {
        this.action = action;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        int action = this.action;
        Object payload = this.payload;
        switch (action) {
            case 0:
                kotlin.jvm.functions.Function1 chooseSource = (kotlin.jvm.functions.Function1) payload;
                CropSource source;
                // Index 0 maps to CAMERA, and any other index maps to GALLERY, so the dialog's
                // first item must be the camera choice.
                if (index == 0) {
                    source = CropSource.CAMERA;
                } else {
                    source = CropSource.GALLERY;
                }

                chooseSource.invoke(source);
                break;
            case 1:
                String token = (String) payload;
                // apply() writes the preference asynchronously without reporting failure; a null
                // token removes the key.
                App.preferences.edit().putString("announcementtoken", token).apply();
                break;
            case 2:
                ReviewsActivity reviewsActivity = (ReviewsActivity) payload;
                ReviewsActivity.deleteReview(reviewsActivity);
                break;
            case 3:
                ReviewFragment fragment = (ReviewFragment) payload;
                // requireActivity() throws if the fragment is detached, and the cast assumes the
                // host is MainActivity.
                MainActivity mainActivity = (MainActivity) fragment.requireActivity();
                Intent signInIntent = new Intent(mainActivity, SignInActivity.class);
                mainActivity.installResultLauncher.launch(signInIntent);
                break;
            case 4:
                ReviewFragment actionFragment = (ReviewFragment) payload;
                actionFragment.performAction();
                break;
            case 5:
                DetailsFragment.retryLoad((DetailsFragment) payload);
                break;
            case 6:
                EpisodesFragment episodesFragment = (EpisodesFragment) payload;
                episodesFragment.requestPermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            case 7:
                Fragment fragment2 = ((EpisodeResultHandler) payload).fragment;
                // Skips the settings launch when the fragment is no longer attached to an
                // activity.
                if (fragment2.getActivity() != null) {
                    Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    String name = fragment2.getActivity().getPackageName();
                    // A package: URI naming this app makes the settings screen open on its own
                    // details page.
                    Uri packageUri = Uri.fromParts("package", name, null);
                    settingsIntent.setData(packageUri);
                    fragment2.startActivity(settingsIntent);
                }
                break;
            // Every code outside 0 to 7 lands here and expects a BookmarksFragment; it launches
            // sign-in the same way as action 3.
            default:
                Fragment fragment3 = (BookmarksFragment) payload;
                MainActivity mainActivity1 = (MainActivity) fragment3.requireActivity();
                Intent bookmarksIntent = new Intent(mainActivity1, SignInActivity.class);
                mainActivity1.installResultLauncher.launch(bookmarksIntent);
                break;
        }

    }

}
