package ej;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Stand-in for the vendor's obfuscated copy of Universal Image Loader's DisplayImageOptions: a thin
 * adapter over UIL 1.9.5. Builder a_2: d(bool) cacheInMemory, b(bool) cacheOnDisk, b/c/d(int) the
 * loading / empty-uri / failure images, a(b_2) displayer, a() build.
 */
public final class c_2 {
    public final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static final class a_2 {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public a_2 d(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        public a_2 b(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public a_2 b(int loadingRes) {
            builder.showImageOnLoading(loadingRes);
            return this;
        }

        public a_2 c(int emptyUriRes) {
            builder.showImageForEmptyUri(emptyUriRes);
            return this;
        }

        public a_2 d(int failRes) {
            builder.showImageOnFail(failRes);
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
