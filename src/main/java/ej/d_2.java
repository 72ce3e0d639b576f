package ej;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Universal Image Loader's ImageLoader under its shrunk name. */
public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private d_2() {
    }

    public static d_2 a() {
        return INSTANCE;
    }

    /** displayImage */
    public void a(String url, ImageView view, c_2 options) {
        ImageLoader.getInstance().displayImage(url, view, options.options);
    }
}
