/*
 * A banner ad row drawn wholly by DefaultRender. It is built with page type 0 and data type 0 on a
 * MixedListAdapter.
 */
package adrender;

import android.content.Context;

import com.veldania.souyue.adapter.baselistadapter.DefaultRender;
import com.veldania.souyue.adapter.baselistadapter.MixedListAdapter;

/**
 * 广告横幅
 */
public final class AdBannerRender extends DefaultRender {

    public AdBannerRender(Context context, MixedListAdapter adapter) {
        super(context, 0, 0, adapter);
    }
}
