package app.callbacks;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

import com.evletia.adrama.R;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.Screenshot;
import com.evletia.adrama.model.staff.StaffTitle;
import com.evletia.adrama.model.together.RoomTotal;
import com.yandex.mobile.ads.common.InitializationListener;

import java.util.List;

import adapter.ItemBinder;
import adapter.ViewHolder;

import app.frame.TaggedCallback;
import app.listeners.PosterBinder;

import io.reactivex.rxjava3.functions.Consumer;

import net.rx.call.ItemHolder;

/**
 * One class for several callbacks that need no owner; kind says which. Request results that the
 * screen does not show are logged: 3 a play registration failed, 4 and 5 (29 and 0 from the
 * episode list) saving an episode's progress succeeded or failed, 1 and 2 removing its viewed
 * mark, 6 loading the notifications badge failed, 17 and 18 a setting was sent to the server or
 * failed. Row binders: 9 a linked release (item_connection), 15 a
 * screenshot (item_screenshot), 16 a notification of an unknown kind (item_notification), 20 a
 * section title of the cast (item_category), 22 the rooms total (item_total). 10 is the ad SDK's
 * initialization listener, 14 the save item of the custom-list form, 21 the result of the
 * notification permission request.
 */
public final class CategoryViewFactory implements Consumer, ItemBinder, InitializationListener,
        Toolbar.OnMenuItemClickListener, ActivityResultCallback {
    private static final String TAG = "CategoryViewFactory";

    public final int kind;

    public CategoryViewFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object result) {
        if (result instanceof Throwable) {
            Log.w(TAG, "request " + kind + " failed", (Throwable) result);
        } else {
            Log.d(TAG, "request " + kind + " done");
        }
    }

    @Override
    public final void bindItem(Object item, ViewHolder holder, List payloads) {
        switch (kind) {
            case 9: {
                Release release = (Release) item;
                holder.setText(R.id.title, release.getName());
                // "production, year", either part left out when unknown.
                String subtitle = release.getProduction() != null ? release.getProduction() : "";
                if (release.getYear() > 0) {
                    subtitle = subtitle.isEmpty() ? String.valueOf(release.getYear()) : subtitle + ", " + release.getYear();
                }
                holder.setVisibility(R.id.subtitle, subtitle.isEmpty() ? View.GONE : View.VISIBLE);
                holder.setText(R.id.subtitle, subtitle);
                holder.withView(R.id.poster, new PosterBinder(release, 0));
                return;
            }
            case 15:
                // The row is the image itself.
                new TaggedCallback(20, (Screenshot) item).bindView(((ItemHolder) holder).itemView);
                return;
            case 16:
                // The app knows only release and comment notifications; another kind takes no room.
                ((ItemHolder) holder).itemView.setVisibility(View.GONE);
                ((ItemHolder) holder).itemView.getLayoutParams().height = 0;
                return;
            case 20:
                holder.setText(R.id.title, ((StaffTitle) item).getTitle());
                return;
            default:
                // 22
                holder.setText(R.id.total, ((RoomTotal) item).getInfo());
                return;
        }
    }

    @Override
    public final void onInitializationCompleted() {
        Log.d(TAG, "ads initialized");
    }

    /**
     * The form of a new custom list registers this listener without a reference to itself, so its
     * save item has nothing to save: the click is reported as not handled.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Log.w(TAG, "custom list form: save is not available");
        return false;
    }

    @Override
    public final void onActivityResult(Object granted) {
        Log.d(TAG, "notification permission granted: " + granted);
    }
}
