package ej;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Universal Image Loader's DisplayImageOptions under its shrunk name; a_2 is its builder. */
public final class c_2 {
    public final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static final class a_2 {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** cacheOnDisk */
        public a_2 b(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        /** cacheInMemory */
        public a_2 d(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        /** The picture while loading. */
        public a_2 b(int imageRes) {
            builder.showImageOnLoading(imageRes);
            return this;
        }

        /** The picture for an empty address. */
        public a_2 c(int imageRes) {
            builder.showImageForEmptyUri(imageRes);
            return this;
        }

        /** The picture when loading failed. */
        public a_2 d(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        public a_2 a(em.b_2 displayer) {
            builder.displayer(displayer);
            return this;
        }

        public c_2 a() {
            return new c_2(builder.build());
        }
    }
}
