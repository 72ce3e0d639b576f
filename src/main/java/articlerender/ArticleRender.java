/*
 * An article row built wholly on DefaultRender. The constructor passes the page type, data type
 * and adapter through unchanged.
 */
package articlerender;

import android.content.Context;

import com.veldania.souyue.adapter.baselistadapter.BaseListAdapter;
import com.veldania.souyue.adapter.baselistadapter.DefaultRender;

/**
 * 文章 item
 */
public final class ArticleRender extends DefaultRender {

    public ArticleRender(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
    }
}
