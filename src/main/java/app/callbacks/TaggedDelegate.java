/*
 * Forwards callbacks from many listener interfaces to one stored target object. Each instance
 * pairs an int kind with that target. Methods shared by several interfaces switch on kind to
 * choose the cast and call, while single-purpose methods ignore kind and cast the target directly.
 * Both fields are final and set only by the constructor, so the kind and target given there must
 * match whichever interface method is later invoked, or the cast throws ClassCastException.
 */
package app.callbacks;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.my.target.InstreamResearch;
import com.my.target.ac_2;
import com.my.target.b8_2;
import com.my.target.c8_2;
import com.my.target.c9_2;
import com.my.target.common.MyTargetActivity;
import com.my.target.d3_2;
import com.my.target.dc_2;
import com.my.target.e5_2;
import com.my.target.f5_2;
import com.my.target.g3_2;
import com.my.target.i3_2;
import com.my.target.instreamads.InstreamAd;
import com.my.target.instreamads.InstreamAudioAd;
import com.my.target.l8_2;
import com.my.target.nativeads.NativeAppwallAd;
import com.my.target.nativeads.views.PromoCardRecyclerView;
import com.my.target.o3_2;
import com.my.target.p8_2;
import com.my.target.r3_2;
import com.my.target.t3_2;
import com.my.target.u7_2;
import com.my.target.x5_2;
import com.my.target.x7_2;
import com.my.target.z2_2;
import com.evletia.adrama.R;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.order.Order;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.impl.E2;
import io.appmetrica.analytics.impl.T5;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

public final class TaggedDelegate implements com.google.android.exoplayer2.util.ListenerSet.Event, seek.TimeConverter, com.google.android.exoplayer2.upstream.cache.CacheWriter.ProgressListener, views.ViewCommand, tasks.ResultContinuation, tasks.CompletionListener, r3_2.b_2, com.my.target.z0_2.a_2, com.my.target.k1_2, z2_2.b_2, l8_2, dc_2.d_2, ac_2.a_2, e5_2.b_2, com.my.target.d_2.a_2, p8_2.a_2, com.my.target.l_2.b_2, com.my.target.j0_2.e_2.a_2, u7_2.b_2, com.my.target.w0_2.a_2, adapter.ItemBinder, adapter.ClickAction, provider.ValueProvider, FunctionWithThrowable, ActivationBarrierCallback, events.EventHandler {
    // Selects which call a shared callback method forwards to the target
    public final int kind;
    /**
     * Receiver of every forwarded call; its runtime type must match the cast that the called
     * method applies for the current kind.
     */
    public final Object target;

    public TaggedDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a() {
        switch (this.kind) {
            case 16:
                ((com.my.target.a1_2) this.target).a();
                break;
            case 20:
                ((MyTargetActivity) this.target).finish();
                break;
            case 22:
                ((e5_2) this.target).a();
                break;
            case 24:
                ((i3_2) this.target).h();
                break;
            case 27:
                ((com.my.target.j0_2) this.target).g();
                break;
            // Any kind not listed, zero included, falls through to here and treats the target as a
            // PromoCardRecyclerView.
            default:
                ((PromoCardRecyclerView) this.target).a();
                break;
        }
    }

    @Override
    public Object apply(Object value) {
        switch (this.kind) {
            case 3:
                return E2.b((io.appmetrica.analytics.impl.g2_2) this.target, (UsageStatsManager) value);
            // Every kind other than 3 treats the target as the location component and the argument
            // as a LocationManager.
            default:
                return io.appmetrica.analytics.location.impl.u_2.a((io.appmetrica.analytics.location.impl.u_2) this.target, (LocationManager) value);
        }
    }

    @Override
    public void onProgress(long total, long done, long added) {
        com.google.android.exoplayer2.offline.Downloader.ProgressListener callback = ((download.DownloadTask) this.target).progressCallback;
        // With no listener the event is dropped. Otherwise, total 1000 and done 250 give 250 * 100
        // / 1000 = 25.0. The added byte count is not forwarded; its slot carries the percentage
        // instead.
        if (callback != null) {
            // -1 when the total length is unknown or zero
            float percent = (total == -1 || total == 0) ? -1.0f : (done * 100.0f) / total;
            ((com.google.android.exoplayer2.offline.Downloader.ProgressListener) callback).onProgress(total, done, percent);
        }
    }

    @Override
    public long clampPosition(long position) {
        com.google.android.exoplayer2.extractor.FlacStreamMetadata metadata = (com.google.android.exoplayer2.extractor.FlacStreamMetadata) this.target;
        // Converts microseconds to a sample index: position times sample rate, divided by one
        // million, clamped to 0..totalSamples-1. For example, 2,000,000 µs at 44100 Hz gives
        // 88200, and a negative position clamps to 0.
        return com.google.android.exoplayer2.util.Util.constrainValue((position * metadata.sampleRate) / 1000000, 0L, metadata.totalSamples - 1);
    }

    public void resetCallback() {
        state.StateHolder owner = (state.StateHolder) this.target;
        // When pending is null nothing happens; the pending field is not cleared here after it is
        // applied.
        state.State pending = owner.pending;
        if (pending != null) {
            owner.apply(pending);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) this.target;
        // A long press is handled as a click, and performClick's result reports whether the long
        // click was consumed.
        return bottomSheetDragHandleView.performClick();
    }

    @Override
    public void bindView(View view) {
        Order order = (Order) this.target;
        RoundedImageView roundedImageView = (RoundedImageView) view;
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(order.getPoster());
        // The poster is resized to 130 by 172 pixels and center-cropped, so it fills that frame
        // without stretching.
        request.resize(130, 172);
        request.centerCrop();
        request.into(roundedImageView);
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0:
                metrics.HistogramReporter reporter = (metrics.HistogramReporter) this.target;
                // Kind 0 returns the target itself; every other kind returns the TextView's
                // current layout, which is null until the view has been laid out.
                return reporter;
            default:
                TextView textView = (TextView) this.target;
                return textView.getLayout();
        }
    }

    @Override
    public void invoke(Object listener) {
        // Delivers the same stored size to each listener that the listener set hands in.
        com.google.android.exoplayer2.video.VideoSize videoSize = (com.google.android.exoplayer2.video.VideoSize) this.target;
        ((com.google.android.exoplayer2.Player.Listener) listener).onVideoSizeChanged(videoSize);
    }

    @Override
    public void bindItem(Object item, adapter.ViewHolder baseHolder, List list) {
        app.media.ReleaseActionListener releaseActionListener = (app.media.ReleaseActionListener) this.target;
        Release release = (Release) item;
        String name = release.getName();
        net.rx.call.ItemHolder itemHolder = (net.rx.call.ItemHolder) baseHolder;
        itemHolder.setText(R.id.itemName, name);
        itemHolder.setOnClickListener(R.id.container, new app.media.ReleaseItemListener(releaseActionListener, release));
        // A second ReleaseItemListener with the same listener and release is wrapped for long
        // clicks, so both gestures reach the same handler.
        adapter.LongClickWrapper longClickAdapter = new adapter.LongClickWrapper(new app.media.ReleaseItemListener(releaseActionListener, release));
        itemHolder.getView(R.id.container).setOnLongClickListener(longClickAdapter);
        itemHolder.bindView(R.id.itemPoster, new app.listeners.PosterBinder(release, 7));
        String yearGenre = String.valueOf(release.getYear());
        // When a genre exists, only the part before its first comma is appended after the year and
        // separator.
        if (release.getGenre() != null) {
            yearGenre = app.prefs.PrefsUtils.newBuilder(yearGenre, ", ").append(release.getGenre().split(",")[0]).toString();
        }
        itemHolder.setText(R.id.itemYearGenre, yearGenre);
        // The padded message is hidden when it is null, or when the release is older than 3 days,
        // has a nonzero status, and either has no episodes or is older than 7 days. For example, a
        // release updated 5 days ago that has episodes still shows its message, one updated 10
        // days ago with status 1 does not, and status 0 always shows a non-null message.
        String updateText = (release.getUpdatedMsg() == null || ((release.getEpisodes() == null || util.map.AppSettings.daysSince(release.getUpdatedAt()) > 7) && util.map.AppSettings.daysSince(release.getUpdatedAt()) > 3 && release.getStatus() != 0)) ? "" : new StringBuilder("  ").append(release.getUpdatedMsg()).append("  ").toString();
        itemHolder.setText(R.id.itemUpdate, updateText);
    }

    @Override
    public Object extractToken(Task task) {
        try {
            // getResult rethrows an IOException the task failed with; other failures surface as
            // the task library's runtime exception.
            Bundle bundle = (Bundle) task.getResult(IOException.class);
            if (bundle != null) {
                String string = bundle.getString("registration_id");
                // registration_id takes priority, then unregistered; the error key is examined
                // only when both are absent.
                if (string == null) {
                    string = bundle.getString("unregistered");
                    if (string == null) {
                        String error = bundle.getString("error");
                        // RST maps to INSTANCE_ID_RESET, any other error text becomes the message
                        // as is, and a bundle with none of the three keys is logged and reported
                        // as SERVICE_NOT_AVAILABLE, as a null bundle is.
                        if ("RST".equals(error)) {
                            throw new IOException("INSTANCE_ID_RESET");
                        }
                        if (error != null) {
                            throw new IOException(error);
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                }
                return string;
            }
            throw new IOException("SERVICE_NOT_AVAILABLE");
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves unchanged through rethrow, so this method
            // can throw IOException without declaring it.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            // Kind 12 finishes tracking the stored Intent, 13 sets the pending task's completion
            // result to null, and any other kind cancels the stored future without interrupting it
            // if it is running.
            case 12:
                push.IntentTracker.finish((Intent) this.target);
                break;
            case 13:
                push.PendingTask pendingTask = (push.PendingTask) this.target;
                pendingTask.completion.setResult(null);
                break;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                break;
        }
    }

    @Override
    public void onWaitFinished() {
        T5.a((T5) this.target);
    }

    @Override
    public void a(Context context) {
        ((f5_2) this.target).a(context);
    }

    @Override
    public void a(View view, int value) {
        ((c9_2) this.target).a(view, value);
    }

    @Override
    public void a(Object result) {
        ((b8_2) this.target).a((x5_2) result);
    }

    @Override
    public void a(com.my.target.t_2 section, com.my.target.m_2 reason) {
        // Kinds 15, 25 and 26 use InstreamResearch, InstreamAd and InstreamAudioAd targets; any
        // other kind uses NativeAppwallAd, and each branch casts the section to the type its
        // receiver accepts.
        switch (this.kind) {
            case 15:
                ((InstreamResearch) this.target).a((t3_2) section, reason);
                break;
            case 25:
                ((InstreamAd) this.target).a((g3_2) section, reason);
                break;
            case 26:
                ((InstreamAudioAd) this.target).a((o3_2) section, reason);
                break;
            default:
                ((NativeAppwallAd) this.target).a((x7_2) section, reason);
                break;
        }
    }

    @Override
    public void a(boolean flag) {
        // Kind 18 forwards to a c8_2 target and every other kind to a d3_2 target.
        switch (this.kind) {
            case 18:
                ((c8_2) this.target).a(flag);
                break;
            default:
                ((d3_2) this.target).a(flag);
                break;
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown as is. The
        // RuntimeException return type lets callers write throw rethrow(...), which ends the path
        // for the compiler.
        throw (T) thrown;
    }
}
