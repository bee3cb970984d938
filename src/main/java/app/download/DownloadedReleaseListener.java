/*
 * Row callbacks for one release item in the downloads list: a click opens the release screen, a
 * long click asks to delete the release's files, and bindView fills either the action icon or the
 * cover image. The header item, whose release id is -1, gets neither deletion nor the action icon,
 * and its cover is looked up from the first pending download's key.
 */
package app.download;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.screens.ReleaseScreen;
import app.ui.dispatch.ActionClickListener;

import com.evletia.adrama.model.download.ReleaseDownloaded;

import adapter.ClickAction;

import tracking.EventTracker;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Type 2 binds the action icon in bindView; any other type loads the release image. onClick and
 * onLongClick ignore the type.
 */
public final class DownloadedReleaseListener implements adapter.ActionCallback, adapter.SaveCallback, ClickAction {
    public final int type;
    public final EpisodesDownloadFragment fragment;
    public final ReleaseDownloaded release;

    public DownloadedReleaseListener(EpisodesDownloadFragment episodesDownloadFragment, ReleaseDownloaded releaseDownloaded, int i) {
        this.type = i;
        this.fragment = episodesDownloadFragment;
        this.release = releaseDownloaded;
    }

    @Override // adapter.SaveCallback
    public final void onLongClick() {
        Integer num = EpisodesDownloadFragment.DEFAULT_INDEX;
        EpisodesDownloadFragment episodesDownloadFragment = this.fragment;
        episodesDownloadFragment.getClass();
        ReleaseDownloaded releaseDownloaded = this.release;
        // Only ids above -1 are real releases, so the header item cannot be deleted.
        if (releaseDownloaded.getReleaseID() > -1) {
            episodesDownloadFragment.confirmDeleteFolder(releaseDownloaded.getReleaseID());
        }
    }

    @Override // adapter.ActionCallback
    public final void onClick() {
        EpisodesDownloadFragment episodesDownloadFragment = this.fragment;
        // requireArguments throws if the fragment has no arguments; the screen gets the release
        // id, 0, the extra_name argument and the title.
        download.DownloadController router = episodesDownloadFragment.parentHost;
        String name = episodesDownloadFragment.requireArguments().getString("extra_name");
        ReleaseDownloaded releaseDownloaded = this.release;
        int releaseID = releaseDownloaded.getReleaseID();
        String releaseTitle = releaseDownloaded.getReleaseTitle();
        router.d(new ReleaseScreen(releaseID, 0, name, releaseTitle));
    }

    @Override // adapter.ClickAction
    public final void bindView(View view) {
        int i = this.type;
        ReleaseDownloaded releaseDownloaded = this.release;
        EpisodesDownloadFragment episodesDownloadFragment = this.fragment;
        switch (i) {
            case 2: {
                // The bound view must be an ImageView or the cast throws.
                final ImageView actionIcon = (ImageView) view;
                Integer num = EpisodesDownloadFragment.DEFAULT_INDEX;
                episodesDownloadFragment.getClass();
                if (releaseDownloaded.getReleaseID() > -1) {
                    actionIcon.setVisibility(View.VISIBLE);
                    // The icon's listener receives the fragment, action code 9 and this release.
                    actionIcon.setOnClickListener(new ActionClickListener(episodesDownloadFragment, 9, releaseDownloaded));
                    return;
                }
                actionIcon.setVisibility(View.GONE);
                return;
            }
            default: {
                final AppCompatImageView releaseImage = (AppCompatImageView) view;
                Integer num = EpisodesDownloadFragment.DEFAULT_INDEX;
                episodesDownloadFragment.getClass();
                // The release id as text is the default image key.
                String imageKey = String.valueOf(releaseDownloaded.getReleaseID());
                Uri uri = null;
                // For the header, the full first pending id is tried first and its first "_digits"
                // part is stripped for the fallback key, so "512_3" falls back to "512".
                if (releaseDownloaded.getReleaseID() == -1) {
                    String str = episodesDownloadFragment.firstKey;
                    if (str != null) {
                        imageKey = str.replaceFirst("_[0-9]+", "");
                        EventTracker eventTracker = episodesDownloadFragment.helper;
                        String str2 = episodesDownloadFragment.firstKey;
                        eventTracker.getClass();
                        Uri cachedUri = EventTracker.getImageUri(str2);
                        if (cachedUri != null) {
                            uri = cachedUri;
                        }
                    }
                }
                // Looks up the key-based URI when the header lookup found nothing or the item is
                // not the header.
                if (uri == null) {
                    episodesDownloadFragment.helper.getClass();
                    uri = EventTracker.getImageUri(imageKey);
                }
                // fit and centerCrop scale the image to the view's bounds; with no URI the view
                // keeps what it showed before.
                if (uri != null) {
                    Picasso loader = Picasso.get();
                    loader.getClass();
                    RequestCreator request = loader.load(uri);
                    request.fit();
                    request.centerCrop();
                    request.into(releaseImage);
                    return;
                }
                return;
            }
        }
    }
}
