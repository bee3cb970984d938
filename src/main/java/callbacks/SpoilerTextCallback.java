package callbacks;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.evletia.adrama.model.review.Review;
import com.evletia.adrama.ui.activities.ReviewsActivity;

import adapter.ClickAction;

/**
 * Binds the text of a review row that has spoilers: the text with its placeholders, each one a
 * clickable span that reveals the spoiler (ReviewsActivity.applySpoilers). kind tells the callers'
 * uses apart; the review row uses 12.
 */
public final class SpoilerTextCallback implements ClickAction {
    public final ReviewsActivity activity;
    public final String text;
    public final Review review;
    public final int kind;

    public SpoilerTextCallback(ReviewsActivity activity, String text, Review review, int kind) {
        this.activity = activity;
        this.text = text;
        this.review = review;
        this.kind = kind;
    }

    @Override
    public void bindView(View view) {
        TextView textView = (TextView) view;
        SpannableString spannable = new SpannableString(text);
        activity.applySpoilers(textView, review.getSpoilers(), spannable);
        textView.setText(spannable);
        // Needed for the spans to receive the taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
