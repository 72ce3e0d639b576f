/*
 * Shows either the add-circle categories or the user's circles, chosen once in onCreate by the
 * target extra. In the second case it sends one community/list request with the user's token. When
 * the reply arrives, Gson parses it into a CommunityBean, and two CommunityGridPanels fill the
 * my_circle_content layout: first the user's communities, then the hot ones. Clicking a hot
 * community opens it through InvokeNavigator.
 */
package com.veldania.souyue.activeshow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.fragment.AddCircleListFragment;
import com.veldania.souyue.activeshow.module.CommunityBean;
import com.veldania.souyue.activeshow.view.CommunityGridPanel;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.module.listmodule.BaseInvoke;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.utils.InvokeNavigator;
import com.veldania.souyue.utils.Navigator;
import com.veldania.souyue.utils.UserManager;

import http.HttpListener;
import http.HttpRequest;

/**
 * My circles: with the target "TARGET_ADD" the circle categories to add a circle from; otherwise
 * the user's communities and the hot ones, each of which opens its community.
 */
public class MyCircleListActivity extends BaseActivity {

    public static void invoke(Context context, String target) {
        Intent intent = new Intent(context, MyCircleListActivity.class).putExtra("target", target);
        Navigator.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_circle_list);
        // Any target other than exactly TARGET_ADD, including a missing extra, takes the request
        // path.
        if ("TARGET_ADD".equals(getIntent().getStringExtra("target"))) {
            getSupportFragmentManager().beginTransaction().add(R.id.my_circle_content, new AddCircleListFragment()).commit();
        } else {
            HttpRequest request = new CommunityListRequest(this);
            // The token is read from UserManager at this moment, and the request goes out through
            // the httpManager inherited from BaseActivity.
            request.addParams("token", UserManager.getInstance().getToken());
            httpManager.addRequest(request);
        }
    }

    /** The user's communities and the hot ones; the reply is a CommunityBean. */
    private static final class CommunityListRequest extends HttpRequest {
        CommunityListRequest(HttpListener listener) {
            super(0, listener);
            setPath("community/list");
        }
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        // Handles every response this activity receives. Only the community list request is sent
        // from here, so each body is parsed as a CommunityBean.
        CommunityBean communities = new Gson().fromJson(((HttpResponse) request.getResponse()).getBody(), CommunityBean.class);
        LinearLayout content = (LinearLayout) findViewById(R.id.my_circle_content);
        // Both panels attach to the same content view, the user's panel before the hot one.
        CommunityGridPanel mine = new CommunityGridPanel(this, 1);
        mine.attachView(content);
        mine.bindMyCommunities(communities.getMyCommunityList());
        CommunityGridPanel hot = new CommunityGridPanel(this);
        hot.attachView(content);
        hot.setClickListener(new CommunityGridPanel.CommunityClickListener() {
            @Override
            public void onCommunityClick(CommunityBean.MyCommunityListBean community) {
                // A click turns the community into a BaseInvoke built from its invokeType, srpId
                // and keyword, which InvokeNavigator then opens.
                BaseInvoke invoke = new BaseInvoke();
                invoke.setType(community.getInvokeType());
                invoke.setSrpId(community.getSrpId());
                invoke.setKeyword(community.getKeyword());
                InvokeNavigator.open(MyCircleListActivity.this, invoke);
            }
        });
        hot.bindHotCommunities(communities.getHotCommunityList());
    }
}
