package imagedisplay;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 圆角显示图片
 */
public class RoundedCornerDisplayer extends RoundedBitmapDisplayer {

    public RoundedCornerDisplayer(int cornerRadius) {
        super(cornerRadius);
    }
}
