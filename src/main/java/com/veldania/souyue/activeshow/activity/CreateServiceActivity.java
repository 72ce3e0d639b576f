/*
 * Shows an organization's home page: a header with background, logo and name, a join or leave
 * button, and a tabbed ViewPager with one OrgCardFragment page per item returned by the server.
 * The "type" extra, "0" when empty, picks the header art and title. Only type "0" shows the server
 * logo, asks for membership state and makes the name clickable. onCreate sends the item-list
 * request (221011) and, for type "0", the info request (221012). A join or leave reply (221010)
 * resets the button and sends the list request again, and the button's current text decides
 * whether a click joins or opens the leave dialog.
 */
package com.veldania.souyue.activeshow.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.souyue.platform.utils.ActivityLauncher;
import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.fragment.OrgCardFragment;
import com.veldania.souyue.activeshow.module.ActiveshowPagerslidingTab;
import com.veldania.souyue.activeshow.module.OrganizationItem;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.league.wheel.WheelPicker;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.utils.DefaultImageOptions;
import com.veldania.souyue.utils.InvokeNavigator;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.Navigator;
import com.veldania.souyue.view.ExitConfirmDialog;
import com.veldania.souyue.ydypt.utils.YdyptThemeUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import activeshowrequest.AddDeleteOrgRequest;
import activeshowrequest.OrgInfoRequest;
import activeshowrequest.OrganizationRequest;

import login.LoginChecker;

import java.util.ArrayList;
import java.util.List;

import http.HttpRequest;
import http.RequestManager;

public class CreateServiceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * A null list is replaced with an empty one, so getCount returns 0 and no page is built before
     * the server list arrives.
     */
    public final class OrgPagerAdapter extends FragmentStatePagerAdapter {
        private List<OrganizationItem> items;

        public OrgPagerAdapter(FragmentManager fm, List<OrganizationItem> items) {
            super(fm);
            if (items != null) {
                this.items = items;
            } else {
                this.items = new ArrayList<>();
            }
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return items.get(position).getTitle();
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Fragment getItem(int position) {
            // Every page gets the org id plus the name and logo of item 0. getItem is only asked
            // for positions below getCount, so item 0 exists here.
            return OrgCardFragment.newInstance(items.get(position), (CreateServiceActivity.this).orgId,
                    items.get(0).getOrgName(),items.get(0).getOrgLogo());
        }
    }

    /**
     * Runs the Runnables that drawableCallback schedules and removes.
     */
    private final Handler handler = new Handler();
    private Drawable backgroundDrawable = null;
    /**
     * Current tab colour, saved in onSaveInstanceState and reapplied in onRestoreInstanceState.
     */
    private int currentColor = 0xFF666666;
    private ActiveshowPagerslidingTab tabs;
    private ViewPager viewPager;
    private OrgPagerAdapter pagerAdapter;
    private ImageView logoView,bgView;
    private TextView joinButton,nameView;
    TextView titleView;
    ExitConfirmDialog joinDialog;
    /**
     * Memory-only cache options, used by updateHeader to preload the logo before displaying it.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(false).build();
    /**
     * String form of the "orgid" long extra; a missing extra gives "0".
     */
    String orgId;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activeshow_main);
        titleView = (TextView) findViewById(R.id.activity_bar_title);
        YdyptThemeUtils.setHeadBackground((RelativeLayout) findViewById(R.id.rl_login_titlebar));
        YdyptThemeUtils.setTitleColor(titleView);
        logoView = (ImageView) findViewById(R.id.iv_community_logo);
        logoView.setOnClickListener(this);
        nameView = (TextView) findViewById(R.id.tv_head_name);
        bgView = (ImageView) findViewById(R.id.iv_community_bg);
        joinButton = (TextView) findViewById(R.id.activeshow_addorg);
        joinButton.setOnClickListener(this);
        // Confirming the dialog sends the 221010 request with 2 as its second parameter, while a
        // join click sends 1; the reply is handled the same way in both cases.
        joinDialog = new ExitConfirmDialog(this,R.layout.activeshow_enter_dialog, new WheelPicker.WheelCallback() {
            @Override
            public void onConfirm(Object wheelObject) {
                AddDeleteOrgRequest addDeleteOrg = new AddDeleteOrgRequest(221010, CreateServiceActivity.this);
                addDeleteOrg.setParams(orgId,2);
                RequestManager.getInstance().doRequest(addDeleteOrg);
            }
        });
        orgId = ""+getIntent().getLongExtra("orgid", 0);
        type = getIntent().getStringExtra("type");
        // A missing or empty type becomes "0", so the comparisons below and the requests always
        // get a value.
        if(StringUtils.isEmpty(type)){
            type = "0";
        }
        // Any type other than "0", "1" or "2" falls through to the last branch.
        if("0".equals(type)){
            DefaultImageOptions.loader.displayImage("http://images.example/dunzd/1702/2114/13/149370063004341487657633.png!android",bgView,DefaultImageOptions.bgOptions);
            titleView.setText("组织首页");
        }else if("1".equals(type)){
            DefaultImageOptions.loader.displayImage("http://images.example/dunzd/1702/2114/13/14921573264671487657639.png!android",bgView,DefaultImageOptions.bgOptions);
            nameView.setText("创业");
            logoView.setImageResource(R.drawable.activeshow_chuangye);
            titleView.setText("创业");
        }else if("2".equals(type)){
            DefaultImageOptions.loader.displayImage("http://images.example/dunzd/1702/2114/14/149017367818031487657645.png!android", bgView, DefaultImageOptions.bgOptions);
            nameView.setText("公益");
            logoView.setImageResource(R.drawable.activeshow_gongyi);
            titleView.setText("公益");
        }else{
            DefaultImageOptions.loader.displayImage("http://images.example/dunzd/1702/2114/15/149513370082421487657755.png!android", bgView, DefaultImageOptions.bgOptions);
            nameView.setText("兴趣");
            logoView.setImageResource(R.drawable.activeshow_xingqu);
            titleView.setText("兴趣");
        }
        // With an empty logo, type "0" shows the placeholder logo until the list reply supplies a
        // real one; the name is left unchanged.
        updateHeader("","");
        tabs = (ActiveshowPagerslidingTab) findViewById(R.id.tabs);
        tabs.setExpand(true);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Starts with an empty adapter; the list reply replaces it with one built from the server
        // items.
        pagerAdapter = new OrgPagerAdapter(getSupportFragmentManager(),null);
        viewPager.setAdapter(pagerAdapter);
        // 4 dp in pixels for the current screen, e.g. 8 px at density 2.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        setTabColor(currentColor);
        OrganizationRequest organizationRequest = new OrganizationRequest(221011,CreateServiceActivity.this);
        organizationRequest.setParams(type,orgId);
        RequestManager.getInstance().doRequest(organizationRequest);
        // Membership state is only fetched for type "0"; for other types the join button is never
        // changed by a 221012 reply.
        if("0".equals(type)){
            OrgInfoRequest orgInfoRequest = new OrgInfoRequest(221012,this);
            orgInfoRequest.setParams(orgId);
            RequestManager.getInstance().doRequest(orgInfoRequest);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps any options menu from being shown.
        return false;
    }

    private void setTabColor(final int newColor) {
        tabs.setColor(newColor);
        currentColor = newColor;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentColor", currentColor);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentColor = savedInstanceState.getInt("currentColor");
        setTabColor(currentColor);
    }

    /**
     * Starts as the placeholder avatar URL; updateHeader replaces it with a real logo, and the
     * logo click opens the viewer only when it no longer equals the placeholder.
     */
    String logoUrl = "http://avatars.example/selfcreate/default/default_13.jpg!sy";
    /**
     * Type "0" only: a non-empty logo that is not a .gif is preloaded into the memory cache,
     * remembered for the viewer and displayed, otherwise the small loading image is shown. For
     * every type, the name is set only when non-empty.
     */
    private void updateHeader(String logo ,String name) {
        if("0".equals(type)){
            if (!StringUtils.isEmpty(logo) && !(logo.endsWith(".gif"))) {
                ImageLoader.getInstance().loadImage(logo, options, null);
                logoUrl = logo;
                DefaultImageOptions.loader.displayImage(logo, logoView, DefaultImageOptions.logoOptions);
            } else {
                logoView.setImageResource(R.drawable.activeshow_loading_small);
            }
        }
        if(!StringUtils.isEmpty(name)){
            nameView.setText(name);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activeshow_addorg:
                TextView tv = (TextView)v;
                // The button's visible text decides the action. The join text sends a join
                // request, or opens the login screen when not logged in; any other text opens the
                // leave confirmation dialog.
                if(tv.getText().equals("加入组织")){
                    if(LoginChecker.isLogin()){
                        AddDeleteOrgRequest addDeleteOrg = new AddDeleteOrgRequest(221010,CreateServiceActivity.this);
                        addDeleteOrg.setParams(orgId,1);
                        RequestManager.getInstance().doRequest(addDeleteOrg);
                    }else{
                        ActivityLauncher.startLogin(this,true);
                    }
                }else{
                    joinDialog.show();
                }
                break;
            case R.id.iv_community_logo:
                List<String> imgs = new ArrayList<>();
                // Nothing opens while logoUrl is empty or still the placeholder.
                if (!StringUtils.isEmpty(logoUrl) && !logoUrl.equals("http://avatars.example/selfcreate/default/default_13.jpg!sy")) {
                    imgs.add(logoUrl);
                } else {
                    break;
                }
                Navigator.showImages(CreateServiceActivity.this, imgs);
                break;
        }
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        switch (request.getRequestId()){
            // Reply to join or leave: a body "type" of 1 puts the button in the leave state and
            // any other value in the join state. The list is then requested again.
            case 221010:
                HttpResponse response = (HttpResponse)request.getResponse();
                JsonObject json = response.getBody();
                if(json.get("type").getAsInt() == 1){
                    joinButton.setBackgroundResource(R.drawable.activeshow_joinorg);
                    joinButton.setText("退出组织");
                    joinButton.setTextColor(0xff000000);
                }else{
                    joinButton.setBackgroundResource(R.drawable.activeshow_green_btn_normal);
                    joinButton.setText("加入组织");
                    joinButton.setTextColor(0xffffffff);
                }
                OrganizationRequest organizationRequest = new OrganizationRequest(221011,CreateServiceActivity.this);
                organizationRequest.setParams(type,orgId);
                RequestManager.getInstance().doRequest(organizationRequest);
                break;
            case 221011:
                // The header reads item 0, so it is updated only from a non-empty list. A fresh
                // adapter is set instead of updating the old one; it makes fresh pages.
                List<OrganizationItem> orgItems = (List<OrganizationItem>)request.getResponse();
                pagerAdapter = new OrgPagerAdapter(getSupportFragmentManager(),orgItems);
                viewPager.setAdapter(pagerAdapter);
                pagerAdapter.notifyDataSetChanged();
                // Tabs are rebound to the pager each time a new adapter is set.
                tabs.setViewPager(viewPager,orgItems,1);
                if (orgItems != null && !orgItems.isEmpty()) {
                    updateHeader(orgItems.get(0).getOrgLogo(),orgItems.get(0).getOrgName());
                }
                // Type "0" makes the name open a fixed navigation target through InvokeNavigator.
                if("0".equals(type)){
                    nameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String invoke =
                                    "{\"action\":6,\"data\":{\"home_page_url\":\"http%3A%2F%2Fhome.example%2Findex.html%3Fourl%3Dhome%26domainvalue%3D46%26classid%3D47%26type%3Dsrp_detail%26domainname%3Dsampledomain\",\"home_page_title\":\"\",\"share_url\":\"\",\"third_party_share\":\"0\",\"type\":3},\"extendParams\":{\"domainName\":\"sampledomain\",\"domainId\":\"46\",\"rid\":\"1\",\"classId\":\"47\",\"title\":\"主11\",\"img_url\":\"http://images.example/dunzd/1607/2116/00/14687700134209920.jpg!130\",\"city_code\":\"120100\",\"keyword\":\"休闲\",\"logo\":\"http://images.example/dunzd/1607/2116/00/14687700134209920.jpg!130\",\"adwords\":\"主11x新版\",\"type\":\"SRP\"}}";
                            InvokeNavigator.navigate(CreateServiceActivity.this,invoke);
                        }
                    });

                }
                break;
            case 221012:
                // Membership reply: code 1 shows the button in the leave state and code 0 in the
                // join state. Any other code leaves the button as the layout set it.
                JsonObject data = ((HttpResponse)request.getResponse()).getBody();
                int code = data.get("code").getAsInt();
                if(code == 1){
                    joinButton.setVisibility(View.VISIBLE);
                    joinButton.setBackgroundResource(R.drawable.activeshow_joinorg);
                    joinButton.setText("退出组织");
                    joinButton.setTextColor(0xff000000);
                }else if(code == 0){
                    joinButton.setVisibility(View.VISIBLE);
                    joinButton.setBackgroundResource(R.drawable.activeshow_green_btn_normal);
                    joinButton.setText("加入组织");
                    joinButton.setTextColor(0xffffffff);
                }
                break;
        }
    }

    /**
     * Errors are ignored, so the button and pages keep their last state.
     */
    @Override
    public void onHttpError(HttpRequest request) {

    }

    @Override
    public void onHttpStart(HttpRequest request) {

    }

    /**
     * invalidateDrawable sets the changed drawable as the action bar background, while scheduling
     * and unscheduling go through the handler's queue.
     */
    private Drawable.Callback drawableCallback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(final Drawable who) {
            getActionBar().setBackgroundDrawable(who);
        }

        @Override
        public void scheduleDrawable(final Drawable who, final Runnable what, final long when) {
            handler.postAtTime(what, when);
        }

        @Override
        public void unscheduleDrawable(final Drawable who, final Runnable what) {
            handler.removeCallbacks(what);
        }
    };
}
