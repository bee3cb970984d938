/*
 * Bundles many Moxy view commands into one class: each constructor stores a numeric type and a
 * payload, and apply later switches on that type to cast the target view to one interface and call
 * one of its methods with the payload. Java picks the constructor, and so the stored type, from
 * the static types of the call's arguments. Each constructor also fixes the tag string and
 * strategy class handed to the superclass, which tell Moxy how to queue the command. apply casts
 * without checking, so a command may only reach a view that implements the interface its type
 * expects.
 */
package app.catalog.view;

import com.evletia.adrama.model.Rating;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.order.Order;

import java.util.ArrayList;
import java.util.List;

import app.comments.view.CommentsView;
import app.comments.view.EpisodeCommentsView;
import tc.ConnectionEditView;
import app.viewstate.list.ItemsView;
import app.mvp.release.DetailsView;
import app.history.mvp.HistoryView;
import app.presentation.list.ListView2;
import notification.NotificationView;
import order.view.OrderView;
import order.view.OrdersView;
import order.view.TranslatorSearchView;
import app.presenter.PersonView;
import app.reviews.view.ReviewsView;
import releasesearch.RecommendView;
import room.RoomView;
import profile.ProfileView;
import search.SearchResultView;
import app.staff.StaffView;
import home.HomeView;
import app.json.JsonUtils;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

// One command class shared by many views; the second constructor argument only
// selects the overload (and thereby the command type), its value is not used.
public final class ViewDispatchCommand extends ViewCommand {

    /**
     * Chooses the branch in apply; it is set once by the constructor that ran, and each
     * constructor sets a value from 0 to 29.
     */
    public final int type;
    /**
     * Holds the constructor's first argument; apply casts it back to String, List, ArrayList,
     * Rating, Release or Order depending on type.
     */
    public final Object payload;

    /**
     * Type 21 passes the string to PersonView.showError, not to a generic message view.
     */
    public ViewDispatchCommand(String msg, ErrorMessageTag tag) {
        super("showMessage", SkipStrategy.class);
        type = 21;
        payload = msg;
    }

    /**
     * No case in apply handles type 29, so the string goes to the default branch and reaches
     * StaffView.showMessage.
     */
    public ViewDispatchCommand(String msg, WarningMessageTag tag) {
        super("showMessage", SkipStrategy.class);
        type = 29;
        payload = msg;
    }

    /**
     * Type 18 passes the string to OrderView.showError.
     */
    public ViewDispatchCommand(String msg, SuccessMessageTag tag) {
        super("showMessage", SkipStrategy.class);
        type = 18;
        payload = msg;
    }

    public ViewDispatchCommand(String msg, NoticeMessageTag tag) {
        super("showMessage", SkipStrategy.class);
        type = 15;
        payload = msg;
    }

    public ViewDispatchCommand(String msg, HintMessageTag tag) {
        super("showMessage", SkipStrategy.class);
        type = 26;
        payload = msg;
    }

    /**
     * Type 19 passes the string to OrdersView.showError; type 26 (HintMessageTag) goes to
     * ProfileView.showMessage and type 13 (InfoMessageTag) to ListView2.showMessage.
     */
    public ViewDispatchCommand(String msg, DebugMessageTag tag) {
        super("showMessage", SkipStrategy.class);
        type = 19;
        payload = msg;
    }

    /**
     * With no tag the string becomes type 0 and is shown by CatalogView.showMessage.
     */
    public ViewDispatchCommand(String msg) {
        super("showMessage", SkipStrategy.class);
        type = 0;
        payload = msg;
    }

    /**
     * An int second argument gives type 4 (EpisodeCommentsView.showError) for a String, but the
     * same int with a List selects the showComments overload instead, type 2.
     */
    public ViewDispatchCommand(String msg, int tag) {
        super("showMessage", SkipStrategy.class);
        type = 4;
        payload = msg;
    }

    /**
     * A JsonUtils tag gives type 10 (HistoryView.showError) for a String, but type 5
     * (ConnectionEditView.showConnections) for a List.
     */
    public ViewDispatchCommand(String msg, JsonUtils tag) {
        super("showMessage", SkipStrategy.class);
        type = 10;
        payload = msg;
    }

    public ViewDispatchCommand(String msg, InfoMessageTag tag) {
        super("showMessage", SkipStrategy.class);
        type = 13;
        payload = msg;
    }

    /**
     * The declared type at the call site decides the overload: a variable declared as List lands
     * here as type 1 (CatalogView.showItems), while the same object held in a variable declared as
     * ArrayList selects the ArrayList constructor and becomes type 12.
     */
    public ViewDispatchCommand(List list) {
        super("showReleases", AddToEndSingleStrategy.class);
        type = 1;
        payload = list;
    }

    /**
     * Type 11 sends the list to HistoryView.showHistory; ReleaseFeedTag gives 14 (ListView2),
     * ReleaseSectionTag 24 (RecommendView) and ReleaseTabTag 22 (PersonView.showReleases).
     */
    public ViewDispatchCommand(List list, ReleaseListTag tag) {
        super("showReleases", AddToEndSingleStrategy.class);
        type = 11;
        payload = list;
    }

    public ViewDispatchCommand(List list, ReleaseFeedTag tag) {
        super("showReleases", AddToEndSingleStrategy.class);
        type = 14;
        payload = list;
    }

    public ViewDispatchCommand(List list, ReleaseGridTag tag) {
        super("showReleases", AddToEndSingleStrategy.class);
        type = 27;
        payload = list;
    }

    public ViewDispatchCommand(List list, ReleaseSectionTag tag) {
        super("showReleases", AddToEndSingleStrategy.class);
        type = 24;
        payload = list;
    }

    public ViewDispatchCommand(List list, ReleaseTabTag tag) {
        super("showReleases", AddToEndSingleStrategy.class);
        type = 22;
        payload = list;
    }

    public ViewDispatchCommand(List list, int tag) {
        super("showComments", AddToEndSingleStrategy.class);
        type = 2;
        payload = list;
    }

    /**
     * Java prefers the most specific overload, so this one runs only when the tag's static type
     * fits no narrower List overload; a String tag, for example, gives type 3 and
     * EpisodeCommentsView.showEpisodes.
     */
    public ViewDispatchCommand(List list, Object tag) {
        super("showEpisodes", AddToEndSingleStrategy.class);
        type = 3;
        payload = list;
    }

    public ViewDispatchCommand(List list, JsonUtils tag) {
        super("showConnection", AddToEndSingleStrategy.class);
        type = 5;
        payload = list;
    }

    /**
     * ItemListTag gives type 6 (ItemsView.showItems); the similar ItemGridTag overload gives type
     * 25 and goes to RoomView.showRooms.
     */
    public ViewDispatchCommand(List list, ItemListTag tag) {
        super("showItems", AddToEndSingleStrategy.class);
        type = 6;
        payload = list;
    }

    /**
     * A String whose tag fits no narrower String overload, such as a second String, becomes type 7
     * and sets the ItemsView title.
     */
    public ViewDispatchCommand(String str, Object tag) {
        super("showPoster", AddToEndSingleStrategy.class);
        type = 7;
        payload = str;
    }

    /**
     * The tag strategy drops an earlier queued command carrying the same tag string, so a view
     * that attaches later is replayed only the newest rating; the Release overload works the same
     * way under its own tag.
     */
    public ViewDispatchCommand(Rating rating) {
        super("setRating", moxy.viewstate.strategy.AddToEndSingleTagStrategy.class);
        type = 8;
        payload = rating;
    }

    public ViewDispatchCommand(Release release) {
        super("showBaseInfo", moxy.viewstate.strategy.AddToEndSingleTagStrategy.class);
        type = 9;
        payload = release;
    }

    public ViewDispatchCommand(ArrayList list) {
        super("showCategory", AddToEndSingleStrategy.class);
        type = 12;
        payload = list;
    }

    /**
     * The two search overloads differ only in tag: SearchFeedTag gives type 20
     * (TranslatorSearchView.showTranslators) and SearchResultTag gives type 28
     * (SearchResultView.showSearchResult).
     */
    public ViewDispatchCommand(List list, SearchFeedTag tag) {
        super("showSearchResult", AddToEndSingleStrategy.class);
        type = 20;
        payload = list;
    }

    public ViewDispatchCommand(List list, NotificationListTag tag) {
        super("showNotifications", AddToEndSingleStrategy.class);
        type = 16;
        payload = list;
    }

    /**
     * An Order becomes type 17 and is shown through OrderView.showOrder; under SkipStrategy it
     * goes only to views attached at that moment and is not replayed.
     */
    public ViewDispatchCommand(Order order) {
        super("orderAdded", SkipStrategy.class);
        type = 17;
        payload = order;
    }

    /**
     * A ReleaseInfoConsumer as the tag gives type 23, which passes the list to
     * ReviewsView.showReviews.
     */
    public ViewDispatchCommand(List list, ReleaseInfoConsumer tag) {
        super("showReviews", AddToEndSingleStrategy.class);
        type = 23;
        payload = list;
    }

    public ViewDispatchCommand(List list, SearchResultTag tag) {
        super("showSearchResult", AddToEndSingleStrategy.class);
        type = 28;
        payload = list;
    }

    public ViewDispatchCommand(List list, ItemGridTag tag) {
        super("showItems", AddToEndSingleStrategy.class);
        type = 25;
        payload = list;
    }

    @Override
    public void apply(MvpView mvpView) {
        // Each case casts the view to the interface its type expects; any other view throws
        // ClassCastException.
        switch (type) {
            case 0:
                CatalogView catalogView = (CatalogView) mvpView;
                catalogView.showMessage((String) payload);
                break;
            case 1:
                // catalogView is declared in case 0 and only assigned here, because the whole
                // switch body is a single scope; the same holds for the other reused locals.
                catalogView = (CatalogView) mvpView;
                catalogView.showItems((List) payload);
                break;
            case 2:
                CommentsView commentsView = (CommentsView) mvpView;
                commentsView.showComments((List) payload);
                break;
            case 3:
                EpisodeCommentsView commentsView2 = (EpisodeCommentsView) mvpView;
                commentsView2.showEpisodes((List) payload);
                break;
            case 4:
                commentsView2 = (EpisodeCommentsView) mvpView;
                commentsView2.showError((String) payload);
                break;
            case 5:
                ConnectionEditView connectionEditView = (ConnectionEditView) mvpView;
                connectionEditView.showConnections((List) payload);
                break;
            case 6:
                ItemsView itemsView = (ItemsView) mvpView;
                itemsView.showItems((List) payload);
                break;
            case 7:
                itemsView = (ItemsView) mvpView;
                itemsView.showTitle((String) payload);
                break;
            case 8:
                DetailsView detailsView = (DetailsView) mvpView;
                detailsView.showRating((Rating) payload);
                break;
            case 9:
                detailsView = (DetailsView) mvpView;
                detailsView.showRelease((Release) payload);
                break;
            case 10:
                HistoryView historyView = (HistoryView) mvpView;
                historyView.showError((String) payload);
                break;
            case 11:
                historyView = (HistoryView) mvpView;
                historyView.showHistory((List) payload);
                break;
            case 12:
                HomeView homeView = (HomeView) mvpView;
                homeView.showCategories((ArrayList) payload);
                break;
            case 13:
                ListView2 listView2 = (ListView2) mvpView;
                listView2.showMessage((String) payload);
                break;
            case 14:
                listView2 = (ListView2) mvpView;
                listView2.showItems((List) payload);
                break;
            case 15:
                NotificationView notificationView = (NotificationView) mvpView;
                notificationView.showMessage((String) payload);
                break;
            case 16:
                notificationView = (NotificationView) mvpView;
                notificationView.setNotifications((List) payload);
                break;
            case 17:
                OrderView orderView = (OrderView) mvpView;
                orderView.showOrder((Order) payload);
                break;
            case 18:
                orderView = (OrderView) mvpView;
                orderView.showError((String) payload);
                break;
            case 19:
                OrdersView ordersView = (OrdersView) mvpView;
                ordersView.showError((String) payload);
                break;
            case 20:
                TranslatorSearchView translatorSearchView = (TranslatorSearchView) mvpView;
                translatorSearchView.showTranslators((List) payload);
                break;
            case 21:
                PersonView personView = (PersonView) mvpView;
                personView.showError((String) payload);
                break;
            case 22:
                personView = (PersonView) mvpView;
                personView.showReleases((List) payload);
                break;
            case 23:
                ReviewsView reviewsView = (ReviewsView) mvpView;
                reviewsView.showReviews((List) payload);
                break;
            case 24:
                RecommendView recommendView = (RecommendView) mvpView;
                recommendView.showResults((List) payload);
                break;
            case 25:
                RoomView roomView = (RoomView) mvpView;
                roomView.showRooms((List) payload);
                break;
            case 26:
                ProfileView profileView = (ProfileView) mvpView;
                profileView.showMessage((String) payload);
                break;
            case 27:
                // No view state sends type 27 (ReleaseGridTag); a release list takes it.
                listView2 = (ListView2) mvpView;
                listView2.showItems((List) payload);
                break;
            case 28:
                SearchResultView searchResultView = (SearchResultView) mvpView;
                searchResultView.showSearchResult((List) payload);
                break;
            // Since every other constructor value has a case, only type 29 reaches this branch,
            // and its payload is a String.
            default:
                StaffView staffView = (StaffView) mvpView;
                staffView.showMessage((String) payload);
        }
    }
}
