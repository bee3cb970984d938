/*
 * Supplies Moxy with the single presenter field of EpisodeCommentsActivity.
 */
package com.evletia.adrama.ui.activities.comments;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class EpisodeCommentsActivity$$PresentersBinder extends PresenterBinder<EpisodeCommentsActivity> {

    @Override
    public List<PresenterField<? super EpisodeCommentsActivity>> getPresenterFields() {
        ArrayList<PresenterField<? super EpisodeCommentsActivity>> presenters = new ArrayList<>(1);
        // The int constructor ignores its argument, so 0 here still selects the episode presenter
        // mode.
        presenters.add(new CommentsPresenterField(0));
        return presenters;
    }

}
