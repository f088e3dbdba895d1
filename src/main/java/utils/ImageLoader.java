package utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import syctv.zennovio.cn.top.R;

/**
 * Loads pictures into views with Glide; an empty address shows the default picture.
 */
public final class ImageLoader {

    public static void load(String title, String url, ImageView view) {
        load(title, url, view, ImageView.ScaleType.CENTER_CROP);
    }

    public static void load(String title, String url, ImageView view, ImageView.ScaleType scaleType) {
        view.setContentDescription(title);
        view.setScaleType(scaleType);
        if (TextUtils.isEmpty(url)) loadDefault(view);
        else Glide.with(view).load(getUrl(url)).placeholder(R.drawable.user_avatar).error(R.drawable.user_avatar).into(view);
    }

    public static void loadDefault(ImageView view) {
        view.setImageResource(R.drawable.user_avatar);
    }

    public static Object getUrl(String url) {
        return url;
    }

    /** The shared loader, handed to background jobs that load pictures. */
    public static final class Holder {
        public static final ImageLoader INSTANCE = new ImageLoader();
    }

    /** What a job that uses the loader reports back to: the About screen's update row (task.DispatchTask 8). */
    public interface Callback extends HttpUtils.HttpCallback {
    }
}
