/*
 * Gives Moxy the one presenter field of EpisodesFragment: an EpisodesPresenterField for the field
 * named "presenter", with a null second argument and EpisodesPresenter as its class.
 */
package com.evletia.adrama.ui.fragments.episodes;

import com.evletia.adrama.presentation.episodes.EpisodesPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class EpisodesFragment$$PresentersBinder extends PresenterBinder<EpisodesFragment> {
    @Override
    public List<PresenterField<? super EpisodesFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super EpisodesFragment>> presenters = new ArrayList<>(1);

        presenters.add(new EpisodesPresenterField("presenter", null, EpisodesPresenter.class));

        return presenters;
    }
}
