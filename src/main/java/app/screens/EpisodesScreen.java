/*
 * Describes the episode-list destination for a release: the constructor stores four values,
 * createFragment copies them into a Bundle under fixed "extra_" keys on a new EpisodesFragment,
 * and getKey returns the name.
 */
package app.screens;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evletia.adrama.ui.fragments.episodes.EpisodesFragment;

import navigation.Screen;

public final class EpisodesScreen implements Screen {
    public final String title;
    public final String name;
    public final int releaseId;
    public final String poster;

    public EpisodesScreen(String name, int releaseId, String title, String poster) {
        this.name = name;
        this.releaseId = releaseId;
        this.title = title;
        this.poster = poster;
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final Fragment createFragment() {
        // Each call builds a fresh fragment and Bundle, so repeated calls give independent
        // instances; the key strings are the contract with EpisodesFragment, and a null name,
        // title or poster is stored as null.
        EpisodesFragment episodesFragment = new EpisodesFragment();
        Bundle arguments = new Bundle();
        arguments.putString("extra_name", name);
        arguments.putInt("extra_release_id", releaseId);
        arguments.putString("extra_release_title", title);
        arguments.putString("extra_poster", poster);
        episodesFragment.setArguments(arguments);
        return episodesFragment;
    }

    @Override
    public final String getKey() {
        return name;
    }
}
