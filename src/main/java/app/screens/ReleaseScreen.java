/*
 * Builds one of three release-related fragments from a type code and a loosely typed data field:
 * type 0 gives the download list, type 1 the staff list, and any other type the details screen.
 * The four-argument constructor stores a String in data; the two-argument constructors fix type 2
 * and store either a release id or a Release. createFragment casts data to the class its branch
 * expects, so type and data must be set together.
 */
package app.screens;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.download.EpisodesDownloadFragment;

import com.evletia.adrama.model.Release;
import com.evletia.adrama.ui.fragments.details.DetailsFragment;
import com.evletia.adrama.ui.fragments.staff.StaffFragment;

import navigation.Screen;

public final class ReleaseScreen implements Screen {
    public final int type;
    public final String name;
    /**
     * Left at 0 by the Release constructor; the details branch then takes the id from the Release
     * instead.
     */
    public int releaseId;
    /**
     * Holds a String title for type 0, a String staff type for type 1, and a Release or null for
     * any other type.
     */
    public Object data;

    public ReleaseScreen(int releaseId, int type, String name, String title) {
        this.type = type;
        this.name = name;
        this.releaseId = releaseId;
        this.data = title;
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final Fragment createFragment() {
        int type = this.type;
        String name = this.name;
        switch (type) {
            case 0: {
                int releaseId = this.releaseId;
                String title = (String) this.data;
                Fragment fragment = new EpisodesDownloadFragment();
                Bundle arguments = new Bundle();
                arguments.putString("extra_name", name);
                arguments.putInt("extra_release_id", releaseId);
                arguments.putString("extra_release_title", title);
                fragment.setArguments(arguments);
                return fragment;
            }
            case 1: {
                int releaseId = this.releaseId;
                String staffType = (String) this.data;
                Fragment fragment = new StaffFragment();
                Bundle arguments = new Bundle();
                arguments.putString("extra_name", name);
                // The staff fragment receives the release id under "extra_id" rather than
                // "extra_release_id".
                arguments.putInt("extra_id", releaseId);
                arguments.putString("extra_type", staffType);
                fragment.setArguments(arguments);
                return fragment;
            }
            default: {
                // The cast requires data to be a Release or null here; null data means the screen
                // was built from an id alone.
                Release release = (Release) this.data;
                Fragment fragment;
                if (release != null) {
                    fragment = new DetailsFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("extra_name", name);
                    arguments.putParcelable("extra_data", release);
                    // The id comes from the Release itself, so it is right even though the
                    // releaseId field stays 0 for this constructor.
                    arguments.putInt("extra_release_id", release.getId());
                    fragment.setArguments(arguments);
                } else {
                    int releaseId = this.releaseId;
                    fragment = new DetailsFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("extra_name", name);
                    arguments.putInt("extra_release_id", releaseId);
                    fragment.setArguments(arguments);
                }
                return fragment;
            }
        }
    }

    @Override
    public final String getKey() {
        return this.name;
    }

    // Details screen opened by release id only
    public ReleaseScreen(String name, int releaseId) {
        this.type = 2;
        this.name = name;
        this.releaseId = releaseId;
    }

    // Details screen opened with an already loaded release
    public ReleaseScreen(String name, Release release) {
        this.type = 2;
        this.name = name;
        this.data = release;
    }
}
