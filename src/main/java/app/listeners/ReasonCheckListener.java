/*
 * Turns the checked report-reason radio button into a code stored in the activity's userId: spam
 * 1, abuse 2, image 3, and 0 for any other id, including -1 when the group is cleared.
 */
package app.listeners;

import android.widget.RadioGroup;

import com.evletia.adrama.R;
import com.evletia.adrama.ui.activities.UserActivity;

public final class ReasonCheckListener implements RadioGroup.OnCheckedChangeListener
{
    public final UserActivity activity;

    public ReasonCheckListener(UserActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        activity.userId = checkedId == R.id.reason_spam ? 1 : checkedId == R.id.reason_abuse ? 2
                : checkedId == R.id.reason_image ? 3 : 0;
    }
}
