/*
 * Runs one deferred action per instance, chosen by the integer type fixed at construction, and
 * casts target and data to whatever that case expects. Several cases chain a blocking step to a
 * main-thread step by posting a new ActionTask: an API request reports its result as case 19 or
 * its failure as case 20, a captcha download hands its bitmap to case 22, and an image download
 * hands its bitmap to case 25 for saving. The two constructors take their arguments in different
 * orders, so a caller must match the fields the target case reads. Any type not listed, such as 6,
 * runs the default chat batch update.
 */
package app.tasks;

import app.prefs.PrefsUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.my.target.f7_2;
import com.my.target.g6_2;
import com.my.target.ib_2;
import com.my.target.p5_2;
import com.my.target.p6_2;
import com.my.target.q2_2;
import com.my.target.t1_2;
import com.vk.api.sdk.ui.VKCaptchaActivity;
import com.vk.api.sdk.ui.VKConfirmationActivity;
import com.evletia.adrama.App;
import com.evletia.adrama.model.chat.ChatMessage;
import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;

import app.view.TaggedWrapper;

import okhttp3.Call;

import completion.TaskCompletion;

import components.DeferredProvider;
import components.LazySet;

import executors.PriorityThreadFactory;
import executors.SettableFuture;

import futures.ResolvableFuture;

import okhttp3.ResponseBody;

import inject.Provider;

import messaging.IntentProcessor;
import messaging.ValueSource;

import okhttp3.Request;


import app.player.listeners.PlayerTaskRunnable;

import video.FrameRenderer;

import vkapi.ApiRequest;

import vkauth.AuthKeys;
import vkauth.AuthManager;

import vkerrors.VkApiException;

import vksdk.HttpClientProvider;
import vksdk.KeyValueStorage;
import vksdk.MainThread;
import vksdk.VkCore;
import video.sources.VkPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runnable that performs one of several deferred actions, chosen by {@code type},
 * on the given target with the given data.
 */
public final class ActionTask implements Runnable
{
    /**
     * Selects the branch in run(); every value without its own case, 6 included, reaches the
     * default branch.
     */
    public final int type;
    public final Object target;
    public final Object data;

    /**
     * Type comes first and data must be a String; case 24 uses this form to queue case 25, passing
     * the bitmap as target and the image name as data.
     */
    public ActionTask(int type, Object target, String data)
    {
        this.type = type;
        this.data = data;
        this.target = target;
    }

    /**
     * Target comes first and data may be any object; cases 18, 21 and the API result posts use
     * this form.
     */
    public ActionTask(Object target, int type, Object data)
    {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    /**
     * Each case casts target and data without checking them, so a pair of the wrong types fails
     * with ClassCastException before the action does anything.
     */
    @Override
    public final void run()
    {
        switch (type)
        {
            case 0:
            {
                TrackBinding track = (TrackBinding) this.target;
                String value = (String) data;
                VideoRendererEventListener listener = track.listener;
                // The player's analytics collector sends it (event 1019) with the reading period.
                listener.onVideoDecoderReleased(value);
                break;
            }
            case 1:
            {
                TrackBinding track = ((TrackBinding) this.target);
                com.google.android.exoplayer2.video.VideoSize arg = ((com.google.android.exoplayer2.video.VideoSize) data);
                VideoRendererEventListener listener = track.listener;
                // The player stores the size before its listeners get event 25, so a listener
                // reading the player's video size sees the new value.
                listener.onVideoSizeChanged(arg);
                break;
            }
            case 2:
            {
                TrackBinding generator = ((TrackBinding) this.target);
                Exception arg = ((Exception) data);
                VideoRendererEventListener listener = generator.listener;
                // The player's analytics collector sends it (event 1030) with the reading period.
                listener.onVideoCodecError(arg);
                break;
            }
            case 3:
            {
                FrameRenderer frameRenderer = (FrameRenderer) this.target;
                SurfaceTexture newSurfaceTexture = (SurfaceTexture) data;
                // The old texture and surface are read before the fields are overwritten so they
                // can still be released afterwards.
                SurfaceTexture oldSurfaceTexture = frameRenderer.surfaceTexture;
                Surface oldSurface = frameRenderer.surface;
                Surface newSurface = new Surface(newSurfaceTexture);
                frameRenderer.surfaceTexture = newSurfaceTexture;
                frameRenderer.surface = newSurface;
                // Iterating a CopyOnWriteArrayList walks a snapshot, so a listener added or
                // removed during the callbacks does not break the loop.
                for (SphericalGLSurfaceView.VideoSurfaceListener listener : (CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>) frameRenderer.listeners) {
                    listener.onVideoSurfaceCreated(newSurface);
                }
                // The old texture and surface are released only after every listener has been
                // handed the new surface, so none of them is left holding only a released one.
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                break;
            }
            case 4:
            {
                DeferredProvider future = (DeferredProvider) this.target;
                Provider complete = (Provider) data;
                // Only the first provide may replace the EMPTY placeholder, and a second call
                // throws. The check runs outside the lock, while handler and delegate are swapped
                // together under it; the handler that waited is given the provider after it.
                if (future.delegate != DeferredProvider.EMPTY) {throw new IllegalStateException("provide() can be called only once.");}
                DeferredProvider.Handler pending;
                synchronized (future) {
                    pending = future.handler;
                    future.handler = null;
                    future.delegate = complete;
                }
                // The handler is called after the lock is released, so its code runs without
                // holding the provider's monitor.
                pending.handle(complete);
                break;
            }
            case 5:
            {
                LazySet complete = (LazySet) this.target;
                Provider future = (Provider) data;
                // Starts as the provider itself, so before the set is initialized the pending set
                // stores the Provider object, not its value.
                Object value = future;
                synchronized (complete) {
                    Set destination;
                    if (complete.values == null) {
                        // not initialized yet: remember the provider itself
                        destination = complete.pending;
                    } else {
                        destination = complete.values;
                        // Once the values set exists, the provider is resolved at once and inside
                        // the lock, so its get() runs while other adds wait.
                        value = future.get();
                    }
                    destination.add(value);
                }
                break;
            }
            case 7:
            {
                PriorityThreadFactory executor = (PriorityThreadFactory) this.target;
                Runnable task = (Runnable) data;
                // Changes the priority of the thread running this task, so the wrapped task and
                // anything after it on this thread run at the factory's priority.
                android.os.Process.setThreadPriority(executor.priority);

                StrictMode.ThreadPolicy oldPolicy = executor.threadPolicy;
                if (oldPolicy != null)
                {
                    StrictMode.setThreadPolicy(oldPolicy);
                }

                // The task runs only after priority and policy are in place, so both apply to all
                // of its work.
                task.run();

                break;
            }
            case 8:
            {
                Callable<Object> callable = (Callable<Object>) this.target;
                TaggedWrapper tracker = (TaggedWrapper) data;

                try {
                    // The target future is fetched only after call() returns, and an exception
                    // from call() goes straight to tracker.fail without touching the future.
                    Object res = callable.call();

                    SettableFuture future = (SettableFuture) tracker.target;
                    // A null result is stored as the NULL sentinel because a null value field
                    // means the future has not completed yet.
                    Object value = res == null ? ResolvableFuture.NULL : res;
                    // The compare-and-set succeeds only while the value is still null, so the
                    // first completion wins and a result arriving after the future was already set
                    // is dropped without running completion.
                    if (ResolvableFuture.ATOMIC_HELPER.casValue(future, null, value)) {
                        ResolvableFuture.complete(future);
                    }
                } catch (Exception res) {
                    tracker.fail(res);
                }
                break;
            }
            case 9:
            {
                IntentProcessor notification = (IntentProcessor) this.target;
                Intent intent = (Intent) data;
                notification.process(intent);
                break;
            }
            case 10:
            {
                ValueSource notification = (ValueSource) this.target;
                TaskCompletion intent = (TaskCompletion) data;

                try
                {
                    // A value from load() completes the task, while any exception it throws is
                    // stored on the same completion instead of escaping run().
                    intent.setResult(notification.load());
                } catch (Exception action) {
                    intent.setException(action);
                }
                break;
            }
            case 11:
            {
                f7_2 notification = (f7_2) this.target;
                ProgressBar progressBar = (ProgressBar) data;
                notification.a(progressBar);
                break;
            }
            case 12:
            {
                g6_2 notification = (g6_2) this.target;
                Context progressBar = (Context) data;
                notification.a(progressBar);
                break;
            }
            case 13:
            {
                ib_2 notification = (ib_2) this.target;
                String progressBar = (String) data;
                notification.f(progressBar);
                break;
            }
            case 14:
            {
                p5_2 notification = (p5_2) this.target;
                Context progressBar = (Context) data;
                notification.a(progressBar);
                break;
            }
            case 15:
            {
                p6_2.d_2 notification = (p6_2.d_2) this.target;
                String progressBar = (String) data;
                notification.a(progressBar);
                break;
            }
            case 16:
            {
                q2_2 notification = (q2_2) this.target;
                Context progressBar = (Context) data;
                notification.a(progressBar);
                break;
            }
            case 17:
            {
                t1_2 notification = (t1_2) this.target;
                Object progressBar = data;
                notification.a((Map) progressBar);
                break;
            }
            case 18:
            {
                ApiRequest request = (ApiRequest) this.target;
                PrefsUtils.checkType(data);

                ApiRequest.checkParameterNotNull(request, "$request");
                try {
                    // Runs the request on the calling thread; the outcome is then handed to the
                    // main thread as a new task.
                    Object result = VkCore.execute(request);
                    // On success the result travels as data with a null target, which case 19
                    // reads.
                    MainThread.post(new ActionTask((Object) null, 19, result));
                } catch (Exception success) {
                    // On failure the exception travels as the target, which case 20 reads.
                    MainThread.post(new ActionTask(success, 20, (Object) null));
                }

                return;
            }
            case 19:
            {
                PrefsUtils.checkType(this.target);
                return;
            }
            case 20:
            {
                Exception e = (Exception) this.target;
                PrefsUtils.checkType(data);

                ApiRequest.checkParameterNotNull(e, "$e");
                if (e instanceof VkApiException) {
                    // Only API exceptions carry a code; any other exception type leaves the stored
                    // keys untouched.
                    int opt = ((VkApiException) e).code;
                    // these error codes wipe the stored auth keys
                    if (opt == 4 || opt == 5 || opt == 3610) {
                        // If authManager is null and throwLateinitNotSet returns, the throw null
                        // that follows still ends this path with a NullPointerException.
                        AuthManager auth = VkCore.authManager;
                        if (auth == null) {
                            ApiRequest.throwLateinitNotSet("authManager");
                            throw null;
                        }

                        KeyValueStorage prefs = auth.storage;
                        ApiRequest.checkParameterNotNull(prefs, "keyValueStorage");
                        Iterator results1 = AuthKeys.KEYS.iterator();

                        // Removes every key listed in AuthKeys.KEYS one at a time; apply() writes
                        // each removal to storage asynchronously.
                        while (results1.hasNext()) {
                            String put = (String) results1.next();
                            ApiRequest.checkParameterNotNull(put, "key");
                            ((VkPrefs) prefs).prefs.edit().remove(put).apply();
                        }

                        results1 = VkCore.listeners.iterator();

                        if (results1.hasNext()) {
                            PrefsUtils.checkType(results1.next());
                            throw null;
                        }
                    }
                }

                return;
            }
            case 21:
            {
                String url = (String) this.data;
                VKCaptchaActivity this_ = (VKCaptchaActivity) this.target;
                ApiRequest.checkParameterNotNull(url, "$url");
                ApiRequest.checkParameterNotNull(this_, "this$0");
                byte[] data = null;
                ResponseBody responseBody2 = null;

                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(url);
                    // execute() blocks until the response arrives, so this case has to run off the
                    // main thread, where Android rejects network calls.
                    Call httpClient11 = new HttpClientProvider().create().newCall(builder.build());
                    responseBody2 = httpClient11.execute().body();
                    if (responseBody2 != null) {
                        data = responseBody2.bytes();
                    }
                } catch (Exception loadError) {
                    // a failed download leaves the captcha image unset
                } finally {
                    // The body is closed whether reading its bytes succeeded or threw, and a null
                    // body leaves data null so nothing is posted.
                    if (responseBody2 != null) {
                        responseBody2.close();
                    }
                }

                if (data != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // Bytes that do not decode to an image end the case without posting, so the
                    // captcha image stays empty and the progress view stays visible.
                    if (bitmap == null) {
                        return;
                    }
                    // The bitmap goes to the main thread as case 22, which touches the activity's
                    // views.
                    MainThread.post(new ActionTask(this_, 22, bitmap));
                }

                return;
            }
            case 22:
            {
                VKCaptchaActivity this_ = (VKCaptchaActivity) this.target;
                Bitmap bitmap = (Bitmap) this.data;
                ApiRequest.checkParameterNotNull(this_, "this$0");
                ApiRequest.checkParameterNotNull(bitmap, "$bitmap");
                // image and progress must both be set before this runs; a missing one ends the
                // case before any view changes.
                ImageView imageView = this_.image;
                if (imageView == null) {
                    ApiRequest.throwLateinitNotSet("image");
                    throw null;
                }
                imageView.setImageBitmap(bitmap);
                View view = this_.progress;
                if (view == null) {
                    ApiRequest.throwLateinitNotSet("progress");
                    throw null;
                }
                // The progress view is hidden only after the bitmap is shown, so a failed load
                // keeps it on screen.
                view.setVisibility(View.GONE);
                return;
            }
            case 23:
            {
                Context context = (Context) this.target;
                String message = (String) this.data;
                ApiRequest.checkParameterNotNull(context, "$context");
                ApiRequest.checkParameterNotNull(message, "$message");
                // FLAG_ACTIVITY_NEW_TASK lets the context be a non-Activity context such as the
                // application; the message travels under the key "key_message".
                Intent intent = (new Intent(context, VKConfirmationActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("key_message", message);
                ApiRequest.checkValueNotNull(intent, "Intent(context, VKConfir…tra(KEY_MESSAGE, message)");
                context.startActivity(intent);
                return;
            }
            case 24:
            {
                String URL = (String) this.data;
                String imageName = (String) target;
                URL url;
                try {
                    url = new URL(URL);
                    final Bitmap bitmap;
                    // Opens a blocking connection, so this case has to run off the main thread;
                    // try-with-resources closes the stream even if decoding throws.
                    try (InputStream in = url.openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }

                    // Undecodable or recycled images end the case, so nothing is queued for
                    // saving.
                    if (bitmap == null || bitmap.isRecycled())
                    {
                        return;
                    }
                    // Posting to the main looper means case 25, including the file write, runs on
                    // the main thread.
                    Handler saveImgHandler = new Handler(Looper.getMainLooper());
                    saveImgHandler.post(new ActionTask(25, bitmap, imageName));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }
            case 25:
            {
                String imageName = ((String) this.data);
                Bitmap bitmap = ((Bitmap) this.target);

                // A null or empty name falls back to "img", so repeated unnamed saves overwrite
                // the same file.
                if (TextUtils.isEmpty(imageName))
                {
                    imageName = "img";
                }
                try {
                    // The file lands in an images folder under the app's external files directory;
                    // the result of mkdirs is not checked, so a failure to create the folder shows
                    // up as an IOException when the file is opened.
                    File dir = new File(App.context.getExternalFilesDir(""), "images");
                    dir.mkdirs();

                    // FileOutputStream truncates an existing file of the same name, so a second
                    // save with that name replaces the first.
                    FileOutputStream out = new FileOutputStream(dir + "/" + imageName);

                    // JPEG at quality 100 discards any alpha channel of the bitmap.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    // The bitmap is recycled after a successful write, so no caller may use it
                    // after this case; on an IOException it is only logged and stays unrecycled.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (IOException e) {

                    Log.e("b", "saveImgToCache error: " + bitmap, e);
                }
                return;
            }
            case 26:
            {
                MainActivity activity = (MainActivity) target;
                String tag = (String) data;
                activity.showFragment(tag);
                break;
            }
            case 27:
                {
                    InternalPlayerActivity activity = (InternalPlayerActivity) this.target;
                    HandlerThread sources = (HandlerThread) this.data;
                    activity.previewImage.setImageBitmap(activity.previewBitmap);
                    // quitSafely lets messages already due on that thread finish before its looper
                    // stops, and no new ones are accepted.
                    sources.quitSafely();
                    break;
                }
            case 28:
            {
                TogetherPlayerActivity activity = (TogetherPlayerActivity) this.target;
                ChatMessage message = (ChatMessage) this.data;
                // Trimming starts only above 150 messages; with 151, indices 0 to 99 are kept and
                // 51 removals starting at position 100 are reported before the new message goes
                // in.
                if (activity.pendingMessages.size() > 150) {
                    int size = activity.pendingMessages.size();
                    List<ChatMessage> messages = new ArrayList<>(activity.pendingMessages.
                            subList(0, 100));
                    // The newest 100 are copied into a new list, so the old list is not kept.
                    activity.pendingMessages = messages;
                    activity.chatAdapter.setMessages(messages);
                    activity.chatAdapter.notifyItemRangeRemoved(100, size - 100);
                }

                // New messages go to index 0, so the list runs newest first and the trim above
                // keeps the newest entries.
                activity.pendingMessages.add(0, message);
                activity.chatAdapter.setMessages(activity.pendingMessages);

                // Only the one inserted row is reported, so the adapter redraws the top item
                // instead of the whole list.
                activity.chatAdapter.notifyItemRangeInserted(0, 1);
                // A message from this device's own user also triggers a follow-up step posted on
                // the chat view, run after the insertion is laid out.
                if (message.getUsername().equals(activity.deviceKey))
                {
                    activity.chatRecyclerView.post(new PlayerTaskRunnable(activity, 20));
                }

                break;
            }
            default:
            {
                TogetherPlayerActivity activity = (TogetherPlayerActivity) this.target;
                // The data list is used only for its size; the adapter is given
                // activity.pendingMessages, and the first messages.size() rows of it are reported
                // as inserted at the top.
                List<ChatMessage> messages = (List<ChatMessage>) this.data;
                activity.chatAdapter.setMessages(activity.pendingMessages);

                activity.chatAdapter.notifyItemRangeInserted(0, messages.size());
                activity.chatRecyclerView.post(new PlayerTaskRunnable(activity, 21));
            }
        }


    }
}
