/*
 * Loads pages of reviews for one target id, opens the review editor, sends review votes and
 * rewrites spoiler tags in review text. Loads and votes go through the review repository on the io
 * scheduler, with results handed to numbered ReviewsPresenterAction or ChatItemClickListener
 * callbacks. Each observer is kept in one CompositeDisposable that onDestroy disposes. The list,
 * counters, rating and current review are public mutable fields. The editor method reads review
 * and may overwrite rating. The first view attach loads page 0.
 */
package com.evletia.adrama.presentation.reviews;

import app.ui.ChatItemClickListener;

import util.map.AppSettings;

import com.evletia.adrama.App;
import com.evletia.adrama.model.review.Review;
import com.evletia.adrama.model.review.Spoiler;


import app.reviews.view.ReviewsPresenterAction;
import app.reviews.view.ReviewsView;

import repository.ReviewRepository;

import app.storage.EpisodeDatabase;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;
import operators.ObserverWithScheduler;

import io.reactivex.rxjava3.schedulers.Schedulers;
import errors.SubscribeErrors;

@InjectViewState
public class ReviewsPresenter extends MvpPresenter<ReviewsView> {
    public final int targetId;
    /**
     * Not final: showReviewEditor overwrites it with the edited review's vote, and later
     * non-update editor openings then reuse that value.
     */
    public int rating;
    public final ReviewRepository reviewRepository;
    public final CompositeDisposable disposables;
    public final ArrayList<Review> reviews;
    public int loadedPage;
    public int totalCount;
    public int pageCount;
    public boolean isLoading = false;
    public final EpisodeDatabase preferences;
    /**
     * Read by showReviewEditor; while it is null the editor always opens blank.
     */
    public Review review;

    public ReviewsPresenter(final int targetId, int rating) {
        this.targetId = targetId;
        this.rating = rating;
        reviewRepository = (ReviewRepository) App.component.commands().reviewProvider.get();
        disposables = new CompositeDisposable();
        reviews = new ArrayList<>();
        preferences = App.component.getEpisodeDatabase();
    }

    /**
     * A message that contains "Unable" is passed to showNetworkErrorMessage as null; any other
     * message, including a null one, is passed unchanged.
     */
    public static void handleError(final ReviewsPresenter s, final Throwable error) {
        final String msg = error.getLocalizedMessage();
        (msg != null && msg.contains("Unable") ? s.getViewState() : s.getViewState()).showNetworkErrorMessage(msg != null && msg.contains("Unable") ? null : msg);
    }

    public static void parseSpoilers(final Review review) {
        final ArrayList<Spoiler> spoilers = new ArrayList<>();
        String text = review.getText();
        // Matches [s]text[/s] or [s=value]text[/s], where the enclosed text is one or more
        // characters that are not '['.
        final Pattern tagPattern = Pattern.compile("\\[s(=[^]]+)?\\][^\\[]+\\[\\/s\\]");
        final Matcher matcher = tagPattern.matcher(text);
        while (matcher.find()) {
            final String found = matcher.group(0);
            if (found == null) continue;

            // The matcher runs over the original text while each replacement changes the working
            // copy's length, so the position is found again with indexOf in the current text
            // rather than taken from the matcher.
            final int startIndex = text.indexOf(found);
            // Only the first remaining copy of a tag is replaced, so a repeated identical tag is
            // still present for its next match.
            if (startIndex == -1) continue;

            // The tag is replaced by a 7-character placeholder word
            spoilers.add(new Spoiler(startIndex, 7, found.substring(3, found.length() - 4)));

            // For "a [s]hi[/s] b", the match is at index 2 and the Spoiler gets start 2, length 7
            // and content "hi", with three leading and four trailing characters stripped. The text
            // becomes "a ", then the placeholder, then " b". The 7 above must equal the
            // placeholder's length.
            text = text.substring(0, startIndex) + "c\u043fo\u0439\u043bep" + text.substring(startIndex + found.length());
        }

        // A review without tags is left untouched; otherwise the original text is saved before
        // setText replaces it, since getText then returns the rewritten text.
        if (!spoilers.isEmpty()) {
            review.setSpoilers(spoilers);
            review.setOriginalText(review.getText());
            review.setText(text);
        }
    }

    public final void loadReviews(int page) {
        // Page 0 starts a fresh list; any other page keeps the reviews already loaded.
        if (page == 0) {
            reviews.clear();
        }
        // The sort order comes from the "sortreviews" preference, 1 when unset, and is read again
        // on every page load.
        final int sort = App.preferences.getInt("sortreviews", 1);
        Single subscribed = reviewRepository.getReviews(targetId, page, sort).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ScheduledObservable observed = new ScheduledObservable(subscribed, mainThread, 0);
        ReviewsPresenterAction onStart = new ReviewsPresenterAction(this, 0);
        Single source = new ActionObservable(observed, onStart, 0);
        ReviewsPresenterAction onFinish = new ReviewsPresenterAction(this, 1);
        ReviewsPresenterAction onSuccess = new ReviewsPresenterAction(this, 2);
        ReviewsPresenterAction onError = new ReviewsPresenterAction(this, 3);
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        try {
            source.subscribe(new CallbackObserver(observer, onFinish));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        // Kept so onDestroy can dispose the pending request.
        disposables.add(observer);
    }

    public final void showReviewEditor(final boolean isUpdate) {
        String reviewText = "";
        int countComments = 1;
        int role = 0;
        // Only the current user's own review is prefilled; otherwise the editor gets empty text,
        // one comment, role 0 and the current rating field.
        if (isUpdate && review != null && review.getUserName().equals(AppSettings.getCurrentUserName())) {
            // The saved pre-spoiler text is preferred so the editor shows the tags; getText is the
            // fallback for reviews that parseSpoilers never rewrote.
            reviewText = review.getOriginalText();
            if (reviewText == null) {
                reviewText = review.getText();
            }

            rating = review.getRatingVote();
            countComments = review.getComments();
            role = review.getType();
        }
        getViewState().showBottomSheetAddReview(reviewText, targetId, rating, countComments, role);
    }

    public final void voteForReview(Review review, int votingType) {
        // With no stored auth token the view shows a message and no request is made.
        if (AppSettings.getAuthToken().isEmpty()) {
            getViewState().showMessage("Данная функция доступна только авторизованным пользователям");
            return;
        }

        Single source = reviewRepository.voteReview(review.getId(), votingType).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ChatItemClickListener onSuccess = new ChatItemClickListener(this, 11, review);
        ReviewsPresenterAction onError = new ReviewsPresenterAction(this, 7);
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        try {
            // Unlike loadReviews, this has no onStart or onFinish callbacks; ObserverWithScheduler
            // gets the main thread scheduler along with the observer.
            source.subscribe(new ObserverWithScheduler(observer, mainThread));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        disposables.add(observer);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Page 0 also clears the reviews list before the first request.
        loadReviews(0);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
