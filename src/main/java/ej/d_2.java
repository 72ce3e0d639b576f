package ej;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

/** Universal Image Loader's ImageLoader under its shrunk name. */
public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private d_2() {
    }

    public static d_2 a() {
        return INSTANCE;
    }

    /** loadImage */
    public void a(String url, c_2 options, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, options.options, listener);
    }

    /** getDiskCache */
    public DiskCache e() {
        return new DiskCache();
    }

    /** displayImage */
    public void a(String url, ImageView view, c_2 options) {
        ImageLoader.getInstance().displayImage(url, view, options.options);
    }

    /** UIL's disk cache; a(url) = get(url), the cached file or null. */
    public static final class DiskCache {
        public File a(String url) {
            return ImageLoader.getInstance().getDiskCache().get(url);
        }
    }
}
