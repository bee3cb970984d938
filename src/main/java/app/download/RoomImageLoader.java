/*
 * Loads one room picture into a view through Picasso. Types 0 and 2 put the room poster into a
 * RoundedImageView, while type 1 and every other value put the avatar into an AppCompatImageView.
 * Each request is scaled to 160 by 230 pixels and center-cropped, and Picasso.get() supplies the
 * shared instance.
 */
package app.download;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.evletia.adrama.model.together.Room;

import adapter.ClickAction;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class RoomImageLoader implements ClickAction {

    public final int type;

    public final Room room;

    public RoomImageLoader(Room room, int type) {
        this.type = type;
        this.room = room;
    }

    @Override
    public final void bindView(View view) {
        int type = this.type;
        Room room = this.room;
        // The view must be the class its type casts to, otherwise the cast throws before any
        // request is made.
        switch (type) {
            case 0: {
                RoundedImageView imageView = (RoundedImageView) view;
                RequestCreator request = Picasso.get().load(room.getPoster());
                // centerCrop depends on this resize, since Picasso rejects a center-cropped
                // request without a positive target size when the request is built.
                request.resize(160, 230);
                request.centerCrop();
                request.into(imageView);
                return;
            }
            case 1: {
                AppCompatImageView imageView = (AppCompatImageView) view;
                RequestCreator request = Picasso.get().load(room.getAvatar());
                request.resize(160, 230);
                request.centerCrop();
                request.into(imageView);
                return;
            }
            case 2: {
                RoundedImageView imageView = (RoundedImageView) view;
                RequestCreator request = Picasso.get().load(room.getPoster());
                request.resize(160, 230);
                request.centerCrop();
                request.into(imageView);
                return;
            }
            default: {
                AppCompatImageView imageView = (AppCompatImageView) view;
                RequestCreator request = Picasso.get().load(room.getAvatar());
                request.resize(160, 230);
                request.centerCrop();
                request.into(imageView);
                return;
            }
        }
    }
}
