/*
 * A Glide RequestListener for bitmap loads. It sets the stored scale type on the view only when a
 * load succeeds. It consumes neither result.
 */
package utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Gives the view its scale type once the picture has loaded; the placeholder keeps the view's own.
 */
public final class ImageTarget implements RequestListener<Bitmap> {

    public final ImageView view;
    public final ImageView.ScaleType scaleType;

    public ImageTarget(ImageView view, ImageView.ScaleType scaleType) {
        this.view = view;
        this.scaleType = scaleType;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        view.setScaleType(scaleType);
        // False leaves Glide to put the bitmap into the target as usual; true would stop that.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // False lets Glide go on to show its error drawable, if one is set.
        return false;
    }
}
