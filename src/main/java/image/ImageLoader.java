package image;

import android.widget.ImageView;
import imageloader.DisplayOptions;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** The app's image loader: Universal Image Loader behind the app's own names. */
public final class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public void loadImage(String url, ImageLoadingListener listener) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, listener);
    }

    public void loadImage(String url, DisplayOptions options, ImageLoadingListener listener) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, options.options, listener);
    }

    public void pause() {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().pause();
    }

    public void resume() {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().resume();
    }

    public void displayImage(String url, ImageView view, DisplayImageOptions options) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, options);
    }

    public void displayImage(String url, ImageView view, DisplayOptions options) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, options.options);
    }
}
