package details;

import android.content.DialogInterface;
import android.content.Intent;

import com.evletia.adrama.ui.activities.ReviewsActivity;
import com.evletia.adrama.ui.fragments.details.DetailsFragment;

/**
 * Kind 0: the review button of the rating dialog of DetailsFragment. It opens the release's
 * reviews; without a review of the user (reviewId 0) the editor of a new one opens at once. The
 * result comes back to the fragment's result launcher like that of the reviews button.
 */
public final class RatingDialogListener implements DialogInterface.OnClickListener {
    public final DetailsFragment fragment;
    public final int reviewId;
    public final int kind;

    public RatingDialogListener(DetailsFragment fragment, int reviewId, int kind) {
        this.fragment = fragment;
        this.reviewId = reviewId;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(fragment.requireContext(), ReviewsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("release_id", fragment.requireArguments().getInt("extra_release_id"));
        intent.putExtra("rating_vote", fragment.userRating);
        intent.putExtra("review_id", reviewId);
        fragment.resultLauncher.launch(intent);
    }
}
