package com.evletia.adrama.ui.fragments.list;

import com.evletia.adrama.model.Release;
import com.evletia.adrama.presentation.list.ListPresenter;


import app.screens.ReleaseScreen;

public final class ReleaseActionListener implements app.media.ReleaseActionListener {

	public final ListFragment fragment;

	@Override
	public final void onOpen(Release release) {

		final ListPresenter presenter = fragment.presenter;

		final int index = presenter.releases.indexOf(release);

		// A long press records the release on the presenter and offers its actions; a tap (onSave) opens it.
		presenter.setRelease(release);
		fragment.showReleaseActions(release);
	}

	@Override
	public final void onSave(Release release) {

		ListPresenter p = fragment.presenter;
		int index = p.releases.indexOf(release);

		p.setRelease(release);

		// open the release screen
		ReleaseScreen screen = new ReleaseScreen(p.category, release);
		// Navigation goes through the presenter's controller, using the presenter's category.
		p.api.navigateTo(screen);
	}

	public ReleaseActionListener(final ListFragment fragment) {

		this.fragment = fragment;
	}
}
