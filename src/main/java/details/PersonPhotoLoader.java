/*
 * Loads a person's photo with Picasso into the view it is bound to, and the mode decides the
 * sizing. Modes 0 and 1 request a 120 by 152 center-cropped image for a RoundedImageView. Mode 2
 * and other values fit the image to an AppCompatImageView's measured size.
 */
package details;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.evletia.adrama.model.staff.Person;

import adapter.ClickAction;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class PersonPhotoLoader implements ClickAction {
    public final Person person;
    public final int mode;

    public PersonPhotoLoader(Person person, int MODE) {
        this.mode = MODE;
        this.person = person;
    }

    @Override
    public void bindView(View view) {
        // The cast in each branch must match the view this mode is bound to; DetailsItemBinder
        // uses 0 and 1 for its person rows.
        switch (this.mode) {
            case 0:
                RoundedImageView photoView = (RoundedImageView) view;
                RequestCreator photoRequest = Picasso.get().load(this.person.getPhoto());
                photoRequest.resize(120, 152);
                photoRequest.centerCrop();
                photoRequest.into(photoView);
                break;
            case 1:
                RoundedImageView avatarView = (RoundedImageView) view;
                RequestCreator avatarRequest = Picasso.get().load(this.person.getPhoto());
                avatarRequest.resize(120, 152);
                avatarRequest.centerCrop();
                avatarRequest.into(avatarView);
                break;
            case 2:
            default:
                AppCompatImageView logoView = (AppCompatImageView) view;
                RequestCreator logoRequest = Picasso.get().load(this.person.getPhoto());
                // fit() waits until the view has been measured and cannot be combined with resize,
                // so the target size comes from the view itself.
                logoRequest.fit();
                logoRequest.centerCrop();
                logoRequest.into(logoView);
        }

    }
}
