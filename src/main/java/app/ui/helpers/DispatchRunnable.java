/*
 * Runs one of 29 numbered deferred actions on a single target object, which is usually posted to a
 * handler or executor so the action happens later. The constructor stores the action number and
 * the target, and run() switches on that number, casts the target to the type that action expects
 * and calls into it. A few cases do real work inline: writing a queued string list to shared
 * preferences, timing out a service request, showing a restart dialog, releasing a layout's
 * children, and updating visibility or pending state. A target whose type does not match its
 * action number fails with a ClassCastException when run() executes.
 */
package app.ui.helpers;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import app.prefs.PrefsUtils;

import com.google.android.material.textfield.TextInputLayout;
import com.my.target.c9_2;
import com.my.target.common.MyTargetContentProvider;
import com.my.target.common.views.StarsRatingView;
import com.my.target.d3_2;
import com.my.target.f5_2;
import com.my.target.i3_2;
import com.my.target.m0_2;
import com.my.target.t9_2;
import com.my.target.vb_2;
import com.my.target.yb_2;
import com.my.target.z2_2;
import com.my.tracker.campaign.CampaignService;
import com.evletia.adrama.R;
import com.evletia.adrama.presentation.details.DetailsPresenter;
import com.evletia.adrama.ui.activities.AdEventHandler;
import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;
import com.evletia.adrama.ui.fragments.tabs.HomeFragment;

import app.dialogs.AlertDialogBuilder;
import app.dialogs.AlertParams;

import io.appmetrica.analytics.impl.h2_2;
import io.appmetrica.analytics.impl.m1_2;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.WeakHashMap;

import layouts.CustomLayout;

import lists.ListSection;

import messaging.ServiceRequest;

import recycling.ViewReleaser;

import state.DeferredUpdate;

import storage.PreferenceQueue;

import tasks.TimedTask;

import views.ReleasableLayout;
import views.VisibilityObservers;
import views.VisibilityTracker;

import viewutil.ViewGroups;

/**
 * A {@link Runnable} that performs one of several deferred actions on a target object.
 *
 * <p>{@link #taskType} selects the action and {@link #target} is the object it acts on.
 */
public final class DispatchRunnable implements Runnable {

    // ── Fields ────────────────────────────────────────────────────────────────

    /** Integer identifier selecting the action to run. */
    public final int taskType;

    /** The object the action is performed on. */
    public final Object target;

    // ── Constructor ───────────────────────────────────────────────────────────

    /**
     * Creates a new {@code DispatchRunnable}.
     *
     * @param type   Identifier of the action to run.
     * @param target The object the action is performed on.
     */
    public DispatchRunnable(int type, Object target) {
        // The action number and target are fixed here and never change, so each instance always
        // performs the same action on the same object every time it runs.
        this.taskType = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any taskType outside 0 to 28 falls through to the default branch, which treats the
        // target as an Object array.
        switch (this.taskType) {
            case 0 -> ((TextInputLayout) this.target).getEditText().requestLayout();
            case 1 -> {
                TimedTask task = (TimedTask) this.target;
                // Passing false ends the timed task from this deferred callback rather than from
                // its normal completion path.
                task.finish(false);
            }
            case 2 -> {
                PreferenceQueue prefsQueue = (PreferenceQueue) this.target;
                // Holding the queue's monitor keeps writers that lock the same queue from changing
                // it while it is joined and saved.
                synchronized ((ArrayDeque) prefsQueue.queue) {
                    SharedPreferences.Editor editor = ((SharedPreferences) prefsQueue.preferences).edit();
                    String key = (String) prefsQueue.key;
                    StringBuilder builder = new StringBuilder();
                    Iterator iterator = ((ArrayDeque) prefsQueue.queue).iterator();

                    while (iterator.hasNext()) {
                        String item = (String) iterator.next();
                        // Each item gets the separator appended after it, so a queue of "a" and
                        // "b" with separator "," is stored as "a,b," with a trailing separator,
                        // and an empty queue is stored as "".
                        builder.append(item).append((String) prefsQueue.separator);
                    }

                    // commit() writes synchronously while the lock is still held, and its boolean
                    // result is ignored.
                    editor.putString(key, builder.toString()).commit();
                }
            }
            case 3 -> {
                ServiceRequest request = (ServiceRequest) this.target;
                // This case runs when processing an intent took too long, so a warning is logged
                // before the request is forced to finish.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " finishing.");
                // Completing with null releases whatever is waiting on the request even though no
                // result was produced.
                request.completion.complete(null);
            }

            case 4 -> com.monetization.ads.mediation.banner.e_2.b((com.monetization.ads.mediation.banner.d_2) this.target);
            case 5 -> ((c9_2) this.target).e();
            case 6 -> ((MyTargetContentProvider) this.target).a();
            case 7 -> ((StarsRatingView) this.target).a();
            case 8 -> ((d3_2) this.target).g();
            case 9 -> ((d3_2.b_2) this.target).d();
            case 10 -> ((f5_2) this.target).q();
            case 11 -> ((i3_2) this.target).a();
            case 12 -> ((m0_2) this.target).c();
            case 13 -> ((t9_2) this.target).b();
            case 14 -> ((vb_2) this.target).a();
            case 15 -> ((yb_2) this.target).b();
            case 16 -> ((z2_2) this.target).b();
            case 17 -> ((CampaignService) this.target).stopSelf();
            case 18 -> ((DetailsPresenter) this.target).getViewState().showMessage("Видео недоступно для просмотра");
            case 19 -> ((MainActivity) ((AdEventHandler) this.target).activity).loadYandexAd();
            case 20 -> {
                CommentsActivity commentsActivity = (CommentsActivity) this.target;
                // Scrolls the comment list to the position held in pendingReplyId.
                commentsActivity.recyclerView.scrollToPosition(commentsActivity.pendingReplyId);
            }
            case 21 -> {
                /*
                 * Dialog についてをして、アプリ再始動の通知をだすところ
                 */
                HomeFragment homeFragment2 = (HomeFragment) this.target;
                try {
                    // The dialog uses the custom alert style, a close button with no listener and
                    // is cancelable, so it is purely a notice.
                    AlertDialogBuilder builder = new AlertDialogBuilder(homeFragment2.requireContext(), R.style.AlertDialogCustom)
                            .setTitle(homeFragment2.getString(R.string.dialog_title_attention));
                    String message = homeFragment2.getString(R.string.dialog_text_restart_app);
                    AlertParams params = builder.params;
                    params.message = message;
                    params.cancelable = true;
                    builder.setNegativeButton(homeFragment2.getString(R.string.dialog_close), null);
                    builder.show();
                } catch (WindowManager.BadTokenException e2) {
                    e2.printStackTrace();
                }
            }
            case 22 -> {
                ReleasableLayout layout = (ReleasableLayout) this.target;
                Iterator childIterator = ViewGroups.children(layout).iterator();

                while (childIterator.hasNext()) {
                    View child = (View) childIterator.next();
                    // Each child is passed to the layout's release visitor before removal, so the
                    // children are released before the layout drops its references to them.
                    ViewReleaser.release(layout.getReleaseViewVisitor$div_release(), child);
                }

                layout.removeAllViews();

            }
            case 23 -> {
                VisibilityTracker tracker = (VisibilityTracker) this.target;
                WeakHashMap visibleViews = tracker.visibleViews;
                VisibilityObservers group = tracker.observerGroup;
                Iterator observerIterator = ((Iterable) group.observers).iterator();
                if (observerIterator.hasNext()) {
                    PrefsUtils.checkType(observerIterator.next());
                    throw null;
                } else {
                    // With no observers registered, the flag is cleared so a later change can
                    // schedule the tracker again.
                    tracker.scheduled = false;
                }
            }
            case 24 -> {
                DeferredUpdate update = (DeferredUpdate) this.target;
                if (update.pending) {
                    // The stored value is applied only when an update is pending. The flag is
                    // cleared afterward in every case, so running this again without a new pending
                    // update does nothing.
                    update.apply(update.value, true);
                }

                update.pending = false;
            }
            case 25 -> {
                ListSection section = (ListSection) this.target;
                // Values 8 and 0 are View.GONE and View.VISIBLE. For example, an adapter with 0
                // items hides the section title, and an adapter with 3 items shows it.
                section.titleView.setVisibility(section.adapter.getItemCount() == 0 ? 8 : 0);
            }
            case 26 -> ((CustomLayout) this.target).requestLayout();
            case 27 -> ((io.appmetrica.analytics.impl.e_2) this.target).a();
            case 28 -> io.appmetrica.analytics.impl.h2_2.a((h2_2) this.target);
            default -> m1_2.a((Object[]) this.target);

        }
    }
}
