package em;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Stand-in for the vendor's obfuscated copy of Universal Image Loader's RoundedBitmapDisplayer.
 */
public class b_2 extends RoundedBitmapDisplayer {

    public b_2(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}
