package image;

import android.widget.ImageView;

import imageloader.DisplayOptions;

/**
 * 图片加载（Universal Image Loader）
 */
public final class ImageLoader {
    private static ImageLoader instance;

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayImage(String url, ImageView view, DisplayOptions options) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, options.options);
    }
}
