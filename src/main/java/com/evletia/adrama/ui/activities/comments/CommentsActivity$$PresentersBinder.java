/*
 * Registers the screen's presenter with Moxy: getPresenterFields returns a new one-element list
 * holding a CommentsPresenterField, so exactly one presenter is injected into CommentsActivity.
 */
package com.evletia.adrama.ui.activities.comments;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CommentsActivity$$PresentersBinder extends PresenterBinder<CommentsActivity> {

    @Override
    public List<PresenterField<? super CommentsActivity>> getPresenterFields() {
        List<PresenterField<? super CommentsActivity>> fields = new ArrayList<>(1);
        fields.add(new CommentsPresenterField());
        return fields;
    }
}
