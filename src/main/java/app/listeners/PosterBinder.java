/*
 * Loads a release's poster into an image view with Picasso, choosing the view type and target size
 * by kind. Kinds 0, 2 and 3 expect a RoundedImageView and the rest an AppCompatImageView, so
 * passing another view type throws ClassCastException. Every branch crops to fill the target with
 * centerCrop, which Picasso accepts only after resize or fit.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.evletia.adrama.model.Release;

import adapter.ClickAction;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class PosterBinder implements ClickAction
{
    public final int kind;
    public final Release release;

    public PosterBinder(Release release, int kind)
    {
        this.kind = kind;
        this.release = release;
    }

    /**
     * The kind fixed at construction picks the same branch each time a view is bound.
     */
    @Override
    public final void bindView(View view)
    {
        int kind = this.kind;
        Release release = this.release;

        switch (kind)
        {
            case 0:
            {
                RoundedImageView imageView = (RoundedImageView) view;
                RequestCreator request = Picasso.get().load(release.getPoster());
                // Kinds 0, 1 and 2 decode at 100 by 122 pixels; 4 uses 130 by 172, 5 uses 120 by
                // 142, and 6 and any other kind use 220 by 300.
                request.resize(100, 122);
                request.centerCrop();
                // into() starts an asynchronous load, and the bitmap is set on the view when it
                // arrives.
                request.into(imageView);
                break;
            }
            case 1:
            {
                AppCompatImageView imageView = (AppCompatImageView) view;
                RequestCreator request = Picasso.get().load(release.getPoster());
                request.resize(100, 122);
                request.centerCrop();
                request.into(imageView);
                break;
            }
            case 2:
            {
                RoundedImageView imageView = (RoundedImageView) view;
                RequestCreator request = Picasso.get().load(release.getPoster());
                request.resize(100, 122);
                request.centerCrop();
                request.into(imageView);
                break;
            }
            case 3:
            {
                RoundedImageView imageView = (RoundedImageView) view;
                RequestCreator request = Picasso.get().load(release.getPoster());
                // fit() delays the load until the view is measured and sizes the image to the
                // view's own bounds, so kind 3 needs a view that will be laid out.
                request.fit();
                request.centerCrop();
                request.into(imageView);
                break;
            }
            case 4:
            {
                AppCompatImageView imageView = (AppCompatImageView) view;
                RequestCreator request = Picasso.get().load(release.getPoster());
                request.resize(130, 172);
                request.centerCrop();
                request.into(imageView);
                break;
            }
            case 5:
            {
                AppCompatImageView imageView = (AppCompatImageView) view;
                RequestCreator request = Picasso.get().load(release.getPoster());
                request.resize(120, 142);
                request.centerCrop();
                request.into(imageView);
                break;
            }
            case 6:
            {
                AppCompatImageView imageView = (AppCompatImageView) view;
                RequestCreator request = Picasso.get().load(release.getPoster());
                request.resize(220, 300);
                request.centerCrop();
                request.into(imageView);
                break;
            }
            default:
            {
                AppCompatImageView imageView = (AppCompatImageView) view;
                RequestCreator request = Picasso.get().load(release.getPoster());
                request.resize(220, 300);
                request.centerCrop();
                request.into(imageView);
                break;
            }
        }
    }
}
