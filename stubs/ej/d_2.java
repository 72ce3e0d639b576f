package ej;

import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Stand-in for the vendor's obfuscated copy of Universal Image Loader's ImageLoader: a thin adapter
 * over UIL 1.9.5. a() getInstance, a(url, view, options) displayImage, a(url, options, listener)
 * loadImage, e() the disk cache.
 */
public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private d_2() {
    }

    public static d_2 a() {
        return INSTANCE;
    }

    public void a(String url, ImageView view, c_2 options) {
        ImageLoader.getInstance().displayImage(url, view, options == null ? null : options.options);
    }

    public void a(String url, c_2 options, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, options == null ? null : options.options, listener);
    }

    public DiskCache e() {
        return ImageLoader.getInstance().getDiskCache();
    }
}
