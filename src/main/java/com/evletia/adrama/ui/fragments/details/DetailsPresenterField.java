/*
 * Tells Moxy how to create and attach a DetailsPresenter for a DetailsFragment. providePresenter
 * reads the release, release key and release ID from the fragment's arguments, and takes the
 * DownloadController from the parent fragment, which must implement HolderProvider. bind then
 * stores the presenter in the fragment's field.
 */
package com.evletia.adrama.ui.fragments.details;

import app.download.ParcelableCompat;

import android.os.Build;

import com.evletia.adrama.model.Release;
import com.evletia.adrama.presentation.details.DetailsPresenter;

import download.DownloadController;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

import sortmenu.HolderProvider;

public final class DetailsPresenterField extends PresenterField {

    public DetailsPresenterField(String tag, String delegateTag, Class presenterClass) {
        super(tag, delegateTag, presenterClass);
    }

    @Override
    public final MvpPresenter providePresenter(Object delegate) {
        DetailsFragment fragment = (DetailsFragment) delegate;

        // On API 33 and later the read goes through ParcelableCompat, since that is the level
        // where the untyped Bundle.getParcelable(String) is deprecated; older versions read
        // "extra_data" directly.
        Release release = (Release) (Build.VERSION.SDK_INT >= 33
                ? ParcelableCompat.getRelease(fragment.requireArguments())
                : fragment.requireArguments().getParcelable("extra_data"));

        String key = fragment.requireArguments().getString("extra_name");

        DownloadController controller = ((HolderProvider) fragment.requireParentFragment()).getHolder();

        // A missing "extra_release_id" yields 0.
        int id = fragment.requireArguments().getInt("extra_release_id");

        return new DetailsPresenter(key, controller, release, id);
    }

    @Override
    public final void bind(Object delegate, MvpPresenter presenter) {
        DetailsFragment fragment = (DetailsFragment) delegate;
        fragment.presenter = (DetailsPresenter) presenter;
    }
}
