/*
 * Opens the profile screen of a review's author. Both kinds build the same UserActivity intent
 * with the author's user_id, user_name and user_avatar extras taken from the review and start it
 * from the reviews activity, so the kind has no effect.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evletia.adrama.model.review.Review;
import com.evletia.adrama.ui.activities.ReviewsActivity;
import com.evletia.adrama.ui.activities.UserActivity;

public final class UserOpenListener implements View.OnClickListener
{
    public final int kind;
    public final ReviewsActivity activity;
    public final Review review;

    public UserOpenListener(ReviewsActivity activity, Review review, int kind)
    {
        this.kind = kind;
        this.activity = activity;
        this.review = review;
    }

    @Override
    public final void onClick(View view)
    {
        int kind = this.kind;
        Review review = this.review;
        // Held as a Context, since only intent creation and startActivity are needed here.
        Context activity = this.activity;

        switch (kind)
        {
            case 0:
                Intent intent_1 = new Intent(activity, UserActivity.class);
                // These extra keys must match the ones UserActivity reads.
                intent_1.putExtra("user_id", review.getUserId())
                        .putExtra("user_name", review.getUserName())
                        .putExtra("user_avatar", review.getAvatar());

                activity.startActivity(intent_1);
                break;
            default:
                Intent intent_2 = new Intent(activity, UserActivity.class);
                intent_2.putExtra("user_id", review.getUserId())
                        .putExtra("user_name", review.getUserName())
                        .putExtra("user_avatar", review.getAvatar());

                activity.startActivity(intent_2);
                break;
        }
    }
}
