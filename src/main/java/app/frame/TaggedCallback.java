/*
 * Gathers many unrelated small callbacks (refresh, menu, activity result, Rx consumer, mapper,
 * view and row binders) into one class built from an int and a target object. Each method that has
 * several cases switches on the int, casts the target to that case's type and either forwards to
 * it or does the view work inline. A caller must pair the int with a target of the type that
 * branch expects for the interface method it will invoke; a mismatch fails only at call time with
 * a ClassCastException. accept, onActivityResult and the two-argument a ignore the int.
 */
package app.frame;

import app.prefs.PrefsUtils;

import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import util.map.AppSettings;

import com.my.target.ac_2;
import com.my.target.e1_2;
import com.my.target.p6_2;
import com.my.target.qa_2;
import com.my.target.r6_2;
import com.my.target.t7_2;
import com.my.target.ta_2;
import com.my.target.w0_2;
import com.my.target.x8_2;
import com.my.target.x_2;
import com.my.target.yb_2;
import com.my.target.z2_2;
import com.my.target.z4_2;
import com.evletia.adrama.R;
import com.evletia.adrama.model.Category;
import com.evletia.adrama.model.CategoryResponse;
import com.evletia.adrama.model.CustomList;
import com.evletia.adrama.model.CustomListShort;
import com.evletia.adrama.model.NotificationRelease;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.ReleaseHorizontalPoster;
import com.evletia.adrama.model.Screenshot;
import com.evletia.adrama.model.chat.ChatMessage;
import com.evletia.adrama.model.comments.Comment;
import com.evletia.adrama.model.comments.EpisodeComments;
import com.evletia.adrama.model.download.ReleaseDownloaded;
import com.evletia.adrama.model.review.Review;
import com.evletia.adrama.model.staff.Person;
import com.evletia.adrama.model.video.Translator;
import com.evletia.adrama.ui.activities.ConnectionEditActivity;
import com.evletia.adrama.ui.activities.ReviewsActivity;
import com.evletia.adrama.ui.activities.UserActivity;
import com.evletia.adrama.ui.activities.UserDialogClickListener;
import com.evletia.adrama.ui.activities.UserLogoutClickListener;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;
import com.evletia.adrama.ui.activities.comments.EpisodeCommentsActivity;
import com.evletia.adrama.ui.activities.order.TranslatorSearchActivity;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;
import com.evletia.adrama.ui.fragments.details.DetailsFragment;
import com.evletia.adrama.ui.fragments.list.ListFragment;
import com.evletia.adrama.ui.fragments.notifications.NotificationsFragment;
import com.evletia.adrama.ui.fragments.search.SearchFragment;
import com.evletia.adrama.ui.fragments.similar.SearchSimilarFragment;
import com.evletia.adrama.ui.fragments.staff.StaffFragment;
import com.evletia.adrama.ui.fragments.tabs.HomeFragment;

import app.sheets.CustomListsSheetFragment;
import app.download.DownloadedReleaseListener;
import app.download.EpisodesDownloadFragment;
import app.crop.DialogActionListener;
import app.listeners.PosterBinder;
import app.listeners.ReasonCheckListener;
import app.player.touch.ReleaseCache;
import app.ui.ChatItemClickListener;

import app.dialogs.AlertDialogBuilder;
import app.dialogs.AlertParams;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener;

import net.rx.call.ItemHolder;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import details.PersonPhotoLoader;

import update.ReviewFragment;

import adapter.ClickAction;
import adapter.ItemBinder;
import adapter.LongClickWrapper;
import adapter.ViewHolder;

import auth.LoginCallback;

import androidx.activity.result.ActivityResultCallback;

import io.reactivex.rxjava3.functions.Consumer;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import base.Mapper;

import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Track;

// One callback object shared by many screens; "kind" selects which handler runs on "target".
public final class TaggedCallback implements Mapper, e1_2.a_2, com.my.target.l_2.b_2, r6_2.b_2.a_2, x_2.a_2, w0_2.a_2, ac_2.a_2, z2_2.b_2, Consumer, OnMenuItemClickListener, ClickAction, ItemBinder, ActivityResultCallback, OnRefreshListener {
    /**
     * The same number can mean a different target type in another method, for example 0 selects an
     * extractor in apply but a different type in b.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in the branch that kind selects, otherwise that cast
     * throws.
     */
    public final Object target;

    public TaggedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only kind 21 reloads a ListFragment; any other kind treats target as a SearchFragment and
     * resets its search.
     */
    @Override
    public void onRefresh() {
        int kind = this.kind;
        Object value = this.target;
        switch (kind) {
            case 21:
                ListFragment.reload((ListFragment) value);
                return;
            default:
                SearchFragment.resetSearch((SearchFragment) value);
                return;
        }
    }

    /**
     * Kinds 2 and 3 have their own branches; every other kind goes to the static call in default,
     * so target must be the type cast there.
     */
    @Override
    public void a() {
        int kind = this.kind;
        Object value = this.target;
        switch (kind) {
            case 2:
                r6_2.g((r6_2) value);
                return;
            case 3:
                ((t7_2) value).b();
                return;
            default:
                x8_2.y((x8_2) value);
                return;
        }
    }

    /**
     * Ignores kind, so target must always be a ReleaseCache. Only categories whose getMore() is
     * true are stored, keyed by their list's key ("category_" + id), which ListPresenter looks up. A later category with the same id replaces the items
     * stored earlier.
     */
    @Override
    public void accept(Object obj) {
        ReleaseCache cache = (ReleaseCache) this.target;
        CategoryResponse categoryResponse = (CategoryResponse) obj;
        // getClass throws NullPointerException on a null target before any category is read.
        cache.getClass();
        for (Category category : categoryResponse.getCategories()) {
            // Categories without more pages are skipped, so an entry stored earlier under their
            // key is left as it was.
            if (category.getMore()) {
                cache.releaseInfos.put("category_" + category.getId(), category.getItems());
            }
        }
    }

    /**
     * Both branches return the incoming Track unchanged; the casts and getClass only check the
     * types and a non-null target, and throw if either check fails.
     */
    @Override
    public Object apply(Object obj) {
        int kind = this.kind;
        Object value = this.target;
        switch (kind) {
            case 0:
                FragmentedMp4Extractor extractor = (FragmentedMp4Extractor) value;
                Track track = (Track) obj;
                extractor.getClass();
                return track;
            default:
                Mp4Extractor mapper = (Mp4Extractor) value;
                Track response = (Track) obj;
                mapper.getClass();
                return response;
        }
    }

    /**
     * Kind 0 calls e on the target; any other kind calls g on the type cast in default.
     */
    @Override
    public void b() {
        int kind = this.kind;
        Object value = this.target;
        switch (kind) {
            case 0:
                ((p6_2.e_2) value).e();
                return;
            default:
                ((z4_2) value).g();
                return;
        }
    }

    /**
     * Kinds 11 and 13 bind a tag label, and the remaining kinds load a picture into an image view
     * with Picasso.
     */
    @Override
    public void bindView(View view) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            // A missing tag hides the label with GONE so it takes no layout space; a present tag
            // is set and made visible again, which a recycled row that was hidden needs.
            case 11:
                Review item = (Review) obj;
                TextView textView = (TextView) view;
                if (item.getUserTag() == null) {
                    textView.setVisibility(View.GONE);
                    return;
                } else {
                    textView.setText(item.getUserTag());
                    textView.setVisibility(View.VISIBLE);
                    return;
                }
            // Same handling as kind 11, only the item type differs.
            case 13:
                Comment item2 = (Comment) obj;
                TextView textView2 = (TextView) view;
                if (item2.getUserTag() == null) {
                    textView2.setVisibility(View.GONE);
                    return;
                } else {
                    textView2.setText(item2.getUserTag());
                    textView2.setVisibility(View.VISIBLE);
                    return;
                }
            // In Picasso, centerCrop needs a target size, given here by resize; the avatar is
            // scaled to 160x230 and cropped to fill the view.
            case 16:
                ChatMessage item3 = (ChatMessage) obj;
                AppCompatImageView imageView = (AppCompatImageView) view;
                int playerState = TogetherPlayerActivity.INITIAL_STATE;
                RequestCreator avatarRequest = Picasso.get().load(item3.getAvatar());
                avatarRequest.resize(160, 230);
                avatarRequest.centerCrop();
                avatarRequest.into(imageView);
                return;
            // Screenshots use a wider 420x230 target before cropping.
            case 20:
                Screenshot item4 = (Screenshot) obj;
                AppCompatImageView imageView2 = (AppCompatImageView) view;
                int watchList = DetailsFragment.DEFAULT_WATCH_LIST;
                RequestCreator screenshotRequest = Picasso.get().load(item4.getUrl());
                screenshotRequest.resize(420, 230);
                screenshotRequest.centerCrop();
                screenshotRequest.into(imageView2);
                return;
            // Unlike the other branches, this one takes its size from the view rather than a fixed
            // one.
            case 22:
                NotificationRelease item5 = (NotificationRelease) obj;
                AppCompatImageView imageView3 = (AppCompatImageView) view;
                int pendingCount = NotificationsFragment.pendingCount;
                RequestCreator posterRequest = Picasso.get().load(item5.getReleasePoster());
                // fit waits until the view has been measured and uses its size, which also
                // satisfies centerCrop's need for a target size.
                posterRequest.fit();
                posterRequest.centerCrop();
                posterRequest.into(imageView3);
                return;
            // Custom list covers share the 500x300 size used by the default branch.
            case 28:
                CustomList item6 = (CustomList) obj;
                AppCompatImageView imageView4 = (AppCompatImageView) view;
                RequestCreator listRequest = Picasso.get().load(item6.getImage());
                listRequest.resize(500, 300);
                listRequest.centerCrop();
                listRequest.into(imageView4);
                return;
            // Any kind not listed above binds a horizontal poster, so target must be a
            // ReleaseHorizontalPoster.
            default:
                ReleaseHorizontalPoster item7 = (ReleaseHorizontalPoster) obj;
                AppCompatImageView imageView5 = (AppCompatImageView) view;
                RequestCreator horizontalRequest = Picasso.get().load(item7.getImage());
                horizontalRequest.resize(500, 300);
                horizontalRequest.centerCrop();
                horizontalRequest.into(imageView5);
                return;
        }
    }

    /**
     * Called for each row; each branch casts the item and viewHolder to the types it expects, then
     * sets the row's text, visibility and listeners.
     */
    @Override
    public void bindItem(Object obj, ViewHolder viewHolder, List list) {
        int kind = this.kind;
        String str = "";
        int shown = 0;
        Object value = this.target;
        // Starts as INVISIBLE (4); only case 19 changes it, to VISIBLE (0) for private lists, so
        // the hidden is_private view still keeps its space.
        int visibility = 4;
        switch (kind) {
            // Each listener holds the activity and the tapped episode, so a tap on the container
            // reaches the activity with that row's item.
            case 14:
                final EpisodeCommentsActivity commentsActivity = (EpisodeCommentsActivity) value;
                final EpisodeComments item = (EpisodeComments) obj;
                int commentsDefault = EpisodeCommentsActivity.DEFAULT_INT;
                commentsActivity.getClass();
                ChatItemClickListener chatItemClickListener = new ChatItemClickListener(commentsActivity, 16, item);
                ItemHolder itemHolder = (ItemHolder) viewHolder;
                itemHolder.setClickListener(R.id.container, chatItemClickListener);
                itemHolder.setText(R.id.title, item.getTitle());
                itemHolder.setText(R.id.comments_count, String.valueOf(item.getCommentsCount()));
                return;
            case 15:
                final TranslatorSearchActivity translatorActivity = (TranslatorSearchActivity) value;
                final Translator item2 = (Translator) obj;
                int translatorAction = TranslatorSearchActivity.NO_ACTION;
                translatorActivity.getClass();
                itemHolder = (ItemHolder) viewHolder;
                itemHolder.setText(R.id.title, item2.getTitle());
                itemHolder.setClickListener(R.id.container, new ChatItemClickListener(translatorActivity, 17, item2));
                return;
            // The title view is handed to a LoginCallback built with the fragment, the list, the
            // row holder and 13.
            case 19:
                CustomListsSheetFragment sheetFragment = (CustomListsSheetFragment) value;
                CustomListShort item3 = (CustomListShort) obj;
                sheetFragment.getClass();
                LoginCallback loginCallback = new LoginCallback(sheetFragment, item3, viewHolder, 13);
                ItemHolder itemHolder2 = (ItemHolder) viewHolder;
                itemHolder2.withView(R.id.title, loginCallback);
                if (item3.isPrivate()) {
                    visibility = shown;
                }
                itemHolder2.setVisibility(R.id.is_private, visibility);
                return;
            case 24:
                SearchSimilarFragment similarFragment = (SearchSimilarFragment) value;
                Release item4 = (Release) obj;
                int similarPage = SearchSimilarFragment.INITIAL_PAGE;
                similarFragment.getClass();
                String name = item4.getName();
                ItemHolder itemHolder3 = (ItemHolder) viewHolder;
                itemHolder3.setText(R.id.title, name);
                // A production P and year Y give "P, Y"; production alone gives "P"; year alone
                // gives its digits; neither leaves the string empty and hides the subtitle.
                if (item4.getProduction() != null) {
                    str = "" + item4.getProduction();
                }
                // A year of 0 or below counts as absent, so no separator is added for it.
                if (item4.getYear() > 0) {
                    if (!str.isEmpty()) {
                        str = str.concat(", ");
                    }
                    str = PrefsUtils.newBuilder(str).append(item4.getYear()).toString();
                }
                if (!str.isEmpty()) {
                    itemHolder3.setVisibility(R.id.subtitle, View.VISIBLE);
                    itemHolder3.setText(R.id.subtitle, str);
                } else {
                    itemHolder3.setVisibility(R.id.subtitle, View.GONE);
                }
                // The add button is forced visible on every bind and passes the release to the
                // fragment on tap.
                itemHolder3.withView(R.id.poster, new PosterBinder(item4, 5));
                itemHolder3.setVisibility(R.id.add, View.VISIBLE);
                itemHolder3.setClickListener(R.id.add, new ChatItemClickListener(similarFragment, 26, item4));
                return;
            case 25:
                StaffFragment staffFragment = (StaffFragment) value;
                Person person = (Person) obj;
                int staffPage = StaffFragment.INITIAL_PAGE;
                staffFragment.getClass();
                // Falls back to the alternate name field when the primary one is null; the role
                // below uses the same fallback.
                String name2 = person.getName() == null ? person.getEname() : person.getName();
                ItemHolder itemHolder4 = (ItemHolder) viewHolder;
                itemHolder4.setText(R.id.name, name2);
                if (person.getRoleName() == null) {
                    str = person.getRoleEname();
                } else {
                    str = person.getRoleName();
                }
                // Both role fields may be null; the empty string keeps null out of setText.
                if (str == null) {
                    str = "";
                }
                itemHolder4.setText(R.id.role_name, str);
                itemHolder4.withView(R.id.photo, new PersonPhotoLoader(person, 2));
                itemHolder4.setClickListener(R.id.container, new ChatItemClickListener(staffFragment, 27, person));
                return;
            // Any kind not listed above binds a downloaded release row, so target must be an
            // EpisodesDownloadFragment.
            default:
                final EpisodesDownloadFragment downloadFragment = (EpisodesDownloadFragment) value;
                final ReleaseDownloaded item5 = (ReleaseDownloaded) obj;
                Integer defaultIndex = EpisodesDownloadFragment.DEFAULT_INDEX;
                downloadFragment.getClass();
                // One listener type is built with modes 0 to 3 for the row click, the row long
                // click, the action view and the preview view.
                DownloadedReleaseListener downloadedReleaseListener = new DownloadedReleaseListener(downloadFragment, item5, 0);
                ItemHolder itemHolder5 = (ItemHolder) viewHolder;
                itemHolder5.setClickListener(R.id.container, downloadedReleaseListener);
                DownloadedReleaseListener downloadedReleaseListener2 = new DownloadedReleaseListener(downloadFragment, item5, 1);
                // A long click is routed through LongClickWrapper, which holds the mode 1
                // listener.
                LongClickWrapper longClickWrapper = new LongClickWrapper(downloadedReleaseListener2);
                itemHolder5.findView(R.id.container).setOnLongClickListener(longClickWrapper);
                itemHolder5.withView(R.id.action, new DownloadedReleaseListener(downloadFragment, item5, 2));
                itemHolder5.withView(R.id.preview, new DownloadedReleaseListener(downloadFragment, item5, 3));
                // Formatted once up front; the branches below may replace it or blank it.
                String size = AppSettings.formatFileSize(item5.getTotalBytesDownloaded());
                // An id above -1 gives a title, an episode count in the status line and a size;
                // other ids show the count in the title, so "T" with 5 episodes reads "T (5)", put
                // the fragment's firstSubtitle in the translation line, and blank the status and
                // size.
                if (item5.getReleaseID() > -1) {
                    itemHolder5.setText(R.id.title, item5.getReleaseTitle());
                    itemHolder5.setText(R.id.translation, "");
                    itemHolder5.setText(R.id.status, "Серий: " + item5.getEpisodesCount());
                    // A size that formats to the zero string is shown as a placeholder rather than
                    // a zero.
                    if (size.equals("0,00 Кб")) {
                        size = "? Мб";
                    }
                } else {
                    itemHolder5.setText(R.id.title, item5.getReleaseTitle() + " (" + item5.getEpisodesCount() + ")");
                    itemHolder5.setText(R.id.translation, downloadFragment.firstSubtitle);
                    itemHolder5.setText(R.id.status, "");
                    size = "";
                }
                itemHolder5.setText(R.id.bytes, size);
                return;
        }
    }

    /**
     * Ignores kind; obj is the boolean permission result, and a null would throw on unboxing.
     * Granted access goes straight to onPermissionGranted.
     */
    @Override
    public void onActivityResult(Object obj) {
        ReviewFragment reviewFragment = (ReviewFragment) this.target;
        Boolean bool = (Boolean) obj;
        reviewFragment.getClass();
        if (bool) {
            reviewFragment.onPermissionGranted();
            return;
        }
        // On denial, params.cancelable is cleared, so the positive button is the only exit
        // offered; it hands control to DialogActionListener in mode 4 with the fragment.
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(reviewFragment.requireContext(), R.style.AlertDialogCustom);
        alertDialogBuilder.setTitle("Внимание");
        AlertParams alertParams = alertDialogBuilder.params;
        alertParams.message = "Для продолжения необходимо разрешить доступ к файлам, чтобы приложение могло загружать файлы на устройство.";
        alertParams.cancelable = false;
        alertDialogBuilder.setPositiveButton("Закрыть", new DialogActionListener(4, reviewFragment));
        alertDialogBuilder.show();
    }

    /**
     * Kind 10 delegates to the activity's static handler; any other kind is the user screen menu.
     * Both branches return true, so even item ids neither branch handles are reported as consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int kind = this.kind;
        Object value = this.target;
        switch (kind) {
            case 10:
                ConnectionEditActivity.handleMenuItem((ConnectionEditActivity) value, menuItem);
                return true;
            default:
                UserActivity userActivity = (UserActivity) value;
                userActivity.getClass();
                int itemId = menuItem.getItemId();
                // The report dialog wires the reason radio group to ReasonCheckListener, and the
                // send button reads the typed text through the EditText given to the mode 0
                // listener.
                if (itemId == R.id.report) {
                    View inflate = userActivity.getLayoutInflater().inflate(R.layout.dialog_report_user, null);
                    ((RadioGroup) inflate.findViewById(R.id.radio_group)).setOnCheckedChangeListener(new ReasonCheckListener(userActivity));
                    final EditText editText = (EditText) inflate.findViewById(R.id.text);
                    final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(userActivity, R.style.AlertDialogCustom);
                    alertDialogBuilder.setTitle("Жалоба");
                    alertDialogBuilder.setView(inflate);
                    alertDialogBuilder.setPositiveButton("Отправить", new UserDialogClickListener(userActivity, 0, editText));
                    alertDialogBuilder.setNegativeButton("Отмена", null);
                    alertDialogBuilder.create().show();
                } else if (itemId == R.id.block) {
                    AlertDialogBuilder alertDialogBuilder2;
                    UserLogoutClickListener confirmListener;
                    // Block or unblock is chosen by comparing the item's current title to the
                    // block label, so the dialog follows whatever title the menu shows; listener
                    // mode 0 or 1 carries the choice.
                    if (menuItem.getTitle().equals("Заблокировать")) {
                        alertDialogBuilder2 = new AlertDialogBuilder(userActivity, R.style.AlertDialogCustom);
                        alertDialogBuilder2.setTitle("Внимание");
                        alertDialogBuilder2.params.message = "После блокировки данный пользователь не сможет отвечать на ваши комментарии.\n\nВы действительно хотите заблокировать пользователя?";
                        confirmListener = new UserLogoutClickListener(userActivity, 0);
                    } else {
                        alertDialogBuilder2 = new AlertDialogBuilder(userActivity, R.style.AlertDialogCustom);
                        alertDialogBuilder2.setTitle("Внимание");
                        alertDialogBuilder2.params.message = "После разблокировки данный пользователь сможет отвечать на ваши комментарии.\n\nВы действительно хотите разблокировать пользователя?";
                        confirmListener = new UserLogoutClickListener(userActivity, 1);
                    }
                    alertDialogBuilder2.setPositiveButton("Да", confirmListener);
                    alertDialogBuilder2.setNegativeButton("Отмена", null);
                    alertDialogBuilder2.show();
                }
                return true;
        }
    }

    /**
     * Ignores kind; target must be a qa_2 and source a ta_2, or the casts throw.
     */
    @Override
    public void a(com.my.target.t_2 source, com.my.target.m_2 info) {
        ((qa_2) this.target).a((ta_2) source, info);
    }

    /**
     * Kinds 5 and 6 pass flag to the target's own a; any other kind passes target as a
     * CountDownLatch, together with flag, to the static z2_2.a.
     */
    @Override
    public void a(boolean flag) {
        int kind = this.kind;
        Object value = this.target;
        switch (kind) {
            case 5:
                ((yb_2) value).a(flag);
                return;
            case 6:
                ((z2_2) value).a(flag);
                return;
            default:
                z2_2.a((CountDownLatch) value, flag);
                return;
        }
    }
}
