package details;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.evletia.adrama.model.staff.Person;

import adapter.ClickAction;

import imaging.ImageLoader;
import imaging.ImageRequest;

/**
 * Loads a person's photo into the bound view. Modes 0 and 1 behave the same: the photo is resized
 * to 120 by 152 in a RoundedImageView. Any other mode center-crops into an AppCompatImageView. The
 * view must match the mode's type, or the cast throws.
 */
public final class PersonPhotoLoader implements ClickAction {
    public final Person person;
    public final int mode;

    public PersonPhotoLoader(Person person, int MODE) {
        this.mode = MODE;
        this.person = person;
    }

    @Override
    public void bindPoster(View view) {
        switch (this.mode) {
            case 0:
                RoundedImageView photoView = (RoundedImageView) view;
                ImageRequest photoRequest = ImageLoader.getInstance().load(this.person.getPhoto());
                photoRequest.options.resize(120, 152);
                photoRequest.prepare();
                photoRequest.into(photoView);
                break;
            case 1:
                RoundedImageView avatarView = (RoundedImageView) view;
                ImageRequest avatarRequest = ImageLoader.getInstance().load(this.person.getPhoto());
                avatarRequest.options.resize(120, 152);
                avatarRequest.prepare();
                avatarRequest.into(avatarView);
                break;
            case 2:
            default:
                AppCompatImageView logoView = (AppCompatImageView) view;
                ImageRequest logoRequest = ImageLoader.getInstance().load(this.person.getPhoto());
                logoRequest.centerCrop = true;
                logoRequest.prepare();
                logoRequest.into(logoView);
        }

    }
}
