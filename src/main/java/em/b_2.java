package em;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/** Universal Image Loader's RoundedBitmapDisplayer under its shrunk name. */
public class b_2 extends RoundedBitmapDisplayer {

    public b_2(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}
