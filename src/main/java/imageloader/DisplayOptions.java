package imageloader;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * 图片显示选项（Universal Image Loader 的 DisplayImageOptions）
 */
public final class DisplayOptions {
    public final DisplayImageOptions options;

    private DisplayOptions(DisplayImageOptions options) {
        this.options = options;
    }

    public static final class DisplayOptionsBuilder {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public DisplayOptionsBuilder bitmapConfig(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public DisplayOptionsBuilder cacheInMemory(boolean cache) {
            builder.cacheInMemory(cache);
            return this;
        }

        public DisplayOptionsBuilder cacheOnDisk(boolean cache) {
            builder.cacheOnDisk(cache);
            return this;
        }

        public DisplayOptionsBuilder displayer(BitmapDisplayer displayer) {
            builder.displayer(displayer);
            return this;
        }

        public DisplayOptionsBuilder emptyUriImage(int resId) {
            builder.showImageForEmptyUri(resId);
            return this;
        }

        public DisplayOptionsBuilder failImage(int resId) {
            builder.showImageOnFail(resId);
            return this;
        }

        public DisplayOptionsBuilder loadingImage(int resId) {
            builder.showImageOnLoading(resId);
            return this;
        }

        public DisplayOptions build() {
            return new DisplayOptions(builder.build());
        }
    }
}
