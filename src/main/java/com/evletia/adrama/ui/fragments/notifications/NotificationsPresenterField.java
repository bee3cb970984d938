/*
 * Creates and injects the NotificationsFragment presenter for Moxy. providePresenter builds a
 * NotificationsPresenter from the "extra_name" argument and the holder supplied by the parent
 * fragment, and bind stores it in the fragment's presenter field.
 */
package com.evletia.adrama.ui.fragments.notifications;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evletia.adrama.presentation.notifications.NotificationsPresenter;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

import sortmenu.HolderProvider;

public final class NotificationsPresenterField extends PresenterField<NotificationsFragment> {
    @Override
    public final void bind(NotificationsFragment target, MvpPresenter presenter) {
        target.presenter = (NotificationsPresenter) presenter;
    }

    @Override
    public final MvpPresenter providePresenter(NotificationsFragment target) {
        Fragment fragment = target;
        Bundle args = fragment.requireArguments();
        String name = args.getString("extra_name");
        // requireArguments and requireParentFragment throw when the fragment has no arguments or
        // no parent, and the cast fails if the parent does not implement HolderProvider.
        HolderProvider provider = (HolderProvider) fragment.requireParentFragment();
        return new NotificationsPresenter(name, provider.getHolder());
    }

    public NotificationsPresenterField(String tag, String presenterId, Class presenterType) {
        super(tag, presenterId, presenterType);
    }
}
