/*
 * Opens a SearchSimilarFragment given only an integer id; the name serves as the key.
 */
package app.screens;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evletia.adrama.ui.fragments.similar.SearchSimilarFragment;

import navigation.Screen;

public final class SearchSimilarScreen implements Screen {
    public final String name;
    public final int mediaId;

    public SearchSimilarScreen(String name, int releaseId) {
        this.name = name;
        this.mediaId = releaseId;
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final Fragment createFragment() {
        SearchSimilarFragment searchSimilarFragment = new SearchSimilarFragment();
        Bundle arguments = new Bundle();
        // Only the id goes into the Bundle, under "extra_mid"; unlike the other screens, the name
        // is not passed, so only getKey uses it.
        arguments.putInt("extra_mid", mediaId);
        searchSimilarFragment.setArguments(arguments);
        return searchSimilarFragment;
    }

    @Override
    public final String getKey() {
        return name;
    }
}
