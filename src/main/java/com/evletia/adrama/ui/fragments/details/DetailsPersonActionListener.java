/*
 * Opens a person's screen for the Person captured at construction, building a PersonScreen from
 * the presenter's releaseKey and handing it to the presenter's executor. Both branches of onClick
 * do the same thing, so the action code has no effect on behaviour.
 */
package com.evletia.adrama.ui.fragments.details;

import com.evletia.adrama.model.staff.Person;
import com.evletia.adrama.presentation.details.DetailsPresenter;

import app.screens.PersonScreen;

import adapter.ActionCallback;

public final class DetailsPersonActionListener implements ActionCallback {
    public final int action;
    public final DetailsFragment fragment;
    /**
     * Fixed at construction, so each bound row needs its own listener instance.
     */
    public final Person person;

    public DetailsPersonActionListener(DetailsFragment fragment, Person person, int action) {
        this.action = action;
        this.fragment = fragment;
        this.person = person;
    }

    @Override
    public final void onClick() {
        switch (action) {
            case 0:
                {
                    DetailsPresenter presenter = fragment.presenter;
                    PersonScreen screen = new PersonScreen(presenter.releaseKey, person);
                    presenter.executor.d(screen);
                    return;
                }
            default:
                {
                    DetailsPresenter presenter = fragment.presenter;
                    PersonScreen screen = new PersonScreen(presenter.releaseKey, person);
                    presenter.executor.d(screen);
                    return;
                }
        }
    }
}
