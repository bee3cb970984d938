/*
 * Declares the calls a release details screen takes from its presenter. It adds the calls for
 * episode count, rating, related release lists, people and content states to the ones it inherits
 * from ReleaseActionView. DetailsViewState implements it to record and forward each call.
 */
package app.mvp.release;

import com.evletia.adrama.model.Rating;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.ReleaseInfo;
import com.evletia.adrama.model.staff.Person;

import java.util.List;

import app.customlist.ReleaseActionView;

/**
 * Several list parameters are raw List, so implementers may override them with raw or typed lists
 * alike.
 */
public interface DetailsView extends ReleaseActionView {
    void showEpisodeCount(int count);

    void showReleases(List releases);

    void showRatingDetails(int votes, String scores, String rating);

    void showFavorites(List releases);

    void showLoading();

    void showMessage2(String msg);

    void showRelease(Release release);

    void showReleaseInfo(Release release, ReleaseInfo info);

    void showSimilar(List<Release> similar);

    void showCrew(int total, List<Person> persons);

    void showCast(int total, List<Person> persons);

    void hideContent();

    void clearViews();

    void showRating(Rating rating);

    void showGenres(List<Release> genres);
}
