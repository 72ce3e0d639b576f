/*
 * Adapter for a strip of chosen contacts' avatars. Each position becomes an ImageView, 36 dp
 * square, which ImageLoader fills from the avatar's address with the head image options.
 */
package avatarlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.utils.DefaultImageOptions;

import java.util.List;

/** The avatars of the chosen contacts. */
public class AvatarAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> avatars;

    public AvatarAdapter(Context context, List<String> avatars) {
        this.context = context;
        this.avatars = avatars;
    }

    @Override
    public int getCount() {
        return avatars.size();
    }

    @Override
    public Object getItem(int position) {
        return avatars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; only a fresh view gets its size and margin, since
        // every view shares them.
        ImageView view = (ImageView) convertView;
        if (view == null) {
            int size = DensityUtils.dip2px(context, 36);
            view = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // The right margin is a sixth of the size in whole pixels; for example, a 108 px size
            // gives 18 px and a 100 px size gives 16 px.
            params.rightMargin = size / 6;
            view.setLayoutParams(params);
        }
        ImageLoader.getInstance().displayImage(avatars.get(position), view, DefaultImageOptions.headOptions);
        return view;
    }
}
