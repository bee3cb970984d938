/*
 * Bookmarks presenter that only keeps the section name and DownloadController given to its
 * constructor; it attaches to a plain MvpView and starts no work.
 */
package com.evletia.adrama.presentation.bookmarks;

import download.DownloadController;

import moxy.InjectViewState;
import moxy.MvpPresenter;
import moxy.MvpView;

@InjectViewState
public class BookmarksPresenter extends MvpPresenter<MvpView> {
    public final DownloadController resourceProvider;
    public final String sectionName;

    public BookmarksPresenter(final String sectionName, final DownloadController resourceProvider) {
        this.sectionName = sectionName;
        this.resourceProvider = resourceProvider;
    }
}
