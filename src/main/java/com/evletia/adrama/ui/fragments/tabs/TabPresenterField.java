/*
 * Moxy presenter field shared by six tabs, with type codes 0 bookmarks, 1 catalog, 2 history, 3
 * home, 4 orders and 5 rooms. providePresenter builds the presenter for the type from the
 * fragment's arguments and its parent fragment, and bind stores it into that fragment's presenter
 * field. The type must match the fragment passed in, or the casts fail.
 */
package com.evletia.adrama.ui.fragments.tabs;

import android.os.Bundle;

import app.prefs.PrefsUtils;

import app.download.OrderRouter;
import app.download.RoomRouter;

import com.evletia.adrama.presentation.bookmarks.BookmarksPresenter;
import com.evletia.adrama.presentation.catalog.CatalogPresenter;
import com.evletia.adrama.presentation.history.HistoryPresenter;
import com.evletia.adrama.presentation.home.HomePresenter;
import com.evletia.adrama.presentation.order.OrderPresenter;
import com.evletia.adrama.presentation.room.RoomPresenter;

import download.DownloadController;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

import sortmenu.HolderProvider;

// The constructor parameters are never read; each overload only selects which tab presenter is handled.
public final class TabPresenterField extends PresenterField {
    /**
     * Fixed at construction. Both providePresenter and bind switch on it, and any value outside 0
     * to 4 falls to the room case.
     */
    public final int type;

    public TabPresenterField() {
        super("presenter", null, BookmarksPresenter.class);
        type = 0;
    }

    public TabPresenterField(int target) {
        super("presenter", null, CatalogPresenter.class);
        type = 1;
    }

    public TabPresenterField(Object target) {
        super("presenter", null, HistoryPresenter.class);
        type = 2;
    }

    public TabPresenterField(PrefsUtils target) {
        super("presenter", null, HomePresenter.class);
        type = 3;
    }

    public TabPresenterField(OrderRouter target) {
        super("presenter", null, OrderPresenter.class);
        type = 4;
    }

    public TabPresenterField(RoomRouter target) {
        super("presenter", null, RoomPresenter.class);
        type = 5;
    }

    @Override
    public final MvpPresenter providePresenter(Object delegateTarget) {

        String extraName;

        return switch(type) {
            case 0 -> {
                BookmarksFragment parent = (BookmarksFragment) delegateTarget;
                // requireArguments throws IllegalStateException when the fragment has no
                // arguments, and requireParentFragment throws when it has no parent fragment. The
                // parent must also implement HolderProvider.
                Bundle extras = parent.requireArguments();
                // getString returns null when extra_name is absent, and that null is passed on as
                // the presenter's first argument.
                extraName = extras.getString("extra_name");

                DownloadController holder = ((HolderProvider) parent.requireParentFragment()).getHolder();
                // Each presenter receives the DownloadController returned by the parent's
                // getHolder.
                yield new BookmarksPresenter(extraName, holder);
            }
            case 1 -> {
                CatalogFragment parent = (CatalogFragment) delegateTarget;
                Bundle extras = parent.requireArguments();
                extraName = extras.getString("extra_name");

                DownloadController holder = ((HolderProvider) parent.requireParentFragment()).getHolder();
                yield new CatalogPresenter(extraName, holder);
            }
            case 2 -> {
                HistoryFragment parent = (HistoryFragment) delegateTarget;
                Bundle extras = parent.requireArguments();
                extraName = extras.getString("extra_name");

                DownloadController holder = ((HolderProvider) parent.requireParentFragment()).getHolder();
                yield new HistoryPresenter(extraName, holder);
            }
            case 3 -> {
                HomeFragment parent = (HomeFragment) delegateTarget;
                Bundle extras = parent.requireArguments();
                extraName = extras.getString("extra_name");

                DownloadController holder = ((HolderProvider) parent.requireParentFragment()).getHolder();
                yield new HomePresenter(extraName, holder);
            }
            case 4 -> {
                OrderFragment parent = (OrderFragment) delegateTarget;
                Bundle extras = parent.requireArguments();
                extraName = extras.getString("extra_name");

                DownloadController holder = ((HolderProvider) parent.requireParentFragment()).getHolder();
                // The order and room presenters are built from the holder alone, but
                // requireArguments still throws when the fragment has no arguments.
                yield new OrderPresenter(holder);
            }
            default -> {
                RoomFragment parent = (RoomFragment) delegateTarget;
                Bundle extras = parent.requireArguments();
                extraName = extras.getString("extra_name");

                DownloadController holder = ((HolderProvider) parent.requireParentFragment()).getHolder();
                yield new RoomPresenter(holder);
            }
        };

    }

    @Override
    public final void bind(Object target, MvpPresenter presenterField) {
        // Assigns the presenter to the fragment's presenter field, casting both by type; a
        // mismatch throws ClassCastException.
        switch (type) {
            case 0 -> ((BookmarksFragment) target).presenter = (BookmarksPresenter) presenterField;
            case 1 -> ((CatalogFragment) target).presenter = (CatalogPresenter) presenterField;
            case 2 -> ((HistoryFragment) target).presenter = (HistoryPresenter) presenterField;
            case 3 -> ((HomeFragment) target).presenter = (HomePresenter) presenterField;
            case 4 -> ((OrderFragment) target).presenter = (OrderPresenter) presenterField;
            default -> ((RoomFragment) target).presenter = (RoomPresenter) presenterField;
        }
    }
}
