/*
 * Shows one release's detail screen and serves as the view that DetailsPresenter drives through
 * the DetailsView methods. onCreateView inflates the layout, caches widget references in public
 * fields and wires adapters and click listeners, and the show methods then fill those widgets, so
 * they depend on onCreateView having run first. showReleaseInfo seeds local bookmark and per-list
 * counters. showEpisodeCount and showError then adjust those counters in place as the user's list
 * status changes, keeping the current and previous status so a failed change can be rolled back.
 * Clicks go to small listener objects that receive this fragment and an integer code. The rating,
 * complaint and age-confirmation dialogs are built each time they are needed.
 */
package com.evletia.adrama.ui.fragments.details;

import app.prefs.PrefsUtils;

import app.callbacks.CategoryViewFactory;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.result.ActivityResultLauncher;

import util.map.AppSettings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.evletia.adrama.App;
import com.evletia.adrama.R;
import com.evletia.adrama.model.Rating;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.ReleaseInfo;
import com.evletia.adrama.model.Screenshot;
import com.evletia.adrama.model.staff.Person;
import com.evletia.adrama.presentation.base.BaseReleaseActionPresenter;
import com.evletia.adrama.presentation.details.DetailsPresenter;
import com.evletia.adrama.ui.activities.ConnectionEditActivity;
import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.UserDialogClickListener;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import androidx.core.content.ContextCompat;

import app.dialogs.AlertDialogBuilder;
import app.dialogs.AlertParams;

import app.crop.DialogActionListener;

import java.util.List;

import adapter.AdapterItemHolder;
import adapter.MessageAdapter;

import moxy.presenter.InjectPresenter;

import app.listeners.DialogClickListener;

import app.ui.dispatch.ActionClickListener;

import app.json.JsonUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import sortmenu.BackPressHandler;

import base.AuthFragment;

import app.mvp.release.DetailsView;

import details.DetailsItemBinder;
import details.RatingDialogListener;
import details.ScheduleViewUpdater;

public class DetailsFragment extends AuthFragment implements DetailsView, BackPressHandler {
    public static final int DEFAULT_WATCH_LIST = 0;
    /**
     * Moxy fills this field through DetailsFragment$$PresentersBinder, which lists it under the
     * name presenter; it has package access rather than private so that generated code in this
     * package can reach it.
     */
    @InjectPresenter
    DetailsPresenter presenter;
    /**
     * Labels for watch-list statuses, indexed by status value: showEpisodeCount and showError read
     * watchListNames[status], so R.array.watch_list needs an entry for each status the presenter
     * can send, with index 0 used when the release is in no list.
     */
    public String[] watchListNames;

    public RoundedImageView poster;
    public MaterialButton watchButton;
    public AppCompatImageView posterBack;
    public TextView titleView, infoView, messageView;
    public ImageView voteIcon, favoriteIcon, bookmarkIcon;
    public TextView voteTitle, favoriteTitle, bookmarkTitle, reviewsTitle, commentsTitle;
    public ExpandableTextView synopsisView;
    public LinearLayout translationContainer;
    public LinearLayout parentLayout;
    public LinearLayout watchListContainer;
    public LinearLayout genreContainer;
    public LinearLayout tagsContainer;
    public ProgressBar loadingView;
    public LinearLayout contentContainer;
    public RelativeLayout castContainer;
    public TextView castAllButton;
    public RelativeLayout crewContainer;
    public TextView crewAllButton;
    public LinearLayout ratingContainer;
    public TextView ratingGrade, ratingVotes;
    public RatingBar ratingBar;
    public LinearProgressIndicator ratingProgress1, ratingProgress2, ratingProgress3, ratingProgress4, ratingProgress5;
    public TextView ratingVote1Count, ratingVote2Count, ratingVote3Count, ratingVote4Count, ratingVote5Count;
    public LinearProgressIndicator watchListProgress1, watchListProgress2, watchListProgress3, watchListProgress4, watchListProgress5;
    public TextView watchList1Count, watchList2Count, watchList3Count, watchList4Count, watchList5Count;
    public RecyclerView screenshotsView;
    public MessageAdapter screenshotAdapter;
    public LinearLayout similarEmptyContainer;
    public RelativeLayout similarContainer;
    public LinearLayout scheduleContainer;
    public LinearLayout dayOfWeeksContainer;
    /**
     * Status before the latest showEpisodeCount call; showError hands it back to showEpisodeCount
     * to undo a change that failed.
     */
    public int previousWatchListStatus = 0;
    /**
     * Current watch-list status: 0 means the release is in no list, and 1 to 5 match the five
     * watchList counters.
     */
    public int watchListStatus = 0;
    public MessageAdapter castAdapter;
    public MessageAdapter crewAdapter;
    public MessageAdapter connectionAdapter;
    public MessageAdapter similarAdapter;
    /**
     * Last vote received in showRating, 0 when the user has not voted; it presets the dialog's
     * rating bar in showRatingDetails.
     */
    public int userRating = 0;
    public PopupMenu popupMenu;

    public int iconColor;
    public int agreePositiveColor;
    public int agreeNegativeColor;
    public String category;
    public String releaseName;
    /**
     * Per-list totals loaded in showReleaseInfo and then shifted by one in updateWatchListCounts
     * as the user's status changes, so the bars update without a reload.
     */
    public int watchList1Total;
    public int watchList2Total;
    public int watchList3Total;
    public int watchList4Total;
    public int watchList5Total;
    /**
     * Total bookmark count; it is the denominator for the watch-list bars and decides whether
     * watchListContainer is shown.
     */
    public int bookmarksCount;
    public FrameLayout actionsContainer;
    public View actionsPlaceholder;
    public View actionsView;
    /**
     * Both launchers are registered during field initialization, which runs while the fragment is
     * constructed. registerForActivityResult must be called before the fragment is created, so
     * moving it into a click handler would throw IllegalStateException. The two callbacks differ
     * only in the integer passed to DetailsActivityResultCallback.
     */
    public final ActivityResultLauncher resultLauncher =
            registerForActivityResult(new StartActivityForResult(), new DetailsActivityResultCallback(this, 0));
    public final ActivityResultLauncher shareLauncher =
            registerForActivityResult(new StartActivityForResult(), new DetailsActivityResultCallback(this, 1));

    /**
     * Static, taking the fragment as an argument; its only action is presenter.unsubscribeAll.
     */
    public static void retryLoad(DetailsFragment detailsFragment) {
        detailsFragment.presenter.unsubscribeAll();
    }

    /**
     * Sends the dialog text as typed, untrimmed, to presenter.createReport; an empty field passes
     * an empty string.
     */
    public static void submitComplaint(DetailsFragment detailsFragment, EditText editText) {
        detailsFragment.presenter.createReport(editText.getText().toString());
    }

    /**
     * Returns the same injected instance, typed as its BaseReleaseActionPresenter supertype.
     */
    @Override
    public BaseReleaseActionPresenter getPresenter() {
        return presenter;
    }

    /**
     * Renders a label followed by a count, with the count raised and shrunk. For str "Отзывы" and
     * i 12, both spans start at index 6, just past the label, and run to the end, so everything
     * concat appended after the label is drawn at 70% size in superscript.
     */
    public static void setCountText(TextView textView, String str, int i) {
        String text = JsonUtils.concat(str, " ", String.valueOf(i));
        SpannableString spannableString = new SpannableString(text);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE: text inserted at the span's end would take
        // on the style, while text inserted at its start would not.
        spannableString.setSpan(new SuperscriptSpan(), str.length(), text.length(), 33);
        spannableString.setSpan(new RelativeSizeSpan(0.7f), str.length(), text.length(), 33);
        textView.setText(spannableString);
    }

    /**
     * Turns a count into a bar value, where i is the total and i2 the part. A part of 0 returns 0
     * whatever the total; otherwise 4 is added to the integer percentage before the cast, so 50 of
     * 200 gives 25 + 4 = 29.
     */
    public static int calculatePercent(int i, int i2) {
        if (i2 == 0) return 0;
        // i2 * 100 / i runs in int arithmetic, so the percentage is truncated before the 4 is
        // added: 1 of 3 gives 33, then 37.
        return (int) (i2 * 100 / i + 4f);
    }

    /**
     * Reads resources and colors before any view exists, so they are ready whenever the show
     * methods run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.watchListNames = getResources().getStringArray(R.array.watch_list);

        // requireActivity is cast to MainActivity to read its night-mode flag, so hosting this
        // fragment in any other activity throws ClassCastException here; the flag picks between
        // the night and day icon color.
        boolean isNightMode = ((MainActivity) requireActivity()).isNightMode();
        int colorResId = isNightMode ? R.color.night_icon : R.color.icon;
        this.iconColor = ContextCompat.getColor(requireContext(), colorResId);
        this.agreePositiveColor = ContextCompat.getColor(requireContext(), R.color.agreePositive);
        this.agreeNegativeColor = ContextCompat.getColor(requireContext(), R.color.agreeNegative);
    }

    /**
     * Inflates the screen, stores each widget the show methods use in a field, and wires the
     * listeners and adapters. The show methods call methods on these fields without null checks,
     * so each lookup must match an id in the inflated layout.
     */
    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; viewGroup is still passed so the root's layout parameters are
        // resolved.
        View inflate = layoutInflater.inflate(R.layout.fragment_details, viewGroup, false);

        int placeholderId;
        int actionsLayoutId;
        // Handles two layout variants: one has a Toolbar that carries navigation and the release
        // menu, and the other has separate back and more buttons instead. Each branch checks for
        // null, so either variant inflates without error.
        Toolbar toolbar = inflate.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent);
            toolbar.setNavigationOnClickListener(new DetailsClickListener(this, 0));
            toolbar.inflateMenu(R.menu.release_menu);
            toolbar.setOnMenuItemClickListener(new DetailsItemBinder(this, 4));
            // The connection-edit menu item is made visible only when AppSettings.getUserRole()
            // exceeds 1; otherwise it keeps the visibility set in the menu resource.
            if (AppSettings.getUserRole() > 1) {
                toolbar.getMenu().findItem(R.id.menu_connection_edit).setVisible(true);
            }
        } else {
            ImageButton imageButton = inflate.findViewById(R.id.back);
            if (imageButton != null)
                imageButton.setOnClickListener(new DetailsClickListener(this, 3));
            ImageButton imageButton2 = inflate.findViewById(R.id.more);
            if (imageButton2 != null) {
                imageButton2.setOnClickListener(new ActionClickListener(this, 8, imageButton2));
            }
        }
        poster = inflate.findViewById(R.id.poster);
        posterBack = inflate.findViewById(R.id.poster_back);
        watchButton = inflate.findViewById(R.id.item_watch);
        watchButton.setOnClickListener(new DetailsClickListener(this, 4));
        // The watch button is only ever made visible here, when the online preference is true;
        // nothing hides it, so its default visibility comes from the layout.
        if (App.prefs.getBoolean("online", false)) {
            watchButton.setVisibility(View.VISIBLE);
        }

        actionsContainer = inflate.findViewById(R.id.main_container_actions);
        // The release_detail_actions setting picks the action-bar style: the default "1", and only
        // that value, selects the old layouts, and any other string selects the new ones. The
        // placeholder and the real view always come as a matching pair.
        if (App.settings.getString("release_detail_actions", "1").equals("1")) {
            placeholderId = R.layout.item_release_detail_actions_old_placeholder;
            actionsLayoutId = R.layout.item_release_detail_actions_old;
        } else {
            placeholderId = R.layout.item_release_detail_actions_new_placeholder;
            actionsLayoutId = R.layout.item_release_detail_actions_new;
        }
        // Both views are inflated without a parent and stacked in the same FrameLayout.
        // showReleaseInfo later hides the placeholder and shows actionsView, so the visibility
        // each layout starts with decides what appears before data arrives.
        actionsPlaceholder = layoutInflater.inflate(placeholderId, null);
        actionsView = layoutInflater.inflate(actionsLayoutId, null);
        actionsContainer.addView(actionsPlaceholder);
        actionsContainer.addView(actionsView);

        // Release Actions
        actionsView.findViewById(R.id.item_vote_rating).setOnClickListener(new DetailsClickListener(this, 5));
        actionsView.findViewById(R.id.item_favorite).setOnClickListener(new DetailsClickListener(this, 6));
        actionsView.findViewById(R.id.item_bookmark).setOnClickListener(new DetailsClickListener(this, 7));
        actionsView.findViewById(R.id.item_reviews).setOnClickListener(new DetailsClickListener(this, 8));
        actionsView.findViewById(R.id.item_comments).setOnClickListener(new DetailsClickListener(this, 9));
        // Icons and titles are looked up inside actionsView rather than the root because they
        // belong to whichever actions layout was chosen above, so both variants must define these
        // ids.
        voteIcon = actionsView.findViewById(R.id.icon_vote_rating);
        favoriteIcon = actionsView.findViewById(R.id.icon_favorite);
        bookmarkIcon = actionsView.findViewById(R.id.icon_bookmark);
        voteTitle = actionsView.findViewById(R.id.title_vote_rating);
        favoriteTitle = actionsView.findViewById(R.id.title_favorite);
        bookmarkTitle = actionsView.findViewById(R.id.title_bookmark);
        reviewsTitle = actionsView.findViewById(R.id.title_reviews);
        commentsTitle = actionsView.findViewById(R.id.title_comments);

        translationContainer = inflate.findViewById(R.id.item_translation_completed);
        titleView = inflate.findViewById(R.id.item_title);
        infoView = inflate.findViewById(R.id.item_info);
        synopsisView = inflate.findViewById(R.id.item_synopsis);
        messageView = inflate.findViewById(R.id.item_message);
        parentLayout = inflate.findViewById(R.id.item_parent);
        watchListContainer = inflate.findViewById(R.id.watchListContainer);
        genreContainer = inflate.findViewById(R.id.item_genre_container);
        tagsContainer = inflate.findViewById(R.id.item_tags_container);
        loadingView = inflate.findViewById(R.id.item_loading);
        castContainer = inflate.findViewById(R.id.conCast);
        castAllButton = inflate.findViewById(R.id.cast_all);
        crewContainer = inflate.findViewById(R.id.conCrew);
        crewAllButton = inflate.findViewById(R.id.crew_all);
        contentContainer = inflate.findViewById(R.id.conContainer);
        ratingContainer = inflate.findViewById(R.id.ratingContainer);
        ratingGrade = inflate.findViewById(R.id.ratingGrade);
        ratingVotes = inflate.findViewById(R.id.ratingVotes);
        ratingBar = inflate.findViewById(R.id.ratingBar);
        ratingProgress1 = inflate.findViewById(R.id.rating_progress_1);
        ratingProgress2 = inflate.findViewById(R.id.rating_progress_2);
        ratingProgress3 = inflate.findViewById(R.id.rating_progress_3);
        ratingProgress4 = inflate.findViewById(R.id.rating_progress_4);
        ratingProgress5 = inflate.findViewById(R.id.rating_progress_5);
        ratingVote1Count = inflate.findViewById(R.id.rating_vote_1_count);
        ratingVote2Count = inflate.findViewById(R.id.rating_vote_2_count);
        ratingVote3Count = inflate.findViewById(R.id.rating_vote_3_count);
        ratingVote4Count = inflate.findViewById(R.id.rating_vote_4_count);
        ratingVote5Count = inflate.findViewById(R.id.rating_vote_5_count);
        watchListProgress1 = inflate.findViewById(R.id.watch_list_progress_1);
        watchListProgress2 = inflate.findViewById(R.id.watch_list_progress_2);
        watchListProgress3 = inflate.findViewById(R.id.watch_list_progress_3);
        watchListProgress4 = inflate.findViewById(R.id.watch_list_progress_4);
        watchListProgress5 = inflate.findViewById(R.id.watch_list_progress_5);
        watchList1Count = inflate.findViewById(R.id.watch_list_1_count);
        watchList2Count = inflate.findViewById(R.id.watch_list_2_count);
        watchList3Count = inflate.findViewById(R.id.watch_list_3_count);
        watchList4Count = inflate.findViewById(R.id.watch_list_4_count);
        watchList5Count = inflate.findViewById(R.id.watch_list_5_count);

        (
                screenshotAdapter = new MessageAdapter()).addItemHolder(new AdapterItemHolder(
                R.layout.item_screenshot, Screenshot.class,
                new CategoryViewFactory(15)
        ));
        // Screenshots use a single holder for Screenshot items, bound through CategoryViewFactory
        // with code 15; showReleaseInfo makes the list visible only when it receives a non-empty
        // list.
        screenshotsView = inflate.findViewById(R.id.rvScreenshots);
        screenshotsView.setAdapter(screenshotAdapter);

        contentContainer = inflate.findViewById(R.id.conContainer);
        similarEmptyContainer = inflate.findViewById(R.id.similarEmptyContainer);
        inflate.findViewById(R.id.similarAdd).setOnClickListener(new DetailsClickListener(this, 1));
        inflate.findViewById(R.id.similarAddMore).setOnClickListener(new DetailsClickListener(this, 2));
        similarContainer = inflate.findViewById(R.id.similarContainer);
        // Kept in a local variable because its adapter is attached at the end of the method, after
        // similarAdapter is built.
        RecyclerView similarRecycler = inflate.findViewById(R.id.similarRv);
        scheduleContainer = inflate.findViewById(R.id.scheduleContainer);
        dayOfWeeksContainer = inflate.findViewById(R.id.item_day_of_weeks_container);

        (
                castAdapter = new MessageAdapter()).addItemHolder(new AdapterItemHolder(
                R.layout.item_person, Person.class,
                new DetailsItemBinder(this, 0)
        ));
        ((RecyclerView) inflate.findViewById(R.id.cast)).setAdapter(castAdapter);
        (crewAdapter = new MessageAdapter()).addItemHolder(new AdapterItemHolder(
                R.layout.item_person, Person.class,
                new DetailsItemBinder(this, 1)
        ));
        ((RecyclerView) inflate.findViewById(R.id.crew)).setAdapter(crewAdapter);
        (connectionAdapter = new MessageAdapter()).addItemHolder(new AdapterItemHolder(
                R.layout.item_connection, Release.class,
                new DetailsItemBinder(this, 2)
        ));
        ((RecyclerView) inflate.findViewById(R.id.connection)).setAdapter(connectionAdapter);
        (similarAdapter = new MessageAdapter()).addItemHolder(new AdapterItemHolder(
                R.layout.item_release_smilar, Release.class,
                new DetailsItemBinder(this, 3)
        ));
        // Each of the four person and release lists has its own MessageAdapter with one holder.
        // Cast and crew share the item_person layout but use DetailsItemBinder codes 0 and 1, and
        // connections and similar releases bind Release items with codes 2 and 3.
        similarRecycler.setAdapter(similarAdapter);
        return inflate;
    }

    /**
     * Shows the cast block and replaces the adapter's items with list; i is the full cast count,
     * which can exceed the loaded list. Nothing here hides the container or the All button, so
     * once shown they stay visible across later calls.
     */
    @Override
    public void showCast(int i, List<Person> list) {
        castContainer.setVisibility(View.VISIBLE);
        castAdapter.setItems(list);
        castAdapter.notifyDataSetChanged();
        // "All" appears only when the total i exceeds the loaded items, and it shows that total as
        // its text. showCrew below applies the same rule to the crew list.
        if (i > list.size()) {
            castAllButton.setVisibility(View.VISIBLE);
            castAllButton.setText(String.valueOf(i));
            castAllButton.setOnClickListener(new DetailsClickListener(this, 10));
        }
    }

    /**
     * Same as showCast, but for the crew list, with DetailsClickListener code 11 on its All
     * button.
     */
    @Override
    public void showCrew(int i, List<Person> list) {
        crewContainer.setVisibility(View.VISIBLE);
        crewAdapter.setItems(list);
        crewAdapter.notifyDataSetChanged();
        if (i > list.size()) {
            crewAllButton.setVisibility(View.VISIBLE);
            crewAllButton.setText(String.valueOf(i));
            crewAllButton.setOnClickListener(new DetailsClickListener(this, 11));
        }
    }

    /**
     * Only hides the loading indicator; the content views keep their current state.
     */
    @Override
    public void hideContent() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Only shows the loading indicator again; no widget or adapter is cleared.
     */
    @Override
    public void clearViews() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage2(String str) {
        // beginDelayedTransition has to run before the changes so the message appearing inside
        // parentLayout is animated; messageView must be a descendant of parentLayout for that to
        // happen.
        TransitionManager.beginDelayedTransition(parentLayout);
        messageView.setText(str);
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Updates the user's vote on the action bar and, for releases with enough votes, fills the
     * distribution block.
     */
    @Override
    public void showRating(Rating rating) {
        // The icon switches to a filled star only on the first non-zero vote, while userRating is
        // still 0; no branch switches it back, so a later vote of 0 leaves the star in place.
        if (this.userRating == 0 && rating.getVoted() > 0) {
            voteIcon.setImageResource(R.drawable.ic_star);
        }
        // voted 4 gives the title "Моя оценка 4"; a vote of 0 or less gives "Оценить".
        voteTitle.setText((rating.getVoted() > 0) ? "Моя оценка " + rating.getVoted() : "Оценить");
        this.userRating = rating.getVoted();

        // The block appears only above 50 votes, strictly: with exactly 50 it keeps its layout
        // visibility. Each bar is that star's share of getVoteCount; for example, 120 votes with
        // 60 five-star votes gives 60 * 100 / 120 = 50, plus 4, which is 54.
        if (rating.getVoteCount() > 50) {
            ratingContainer.setVisibility(View.VISIBLE);
            ratingGrade.setText(String.valueOf(rating.getRating()));
            ratingVotes.setText(String.valueOf(rating.getVoteCount()));
            ratingBar.setRating(rating.getRating());

            // Обновление значений оценок
            ratingProgress1.setProgress(calculatePercent(rating.getVoteCount(), rating.getVoteOneCount()));
            ratingProgress2.setProgress(calculatePercent(rating.getVoteCount(), rating.getVoteTwoCount()));
            ratingProgress3.setProgress(calculatePercent(rating.getVoteCount(), rating.getVoteThreeCount()));
            ratingProgress4.setProgress(calculatePercent(rating.getVoteCount(), rating.getVoteFourCount()));
            ratingProgress5.setProgress(calculatePercent(rating.getVoteCount(), rating.getVoteFiveCount()));

            ratingVote1Count.setText(String.valueOf(rating.getVoteOneCount()));
            ratingVote2Count.setText(String.valueOf(rating.getVoteTwoCount()));
            ratingVote3Count.setText(String.valueOf(rating.getVoteThreeCount()));
            ratingVote4Count.setText(String.valueOf(rating.getVoteFourCount()));
            ratingVote5Count.setText(String.valueOf(rating.getVoteFiveCount()));
        }
    }

    /**
     * 0 means not in favorites and shows the outline heart with the add label; any other value,
     * including a negative one, shows the filled heart.
     */
    @Override
    public void updateFavorite(int favorite) {
        if (favorite == 0) {
            favoriteIcon.setImageResource(R.drawable.ic_favorite_heart);
            favoriteTitle.setText("В избранное");
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_favorite_heart_fill);
            favoriteTitle.setText("Избранное");
        }
    }

    /**
     * Moves one count between lists: the total for switchW, the new status, goes up by one, and
     * the total for w, the old status, goes down. Values outside 1 to 5, including 0 for no list,
     * change nothing. Moving from 2 to 4 raises watchList4Total and lowers watchList2Total, while
     * adding from 0 to 3 only raises watchList3Total.
     */
    public void updateWatchListCounts(int switchW, int w) {
        switch (switchW) {
            case 1:
                watchList1Total++;
                break;
            case 2:
                watchList2Total++;
                break;
            case 3:
                watchList3Total++;
                break;
            case 4:
                watchList4Total++;
                break;
            case 5:
                watchList5Total++;
                break;
        }

        switch (w) {
            case 1:
                watchList1Total--;
                break;
            case 2:
                watchList2Total--;
                break;
            case 3:
                watchList3Total--;
                break;
            case 4:
                watchList4Total--;
                break;
            case 5:
                watchList5Total--;
                break;
        }
    }

    /**
     * Applies watch-list status w. It shifts the current status into previousWatchListStatus,
     * relabels the bookmark action, adjusts bookmarksCount and the per-list totals, and then
     * redraws the bars.
     */
    @Override
    public void showEpisodeCount(int w) {
        previousWatchListStatus = watchListStatus;
        watchListStatus = w;
        // w indexes watchListNames directly, so it must be within that array's bounds.
        bookmarkTitle.setText(watchListNames[w]);
        // Joining a list from none adds one bookmark and switches to the filled icon, and leaving
        // all lists does the reverse. For example, with bookmarksCount 10 and status 0, w = 3
        // gives 11 bookmarks and raises watchList3Total by one.
        if (watchListStatus > 0 && previousWatchListStatus == 0) {
            bookmarksCount++;
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
            updateWatchListCounts(watchListStatus, previousWatchListStatus);
        } else if (watchListStatus == 0 && previousWatchListStatus > 0) {
            bookmarksCount--;
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_plus);
            updateWatchListCounts(watchListStatus, previousWatchListStatus);
        } else {
            // A move between two lists only shifts the per-list totals. When both statuses are
            // equal and non-zero, updateWatchListCounts adds and removes one on the same total,
            // leaving it unchanged; when both are 0, nothing changes.
            if (watchListStatus > 0 || previousWatchListStatus > 0) {
                updateWatchListCounts(watchListStatus, previousWatchListStatus);
            }
        }

        // The bars use bookmarksCount as the total: with 11 bookmarks and watchList3Total 5, the
        // third bar gets 5 * 100 / 11 = 45, plus 4, which is 49. At 0 or fewer bookmarks the block
        // is hidden and calculatePercent is not reached.
        if (bookmarksCount > 0) {
            watchListContainer.setVisibility(View.VISIBLE);

            watchListProgress1.setProgress(calculatePercent(bookmarksCount, watchList1Total));
            watchListProgress2.setProgress(calculatePercent(bookmarksCount, watchList2Total));
            watchListProgress3.setProgress(calculatePercent(bookmarksCount, watchList3Total));
            watchListProgress4.setProgress(calculatePercent(bookmarksCount, watchList4Total));
            watchListProgress5.setProgress(calculatePercent(bookmarksCount, watchList5Total));

            watchList1Count.setText(String.valueOf(watchList1Total));
            watchList2Count.setText(String.valueOf(watchList2Total));
            watchList3Count.setText(String.valueOf(watchList3Total));
            watchList4Count.setText(String.valueOf(watchList4Total));
            watchList5Count.setText(String.valueOf(watchList5Total));
        } else {
            watchListContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the rating dialog on each call: str is the title, str2 is the negative button's
     * label, and i is handed to that button's RatingDialogListener.
     */
    @Override
    public void showRatingDetails(int i, String str, String str2) {
        // Returns without showing anything when the fragment is not attached, since the dialog
        // needs the activity's inflater and context.
        if (getActivity() == null) {
            return;
        }

        RatingBar ratingBar;
        View inflate = requireActivity().getLayoutInflater().inflate(R.layout.dialog_rating_bar, null);
        (ratingBar = inflate.findViewById(R.id.ratingBar)).setRating(userRating);
        // Changes on the bar go to DetailsRatingBarListener, while the negative button goes to
        // RatingDialogListener with code 0; no positive button is set.
        ratingBar.setOnRatingBarChangeListener(new DetailsRatingBarListener(this));
        AlertDialogBuilder onCancelListener = new AlertDialogBuilder(requireActivity(), R.style.AlertDialogCustom).setTitle(str).setView(inflate);
        onCancelListener.setNegativeButton(str2, new RatingDialogListener(this, i, 0));
        onCancelListener.create().show();
    }

    /**
     * Fills the description, tags, screenshots and counters, then reveals the real action bar and
     * applies the rating, the watch-list status and the favorite state.
     */
    @Override
    public void showReleaseInfo(Release release, ReleaseInfo releaseInfo) {
        if (releaseInfo.getDescription() != null)
            synopsisView.setText(AppSettings.fromHtml(releaseInfo.getDescription()));

        // Tags arrive as one comma-separated string, and a null value or a single-character value
        // adds no chips. Chips are appended to tagsContainer without clearing it first.
        String tags = releaseInfo.getTags();
        if (tags != null && tags.length() > 1) {
            for (final String str2 : tags.split(",")) {
                // The click listener gets the trimmed tag, but the chip text comes from the
                // untrimmed piece, so "a, b" shows " b" while the listener receives "b".
                final String strTag = str2.trim();
                Chip chip = (Chip) LayoutInflater.from(requireContext()).inflate(R.layout.item_chip, tagsContainer, false);
                chip.setText(str2);
                chip.setOnClickListener(new DetailsTagClickListener(this, strTag, 1));
                DetailsFragment.this.tagsContainer.addView(chip);
            }
        }
        // Screenshots replace the adapter's items only when the list is non-null and non-empty;
        // otherwise the view keeps its previous visibility and items.
        if (releaseInfo.getScreenshots() != null && !releaseInfo.getScreenshots().isEmpty()) {
            screenshotsView.setVisibility(View.VISIBLE);
            this.screenshotAdapter.setItems(releaseInfo.getScreenshots());
            screenshotAdapter.notifyDataSetChanged();
        }

        // Счетчики
        bookmarksCount = releaseInfo.getBookmarksCount();

        // These totals must be set before the showEpisodeCount call below, which adjusts them in
        // place. Because it compares against the fragment's current status, a first call with
        // status 0 and a release already in list 2 adds one to bookmarksCount and to
        // watchList2Total on top of the loaded values.
        watchList1Total = releaseInfo.getWatchList1Count();
        watchList2Total = releaseInfo.getWatchList2Count();
        watchList3Total = releaseInfo.getWatchList3Count();
        watchList4Total = releaseInfo.getWatchList4Count();
        watchList5Total = releaseInfo.getWatchList5Count();
        // The placeholder is hidden and the actions view shown only here, so the action buttons
        // appear once release info has arrived.
        actionsPlaceholder.setVisibility(View.GONE);
        actionsView.setVisibility(View.VISIBLE);
        showRating(releaseInfo.getRating());
        showEpisodeCount(release.getWatchList());
        updateFavorite(release.isFavorite());

        // setCountText produces labels like "Отзывы 12", with the count in small superscript.
        setCountText(reviewsTitle, "Отзывы", releaseInfo.getReviewsCount());
        setCountText(commentsTitle, "Комменты", releaseInfo.getCommentsCount());
    }

    /**
     * Loads the poster into both image views, then builds the title, the info line, the
     * translation badges and the genre chips.
     */
    @Override
    public void showRelease(Release release) {
        // fit() makes Picasso wait until the target view has been measured and scale the image to
        // its size, and centerCrop fills the view by cropping overflow; both requests load the
        // same poster.
        RequestCreator posterRequest = Picasso.get().load(release.getPoster());
        posterRequest.fit();
        posterRequest.centerCrop();
        posterRequest.into(poster);

        String poster3 = release.getPoster();
        AppCompatImageView posterBack = this.posterBack;
        RequestCreator posterBackRequest = Picasso.get().load(poster3);
        posterBackRequest.fit();
        posterBackRequest.centerCrop();
        posterBackRequest.into(posterBack);

        category = release.getCategory();
        releaseName = release.getName();
        releaseName = release.getName();
        // With an English name the title reads name, slash, English name, as in "A / B"; without
        // one it is just the name.
        titleView.setText((release.getEname() != null) ?
                PrefsUtils.startBuilderWith(release.getName(), " / ").append(release.getEname()).toString() : release.getName());

        // The info line is built as markup: optional production followed by a comma, then the year
        // with "год", then episodes and minutes only when each is non-null.
        StringBuilder korochi = PrefsUtils.startBuilder(
                release.getProduction() != null ? release.getProduction() + ", " : "");
        korochi.append(release.getYear()).append(" год");

        if (release.getEpisodes() != null) {
            korochi.append(", ").append(release.getEpisodes()).append(" эп.");
        }

        if (release.getTime() != null) {
            korochi.append(", ").append(release.getTime()).append(" мин.");
        }

        // A negative restriction is left out. Otherwise the age gets a color by band: 18 and up
        // red, 12 to 17 "#F7E230", below 12 green, so 16 gives "16+" in "#F7E230".
        if (release.getRestrict() >= 0) {
            int restrict = release.getRestrict();
            String color = restrict >= 18 ? "red" : restrict >= 12 ? "#F7E230" : "green";
            korochi.append(", <font color='").append(color).append("'>").append(restrict).append("+</font>");
        }

        // BufferType.SPANNABLE keeps the converted markup as a Spannable inside the TextView.
        infoView.setText(AppSettings.fromHtml(korochi.toString()), TextView.BufferType.SPANNABLE);

        // A negative value adds no badges and leaves the container as the layout has it. A value
        // of 0 adds only the auto-translation badge, 1 adds subtitles, 2 adds voice-over, and 3
        // adds both subtitles and voice-over; any other positive value shows the container empty.
        // Badges are appended and never cleared.
        if (release.getTranslateCompleted() >= 0) {
            translationContainer.setVisibility(View.VISIBLE);

            int voice = release.getTranslateCompleted();
            if (voice == 0) {
                translationContainer.addView(createTranslationItem(R.drawable.ic_translate, "Автоперевод"));
            } else {
                if (voice == 1 || voice == 3) {
                    translationContainer.addView(createTranslationItem(R.drawable.ic_subtitles, "Субтитры"));
                }
                if (voice == 2 || voice == 3) {
                    translationContainer.addView(createTranslationItem(R.drawable.ic_voice, "Озвучка"));
                }
            }
        }

        // Genres follow the same rules as tags in showReleaseInfo: comma-separated, skipped when
        // null or one character long, and trimmed only for the listener, which gets code 0 instead
        // of 1.
        if (release.getGenre() != null && release.getGenre().length() > 1) {
            for (String genre : release.getGenre().split(",")) {
                String strGenre = genre.trim();
                Chip chip = (Chip) LayoutInflater.from(requireContext()).inflate(R.layout.item_chip, genreContainer, false);
                chip.setText(genre);
                chip.setOnClickListener(new DetailsTagClickListener(this, strGenre, 0));
                genreContainer.addView(chip);
            }
        }
    }

    /**
     * Reports a failed watch-list change and rolls it back. The message depends on the attempted
     * status: the named list, removal from bookmarks, or a generic add message when both statuses
     * are 0.
     */
    @Override
    public void showError() {
        String msg;
        if (watchListStatus > 0) {
            msg = PrefsUtils.appendToString(new StringBuilder("Не удалось добавить в список «"), watchListNames[watchListStatus], "»");
        } else {
            if (watchListStatus == 0 && previousWatchListStatus > 0) {
                msg = "Не удалось удалить из закладок";
            } else {
                msg = "Не удалось добавить в список";
            }
        }
        showMessage(msg);

        // Reapplying the previous status reverses the counters. For example, after a failed move
        // from 0 to 2, the list-name message is shown, then showEpisodeCount(0) sees a change from
        // 2 to 0 and lowers bookmarksCount and watchList2Total back to their earlier values.
        showEpisodeCount(previousWatchListStatus);
    }

    @Override
    public void showSimilar(List<Release> list) {
        // A null or empty list shows the empty-state block but does not hide similarContainer, so
        // a container shown by an earlier call stays visible.
        if (list == null || list.isEmpty()) {
            similarEmptyContainer.setVisibility(View.VISIBLE);
        } else {
            similarEmptyContainer.setVisibility(View.GONE);
            similarContainer.setVisibility(View.VISIBLE);
            similarAdapter.setItems(list);
            similarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the connection list and makes contentContainer visible.
     */
    @Override
    public void showGenres(List<Release> list) {
        contentContainer.setVisibility(View.VISIBLE);
        connectionAdapter.setItems(list);
        connectionAdapter.notifyDataSetChanged();
    }

    /**
     * Both schedule methods post a ScheduleViewUpdater to the UI thread, with code 0 here and 1 in
     * showReleases, so they can be called from a background thread; requireActivity throws if the
     * fragment is detached at that moment.
     */
    @Override
    public void showFavorites(final List list) {
        requireActivity().runOnUiThread(new ScheduleViewUpdater(this, list, 0));
    }

    @Override
    public void showReleases(final List list) {
        requireActivity().runOnUiThread(new ScheduleViewUpdater(this, list, 1));
    }

    /**
     * Inflates one translation badge from drawable id i, passing translationContainer as parent so
     * layout parameters are resolved, but without attaching it; the caller adds the badge.
     */
    public View createTranslationItem(int i, String str) {
        LayoutInflater from = LayoutInflater.from(requireContext());
        View inflate = from.inflate(R.layout.item_translate_completed, translationContainer, false);
        Drawable drawable = requireContext().getDrawable(i);
        ((ImageView) inflate.findViewById(R.id.icon)).setImageDrawable(drawable);
        ((TextView) inflate.findViewById(R.id.title)).setText(str);
        return inflate;
    }

    /**
     * Calls presenter.unsubscribeAll and always returns true, whatever state the screen is in.
     */
    @Override
    public boolean onBackPressed() {
        presenter.unsubscribeAll();
        return true;
    }

    /**
     * The release id comes from the fragment arguments under extra_release_id: requireArguments
     * throws if the fragment has no arguments, and a missing key yields 0. The intent goes through
     * shareLauncher, so the editor's result reaches DetailsActivityResultCallback with code 1.
     */
    public void openConnectionEdit() {
        final Intent intent = new Intent(requireContext(), ConnectionEditActivity.class);
        intent.putExtra("id", requireArguments().getInt("extra_release_id"));
        this.shareLauncher.launch(intent);
    }

    public void shareRelease() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", this.releaseName + "\nhttps://release-site.example/release/" + requireArguments().getInt("extra_release_id"));
        intent.setType("text/plain");
        // startActivity throws ActivityNotFoundException when no app handles ACTION_SEND; the
        // catch shows a toast with duration 0, which is Toast.LENGTH_SHORT, instead of crashing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(requireContext(), "Ничего не найдено", 0).show();
        }
    }

    /**
     * Builds the complaint dialog: the positive button passes the EditText to
     * UserDialogClickListener with code 3, and the negative button has no listener.
     */
    public void showReportDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_report, null);
        final EditText editText = (EditText) dialogView.findViewById(R.id.text);
        editText.requestFocus();
        AlertDialogBuilder onCancelListener = new AlertDialogBuilder(requireContext(), R.style.AlertDialogCustom)
                .setTitle("Жалоба").setView(dialogView);
        onCancelListener.setPositiveButton("Отправить", new UserDialogClickListener(this, 3, editText));
        onCancelListener.setNegativeButton("Отмена", null);
        Dialog dialog = onCancelListener.create();

        // If the dialog has no window it is never shown, since the soft input mode below needs the
        // window.
        if (dialog.getWindow() == null) {
            return;
        }
        // Mode 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard opens with the dialog for the
        // focused text field.
        dialog.getWindow().setSoftInputMode(5);
        dialog.show();
    }

    /**
     * Shows an age-confirmation dialog with cancelable set to false in the builder's params, so it
     * is meant to close only through its buttons.
     */
    @Override
    public void showLoading() {
        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext(), R.style.AlertDialogCustom).setTitle("Внимание!");
        AlertParams params = builder.params;
        params.message = "Данный релиз может содержать ненормативную лексику, сексуальные сцены откровенного характера, а также жестокость и насилие.\n\nВам уже есть 18 лет?";
        params.cancelable = false;
        // The "Нет" answer sits on the positive button with DialogActionListener code 5, and "Да"
        // sits on the negative button with DialogClickListener code 2, so any change to one
        // answer's handling has to follow the label, not the button role.
        builder.setPositiveButton("Нет", new DialogActionListener(5, this));
        builder.setNegativeButton("Да", new DialogClickListener(2));
        builder.show();
    }
}
