/*
 * Tells Moxy how to create and attach the presenter for one of six activities, chosen by the
 * constructor overload through kind. providePresenter builds the presenter, reading Intent extras
 * for the connection edit, reviews and user screens. bind stores the presenter into that
 * activity's presenter field. The two switches must agree on kind, and the object passed in must
 * be the activity for that kind, or the cast throws ClassCastException.
 */
package com.evletia.adrama.ui.activities;

import com.evletia.adrama.presentation.connection.ConnectionEditPresenter;
import com.evletia.adrama.presentation.main.MainPresenter;
import com.evletia.adrama.presentation.profile.ProfilePresenter;
import com.evletia.adrama.presentation.reviews.ReviewsPresenter;
import com.evletia.adrama.presentation.rls.ReleaseListSearchPresenter;
import com.evletia.adrama.presentation.user.UserPresenter;

import listeners.ReviewsEventListener;
import listeners.UserEventListener;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

import options.Settings2;

public final class PresenterFieldBinding extends PresenterField {

    // Selects the activity and presenter this field binds; the constructor overload decides it.
    public final int kind;

    public PresenterFieldBinding() {
        super("presenter", null, ConnectionEditPresenter.class);
        this.kind = 0;
    }

    // The parameters of the following constructors are unused and only pick the kind.
    public PresenterFieldBinding(int i) {
        super("presenter", null, MainPresenter.class);
        this.kind = 1;
    }

    /**
     * Kind numbers don't follow the overload order: this overload gives 3, and the Object overload
     * below gives 2.
     */
    public PresenterFieldBinding(Settings2 settings) {
        super("presenter", null, ReleaseListSearchPresenter.class);
        this.kind = 3;
    }

    /**
     * Arguments matched by no more specific overload land here. A bare null would be ambiguous
     * among the overloads, so callers cast it.
     */
    public PresenterFieldBinding(Object obj) {
        super("presenter", null, ProfilePresenter.class);
        this.kind = 2;
    }

    public PresenterFieldBinding(UserEventListener listener) {
        super("presenter", null, UserPresenter.class);
        this.kind = 5;
    }

    public PresenterFieldBinding(ReviewsEventListener listener) {
        super("presenter", null, ReviewsPresenter.class);
        this.kind = 4;
    }

    @Override
    public final void bind(Object obj, MvpPresenter mvpPresenter) {
        // default covers kind 5, the user screen.
        switch (this.kind) {
            case 0:
                ((ConnectionEditActivity) obj).presenter = (ConnectionEditPresenter) mvpPresenter;
                return;
            case 1:
                ((MainActivity) obj).presenter = (MainPresenter) mvpPresenter;
                return;
            case 2:
                ((ProfileActivity) obj).presenter = (ProfilePresenter) mvpPresenter;
                return;
            case 3:
                ((ReleaseListSearchActivity) obj).presenter = (ReleaseListSearchPresenter) mvpPresenter;
                return;
            case 4:
                ((ReviewsActivity) obj).presenter = (ReviewsPresenter) mvpPresenter;
                return;
            default:
                ((UserActivity) obj).presenter = (UserPresenter) mvpPresenter;
                return;
        }
    }

    @Override
    public final MvpPresenter providePresenter(Object obj) {
        switch (this.kind) {
            case 0:
                // If getExtras() returns null this throws NullPointerException; a missing "id"
                // reads as 0, as Bundle.getInt returns by default.
                return new ConnectionEditPresenter(((ConnectionEditActivity) obj).getIntent().getExtras().getInt("id"));
            case 1:
                return new MainPresenter();
            case 2:
                return new ProfilePresenter();
            case 3:
                return new ReleaseListSearchPresenter();
            case 4:
                ReviewsActivity reviewsActivity = (ReviewsActivity) obj;
                // Missing extras default to release_id -1 and rating_vote 0.
                return new ReviewsPresenter(reviewsActivity.getIntent().getExtras().getInt("release_id", -1), reviewsActivity.getIntent().getExtras().getInt("rating_vote", 0));
            default:
                // A missing user_id reads as 0.
                return new UserPresenter(((UserActivity) obj).getIntent().getExtras().getInt("user_id"));
        }
    }
}
