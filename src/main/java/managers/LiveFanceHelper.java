/*
 * Shows the user's fans and follows on two pages. The constructor creates both ListViews and sends
 * the request, onHttpResponse fills each page, and getAdapter lets a pager show those same views.
 */
package managers;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.veldania.souyue.live.model.LiveAnchorInfo;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.req.MyLiveAppliesRequest;
import com.veldania.souyue.live.net.resp.MineListResp;
import com.veldania.souyue.live.utils.LiveRouter;

import java.util.List;

import core.RequestManager;

/** The fans screen's two pages, fans (0) and follows (1), filled from the user's live page on the server. */
public class LiveFanceHelper implements HttpCallback {
    private final Activity activity;
    /**
     * Created once, so the pager adds and removes the same two views and each page keeps its list
     * across swipes.
     */
    private final ListView[] pages = new ListView[2];

    public LiveFanceHelper(Activity activity) {
        this.activity = activity;
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new ListView(activity);
        }
        // Sent from the constructor, so both pages stay empty until the reply arrives.
        MyLiveAppliesRequest request = new MyLiveAppliesRequest(10038, this);
        request.addPageSizeParam();
        RequestManager.getInstance().send(activity, request);
    }

    public PagerAdapter getAdapter() {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is itself the key that instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same view is added again each time, so destroyItem must have removed it from
                // the container before the page comes back.
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
    }

    /** The user wants to go live. */
    public void onWantLive() {
        LiveRouter.startLive(activity);
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        MineListResp resp = (MineListResp) request.getResponse();
        show(pages[0], resp.getFansList());
        show(pages[1], resp.getFollowList());
    }

    private void show(ListView page, List<LiveAnchorInfo> users) {
        // A new adapter per reply replaces the whole page, showing only each user's nickname.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
        for (LiveAnchorInfo user : users) {
            adapter.add(user.getNickname());
        }
        page.setAdapter(adapter);
    }

    @Override
    public void onHttpError(HttpRequest request) {
    }
}
