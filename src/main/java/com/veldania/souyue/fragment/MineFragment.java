/*
 * Builds the "mine" tab: a list of server-defined rows under a header holding the avatar, the user
 * name and a square background image. The rows come from JSON cached under "MINE_JSON" and are
 * shown at once from that cache. A request with code 100 then replaces the rows and refreshes the
 * cache, and every response arrives in onHttpResponse keyed by its request code. A row tap is
 * dispatched on the row's category string. When the user is logged out, most categories launch
 * login and set pendingLogin, which onResume uses to re-request the background. Tapping the
 * background runs a chain: pick or capture (result codes 2 and 4), crop (code 3), upload,
 * uploadSuccess, then a profile update whose code 50001 response ends in updateProfileSuccess.
 */
package com.veldania.souyue.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.souyue.business.activity.MineInfoActivity;
import com.souyue.platform.activity.DiscoverActivity;
import com.souyue.platform.activity.Mine_ItemActivity_souyue;
import com.souyue.platform.activity.SettingActivity;
import com.souyue.platform.utils.ActivityLauncher;
import com.souyue.special.activity.MainAppCompatActivity;
import com.tuita.sdk.AppNameUtil;
import com.umeng.analytics.MobclickAgent;
import com.veldania.souyue.GreenChina.MyAccountActivity;
import com.veldania.souyue.GreenChina.TemplateWebActivity;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.activity.Mine_ItemActivity;
import com.veldania.souyue.activity.TouchGalleryActivity;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.circle.model.PersonPageParam;
import com.veldania.souyue.huiai.MyCrowdFundingActivity;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.live.LiveManager;
import com.veldania.souyue.live.activity.LiveFanceActivity;
import com.veldania.souyue.live.utils.ImageUriHelper;
import com.veldania.souyue.module.TouchGallerySerializable;
import com.veldania.souyue.module.User;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.ui.ToastHelper;
import com.veldania.souyue.uikit.ListDialogUtil;
import com.veldania.souyue.utils.DebugLog;
import com.veldania.souyue.utils.DefaultImageOptions;
import com.veldania.souyue.utils.PrefsUtil;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.BackgroundExecutor;
import com.veldania.souyue.utils.Navigator;
import com.veldania.souyue.view.MineOverScrollView;
import com.veldania.souyue.ydypt.activity.My_PurseActivity;
import com.veldania.souyue.ydypt.activity.SuperChainWalletActivity;
import com.veldania.souyue.ydypt.module.MineBean;
import com.veldania.souyue.ydypt.utils.BitmapProcessor;
import com.veldania.souyue.ydypt.utils.YdyptThemeUtils;

import listadapter.MineAdapter;

import tips.MineTipHelper;

import appconfig.AppConfig;

import login.LoginChecker;

import core.LiveLoginLauncher;

import profile.ProfileUpdateRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import http.HttpRequest;
import http.RequestManager;

import resources.ResourceHelper;

import bridge.ImageBridge;

import upload.AvatarUploader;

/**
 * Listens for clicks on the header views and for taps on list rows. HTTP results come back through
 * the onHttpResponse and onHttpError overrides of the base fragment.
 */
public class MineFragment extends BaseTabFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final int[] itemFlags = new int[]{1, 1, 0, 1, 1, 1, 0, 1, 1};
    private final int[] itemIcons = new int[]{R.drawable.mine_icon_personinfo, R.drawable.mine_icon_myhomepager, 0, R.drawable.mine_icon_security, R.drawable.mine_icon_purse, R.drawable.mine_icon_read, 0, R.drawable.mine_icon_friend, R.drawable.mine_icon_settings};
    /**
     * Written only by the response to request code 210030 ("is_open" equal to "1"). It gates the
     * "myorder" row, so until that response arrives the row does nothing.
     */
    boolean mallOpen = false;
    ImageView backgroundImage;
    /**
     * Rows backing the adapter. Row i sits at list position i + 1, because the header view
     * occupies position 0. The list is replaced when the cache is read in onCreateView and on
     * every code 100 response.
     */
    private ArrayList<MineBean.MineInfo> mineInfos;
    private ListView listView = null;
    private Context context;
    private ImageView headImage;
    private TextView headText;
    private RequestManager requestSender;
    /**
     * Set whenever a login screen is launched from here. onResume checks it and, once the user is
     * logged in, requests the background (code 800) and clears it.
     */
    private boolean pendingLogin = false;
    /**
     * Substituted for the literal "mallkey" in the order-list URL. It is filled from "mall_key"
     * when the code 210030 response reports the mall as open.
     */
    private String mallKey = "";
    private Uri tempUri = Uri.parse("file:///sdcard/temp.jpg");
    /**
     * Holds the cropped image as JPEG in the app cache directory. It is written in
     * onActivityResult code 3, uploaded, and deleted again in uploadSuccess.
     */
    private File headPhotoFile; // 头像的路径
    private MineAdapter adapter;
    /**
     * The URL set in uploadSuccess is stored as the user's background URL only later, in
     * updateProfileSuccess, so uploadSuccess must run before the 50001 response.
     */
    private String uploadedUrl;
    /**
     * pendingDrawable holds the decoded crop from onActivityResult until the profile update
     * succeeds; only then is it shown and copied into uploadedDrawable.
     */
    private Drawable uploadedDrawable, pendingDrawable;
    private ProgressDialog progressDialog;
    private MineTipHelper tipHelper;
    private MineOverScrollView scrollView;
    /**
     * Both photoPath and cropUri are assigned in showPhotoPicker, so the picker must have run
     * before any camera or crop result is handled.
     */
    private String photoPath;
    private Uri cropUri;
    /**
     * Checked before the picker opens from a background tap. When they are granted later,
     * onPermissionGranted opens the picker instead.
     */
    private String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept as the host activity. It is used for launches, and it is cast to Activity for
        // transition animations and tested against MainActivity types for the person page.
        context = getActivity();
        View view = inflater.inflate(ResourceHelper.getLayoutId(R.layout.mine), container, false);
        scrollView = (MineOverScrollView) view.findViewById(R.id.mineoverscrollview);
        listView = (ListView) view.findViewById(R.id.mine_listview);


        // The header is inflated without a parent and becomes list position 0 through
        // addHeaderView below. This is why every row lookup subtracts one.
        View headView = LayoutInflater.from(context).inflate(R.layout.mine_head, null);
        RelativeLayout headLayout = (RelativeLayout) headView.findViewById(R.id.mine_head_layout);
        headLayout.setOnClickListener(this);
        headImage = (ImageView) headView.findViewById(R.id.mine_head_img);
        headText = (TextView) headView.findViewById(R.id.mine_head_txt);
        backgroundImage = (ImageView) headView.findViewById(R.id.img_mine_bg);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) backgroundImage.getLayoutParams();
        // Makes the background image square at the full screen width; on a screen 1080 pixels wide
        // it becomes 1080 by 1080.
        lp.height = lp.width = context.getResources().getDisplayMetrics().widthPixels;
        backgroundImage.setLayoutParams(lp);
        // Only the Huiai build shows the settings icon, the heart and the extra caption. The icon
        // is wired to onClick, case ydy_dp_set.
        if (AppConfig.isHuiai()) {
            ImageView settingView = (ImageView) headView.findViewById(R.id.ydy_dp_set);
            settingView.setVisibility(View.VISIBLE);
            settingView.setOnClickListener(this);
            headView.findViewById(R.id.huiai_heart).setVisibility(View.VISIBLE);
            headView.findViewById(R.id.huiai_mine_head_txt).setVisibility(View.VISIBLE);
        }
        refreshHeader();
        // After 100 ms the background is chosen: League and Huiai builds use fixed drawables, and
        // any other build loads the theme background through refreshBackground.
        backgroundImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.isLeague()) {
                    backgroundImage.setImageResource(R.drawable.ydy_league_user_info_bg);
                } else if (AppConfig.isHuiai()) {
                    backgroundImage.setImageResource(R.drawable.ydy_huiai_mine_bg);
                } else {
                    refreshBackground();
                }
            }
        }, 100);
        // The header is added before setAdapter is called, the order that older ListView versions
        // require for header views.
        listView.addHeaderView(headView);

        // Huiai builds get a footer. Tapping its number opens the dialer with the shown text as a
        // tel: URI, and ACTION_DIAL only fills in the number, it does not place the call.
        if (AppConfig.isHuiai()) {
            View footView = LayoutInflater.from(context).inflate(R.layout.mine_foot, null);
            final TextView dial = (TextView) footView.findViewById(R.id.tv_huiai_dial);
            dial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 拨打显示的电话号码
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dial.getText().toString()));
                    startActivity(intent);
                }
            });
            listView.addFooterView(footView);
        }
        // Shows the cached row list before the network answers. With nothing cached the string is
        // empty, Gson returns null, and the list stays without an adapter until the code 100
        // response.
        Gson gson = new Gson();
        String json = PrefsUtil.getInstance().getString("MINE_JSON", "");
        MineBean mineBean = gson.fromJson(json, MineBean.class);
        if (mineBean != null) {
            mineInfos = mineBean.getMineInfo();
            adapter = new MineAdapter(context, mineInfos);
            listView.setAdapter(adapter);
        }
        this.listView.setOnItemClickListener(this);
        requestSender = RequestManager.getInstance();
        // Row data is always requested, whatever the login state. The code 100 response rebuilds
        // the adapter and rewrites the cache.
        requestSender.requestMineInfos(100, UserManager.getInstance().getToken(), this);
        //获取背景图
        if (Navigator.isLogin()) {
            // The custom background is fetched only for a logged-in user. Its code 800 response
            // sets the user's background URL and reloads the image.
            requestSender.requestBackground(800, UserManager.getInstance().getToken(), this);
        }
        backgroundImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logged-in users reach the picker directly when permissions are already held;
                // otherwise onPermissionGranted opens it later. Logged-out users are sent to
                // login, with pendingLogin set so the background is fetched on return.
                if (Navigator.isLogin()) {
                    if (checkPermissions(permissions)) {
                        showPhotoPicker();
                    }
                } else {
                    ActivityLauncher.launchLogin(context, true);
                    pendingLogin = true;
                }
            }
        });
        // Shown while the cropped image is uploading. It is dismissed by updateProfileSuccess,
        // onHttpError, or the failure branches in onActivityResult code 3.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在上传 ");
        progressDialog.setCanceledOnTouchOutside(false);
        headPhotoFile = new File(getContext().getCacheDir(), "headphoto_");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // A login started here is detected on return: if it succeeded, the background is requested
        // and the flag cleared; if it did not, the flag stays set for the next resume.
        super.onResume();

        // 判断是否是要等待登录
        if (pendingLogin) {
            // 判断是否是登录状态
            if (Navigator.isLogin()) {
                requestSender.requestBackground(800, UserManager.getInstance().getToken(), this);
                pendingLogin = false;
            }
        }
        // The header is refreshed on every resume, so the avatar and name follow a login or
        // profile change made in another screen.
        refreshHeader();
        // Returns the overscroll view to its rest position 100 ms after resuming.
        scrollView.postDelayed(new Runnable() {
            public void run() {
                scrollView.resetPosition();
            }
        }, 100);

        // tipHelper exists only after a code 100 response in a build with the address feature
        // enabled.
        if (tipHelper != null) {
            tipHelper.refresh();
        }
    }

    @Override
    public final void refresh() {
        super.refresh();
        if (LoginChecker.isLoggedIn()) {
            requestSender.requestBackground(800, UserManager.getInstance().getToken(), this);
        }
        requestSender.requestMineInfos(100, UserManager.getInstance().getToken(), this);
        refreshHeader();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Resets the overscroll position 100 ms after the tab is shown or hidden.
        scrollView.postDelayed(new Runnable() {
            public void run() {
                scrollView.resetPosition();
            }
        }, 100);
    }

    /**
     * For a logged-in user this loads the avatar and name; for a logged-out user it shows the
     * default avatar and login label. League builds that are logged out keep their fixed
     * background and return early, and every other case falls through to refreshBackground.
     */
    private void refreshHeader() {
        if (Navigator.isLogin()) {
            User user = UserManager.getInstance().getUser();
            if (user != null && user.image() != null && headImage != null) {
                // The avatar URL is loaded only when a user, an image URL and the view are all
                // present.
                DefaultImageOptions.imageLoader.displayImage(user.image(), headImage, DefaultImageOptions.options);
            }
            if (headText != null) {
                headText.setText(user.name());
            }
        } else {// 默认头像
            this.headImage.setImageResource(R.drawable.mine_head_defaultimg);
            if (this.headText != null) {
                this.headText.setText("立即登录");
            }
            if (AppConfig.isLeague()) {
                backgroundImage.setImageResource(R.drawable.ydy_league_user_info_bg);
                return;
            }
        }
        refreshBackground();
    }

    /**
     * 载入背景
     */
    final void refreshBackground() {
        // Loads the themed header background into the image view. Once it has loaded, the header
        // colour is pushed to the activity only while the "MY" tab is current and the app type
        // differs from AppConfig.APP_TYPE.
        YdyptThemeUtils.loadHeadBackground(backgroundImage, new YdyptThemeUtils.BgLoadCallback() {
            @Override
            public void onBgLoaded() {
                if ("MY".equals(MainActivity.mCurTab) &&
                        AppConfig.getAppType() != AppConfig.APP_TYPE) {
                    ImageBridge.apply(getActivity(), YdyptThemeUtils.getHeadColor());
                }
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // 个人头像
        switch (view.getId()) {
            // A logged-in tap opens a one-item gallery at index 0 showing the large avatar, or the
            // small one when no large URL is set. A logged-out tap launches login instead.
            case R.id.mine_head_layout:
                if (Navigator.isLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(context, TouchGalleryActivity.class);
                    String imageUrl;
                    TouchGallerySerializable serializable = new TouchGallerySerializable();
                    List<String> items = new ArrayList<String>();
                    imageUrl = UserManager.getInstance().getUser().getBigImage();
                    if (StringUtils.isEmpty(imageUrl)) {
                        imageUrl = UserManager.getInstance().getUser().image();
                    }
                    items.add(imageUrl);
                    serializable.setItems(items);
                    serializable.setClickIndex(0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("touchGalleryItems",
                            serializable);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    return;
                }
                ActivityLauncher.launchLogin(context, true);
                pendingLogin = true;
                break;
            //搜悦 设置
            case R.id.ydy_dp_set:
                // Opens the settings screen that belongs to the current build, chosen by
                // AppConfig.isSouyue.
                Navigator.openPage(context, "", AppConfig.isSouyue() ? SettingActivity.class
                        : com.veldania.souyue.activity.SettingActivity.class);
                break;

        }
    }

    /**
     * 列表点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is the header and is ignored, so row data is read at position - 1. Tapping
        // position 3, for example, reads mineInfos.get(2).
        if (mineInfos == null || position <= 0) {
            return;
        }
        String category = mineInfos.get(position - 1).getCategory();

        // Dispatch on the row's category, with the first matching branch winning. Most branches
        // require login and otherwise launch the login screen; an unknown category does nothing.
        if ("userinfo".equals(category)) { // 用户信息
            if (LoginChecker.isLoggedIn()) {
                Intent intent = null;
                // Opens the profile item screen for the current build and slides it in from the
                // left.
                if (AppConfig.isSouyue()) {
                    intent = new Intent(context, Mine_ItemActivity_souyue.class);
                } else {
                    intent = new Intent(context, Mine_ItemActivity.class);
                }
                startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.left_in, R.anim.left_out);
            } else {
                ActivityLauncher.launchLogin(context, true);
                pendingLogin = true;
            }
        }
        else if ("userinfo_shangmai".equals(category)) { // 用户商脉信息
            if (LoginChecker.isLoggedIn()) {
                MineInfoActivity.startMineInfoActivity(getActivity(), "MINE");
                ((Activity) context).overridePendingTransition(R.anim.left_in, R.anim.left_out);
            } else {
                ActivityLauncher.launchLogin(context, true);
                pendingLogin = true;
            }
        } else if ("personcenter".equals(category)) { // 个人主页
            if (LoginChecker.isLoggedIn()) {
                // pendingLogin is set even though the user is logged in, so the next onResume
                // re-requests the background (code 800).
                pendingLogin = true;
                User user = UserManager.getInstance().getUser();
                PersonPageParam param = new PersonPageParam();
                param.setViewerUid(user.userId());
                param.setFrom(0);
                // The person page opens only when the host is MainActivity or
                // MainAppCompatActivity; under any other host the tap does nothing.
                if (context instanceof MainActivity) {
                    com.veldania.souyue.circle.ui.ActivityLauncher.openPersonPage((MainActivity) context, param);
                } else if (context instanceof MainAppCompatActivity) {
                    com.veldania.souyue.circle.ui.ActivityLauncher
                            .openPersonPage((MainAppCompatActivity) context, param);
                }
            } else {
                ActivityLauncher.launchLogin(context, true);
                pendingLogin = true;
            }
        } else if ("safecenter".equals(category)) { // 账户安全
            if (LoginChecker.isLoggedIn()) {
                // Opens the security centre page in the interactive web view, passing 1 as the
                // last argument as the other web launches here do.
                Navigator.openInteractWeb(context, "", UrlConfig.SecurityCenter,
                        "interactWeb", 1);
            } else {
                ActivityLauncher.launchLogin(context, true);
                pendingLogin = true;
            }
        } else if ("new_wallet".equals(category)) {
            if (LoginChecker.isLoggedIn()) {
                // The row title is forwarded as the wallet screen's "title" extra.
                String title = mineInfos.get(position - 1).getTitle();
                Intent intent = new Intent();
                intent.setClass(context, My_PurseActivity.class);
                intent.putExtra("title", title);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.left_in, R.anim.left_out);
            } else {
                ActivityLauncher.launchLogin(context, true);
                pendingLogin = true;
            }
        } else if ("wallet".equals(category)) { // 我的钱包
            if (LoginChecker.isLoggedIn()) {
                Navigator.openWallet(context, mineInfos.get(position - 1).getTitle());
            } else {
                ActivityLauncher.launchLogin(context, true);
                pendingLogin = true;
            }
        } else if ("reader".equals(category)) { // 阅读设置
            // Reader and settings rows open without any login check.
            Navigator.openReader(context);
        } else if ("setting".equals(category)) {
            Navigator.openPage(context, "", AppConfig.isSouyue() ? SettingActivity.class
                    : com.veldania.souyue.activity.SettingActivity.class);
        } else if ("stb_wallet".equals(category)) { // 搜豆钱包
            if (LoginChecker.isLoggedIn()) {
                // Appends the app name as the pfAppName query parameter, which is the first
                // parameter because the base URL is joined with "?".
                Navigator.openWebPageWithTitle(
                        context,
                        mineInfos.get(position - 1).getTitle(),
                        UrlConfig.stbWalletUrl + "?pfAppName="
                                + AppNameUtil.getAppName(MainApplication.getInstance()),
                        "interactWeb", 1);
            } else {
                ActivityLauncher.launchLogin(context, true);
            }
        }
        // 商脉宝推荐好友
        else if ("stofriend".equals(category)) {
            // Records an analytics event before opening the recommend page, whatever the login
            // state.
            MobclickAgent.onEvent(context, "my_recommend_click");
            Navigator.openRecommend(context);
        }
        // 交易记录
        else if ("transaction".equals(category)) {
            if (LoginChecker.isLoggedIn()) {
                // Transaction history and the resolution centre both take pfAppName as their first
                // query parameter.
                Navigator.openWebPage(context, UrlConfig.transactionHistory + "?pfAppName="
                        + AppNameUtil.getAppName(MainApplication.getInstance()), "interactWeb",
                        1);
            } else {
                ActivityLauncher.launchLogin(context, true);
                pendingLogin = true;
            }
        } else if ("dissapply".equals(category)) {
            if (LoginChecker.isLoggedIn()) {
                Navigator.openWebPage(context, UrlConfig.ResolutionCenter + "?pfAppName="
                        + AppNameUtil.getAppName(MainApplication.getInstance()), "interactWeb",
                        1);
            } else {
                ActivityLauncher.launchLogin(context, true);
                pendingLogin = true;
            }
        }
        // 其他自定义H5
        else if ("h5".equals(category)) {
            if (LoginChecker.isLoggedIn()) {
                // Special titles are checked in order, each guarded by a build flag, before the
                // generic web fallback. The project title matched below deliberately opens
                // nothing.
                if (AppConfig.isSouyue() && "中搜币钱包".equals(mineInfos.get(position - 1).getTitle())) {
                    Navigator.openWallet(context, "中搜币钱包");
                } else if (AppConfig.isSouyue() && mineInfos.get(position - 1).getTitle().equals("发现")) {
                    DiscoverActivity.invoke(context);
                } else if (AppConfig.isHuiai() && mineInfos.get(position - 1).getTitle().equals("我的乐捐")) {// 打开我的乐捐
                    Intent intent = new Intent();
                    intent.setClass(context, MyCrowdFundingActivity.class);
                    startActivity(intent);
                } else if (AppConfig.isProjectEnabled() && "我的项目".equals(mineInfos.get(position - 1).getTitle())) {
                    // 此项不做跳转
                } else if (AppConfig.isSuperChainEnabled() && "增值钱包".equals(mineInfos.get(position - 1).getTitle())) {
                    Intent intent = new Intent();
                    intent.setClass(context, SuperChainWalletActivity.class);
                    startActivity(intent);
                } else if (AppConfig.isSuperChainEnabled() && "钱包".equals(mineInfos.get(position - 1).getTitle())) {
                    // Opens the row URL in WebSrcViewActivity, with a right-hand title-bar link to
                    // the details page built from getChaoJiHongLian() plus a fixed path.
                    String title = mineInfos.get(position - 1).getTitle();
                    String url = mineInfos.get(position - 1).getUrl();
                    String detailUrl = UrlConfig.getChaoJiHongLian() + "user/pinkbeansdetail";
                    Intent intent = new Intent(context, WebSrcViewActivity.class);
                    intent.putExtra("source_url", url);
                    intent.putExtra("page_type", "interactWeb");
                    intent.putExtra("right_desc", "粉豆明细");
                    intent.putExtra("right_desc_url", detailUrl);
                    intent.putExtra("web_title", title);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.left_in, R.anim.left_out);
                } else if (AppConfig.isAddressEnabled() && "地址设置".equals(mineInfos.get(position - 1).getTitle())) {
                    // The address tip is hidden before its page opens.
                    if (tipHelper != null) {
                        tipHelper.hide();
                    }
                    Navigator.openWebPageWithTitle(
                            context,
                            mineInfos.get(position - 1).getTitle(),
                            mineInfos.get(position - 1).getUrl(),
                            "interactWeb", 1);
                }
                // 我的活动处理
                else if (mineInfos.get(position - 1).getTitle().equals("我的活动")) {
                    // A userId parameter is added only when the URL already has a query string.
                    // For example, "a/b?x=1" becomes "a/b?x=1&userId=42", while a URL without "?"
                    // is opened unchanged.
                    String url = mineInfos.get(position - 1).getUrl();
                    if (url.contains("?")) {
                        url = url + "&userId=" + UserManager.getInstance().getUid();
                    }
                    Navigator.openWebPageWithTitle(
                            context,
                            mineInfos.get(position - 1).getTitle(),
                            url,
                            "interactWeb", 1);
                } else {
                    // The generic web row gets "&yunyue=close" only when its URL already contains
                    // "?"; otherwise the URL is opened as is.
                    String url = mineInfos.get(position - 1).getUrl();
                    if (url.contains("?")) {
                        url+="&yunyue=close";
                    }
                    Navigator.openWebPageWithTitle(context,
                            mineInfos.get(position - 1).getTitle(),
                            url,
                            "interactWeb",
                            1);
                }
            } else {
                ActivityLauncher.launchLogin(context, true);
                pendingLogin = true;
            }
        }
        // 我的余额--乐捐
        else if ("mybalance".equals(category)) {
            if (LoginChecker.isLoggedIn()) {
                // Opens the balance screen with no extras.
                Intent intent = new Intent();
                intent.setClass(context, MyAccountActivity.class);
                startActivity(intent);
            } else {
                ActivityLauncher.launchLogin(context, true);
                pendingLogin = true;
            }
        }
        // 我的项目
        else if ("myproject".equals(category)) {
            if (LoginChecker.isLoggedIn()) {
                // Opens the row URL in the template web screen, titled with the row title.
                TemplateWebActivity.invoke(context, mineInfos.get(position - 1).getTitle(), mineInfos.get(position - 1).getUrl());
            } else {
                ActivityLauncher.launchLogin(context, true);
            }
        }
        // 其他自定义H5 (无标题栏)
        else if ("h5_nohead".equals(category)) {
            if (LoginChecker.isLoggedIn()) {
                // Applies the same query rule as the generic web row, then opens the page through
                // openSearchResult, which takes no title.
                String url = mineInfos.get(position - 1).getUrl();
                if (url.contains("?")) {
                    url+="&yunyue=close";
                }
                Navigator.openSearchResult(
                        context,
                        url,
                        null);
            } else {
                ActivityLauncher.launchLogin(context, true);
                pendingLogin = true;
            }
        }
        // 签到
        else if ("signin".equals(category)) {
            if (LoginChecker.isLoggedIn()) {
                // The row title is passed on as the sign-in page title.
                Navigator.openSignIn(context, mineInfos.get(position - 1).getTitle());
            } else {
                ActivityLauncher.launchLogin(context, true);
                pendingLogin = true;
            }

        }
        // 个人直播信息
        else if ("mylive".equals(category)) {
            if (LoginChecker.isLoggedIn()) {
                // Opens the user's own live page through the LiveManager singleton.
                LiveManager.getInstance().openMyLive(getContext());
            } else {
                ActivityLauncher.launchLogin(context, true);
                pendingLogin = true;
            }
            // 直播列表
        } else if ("live".equals(category)) {
            // 邀请区块链
        } else if ("invite_blockchain".equals(category)) {
            if (LoginChecker.isLoggedIn()) {
                // Only the exact text "plat_type=7" is rewritten, to 11 on Souyue builds or 6 on
                // platform-six builds. userid and new_app are then appended with "&", so
                // "x?plat_type=7" on Souyue becomes "x?plat_type=11&userid=5&new_app=1".
                String mUrl = mineInfos.get(position - 1).getUrl();
                if (mUrl.contains("plat_type")) {
                    if (AppConfig.isSouyue()) {
                        mUrl = mUrl.replace("plat_type=7", "plat_type=11");
                    } else if (AppConfig.isPlatformSix()) {
                        mUrl = mUrl.replace("plat_type=7", "plat_type=6");

                    }
                }
                Navigator.openWebPageWithTitle(context, "", mUrl
                        + "&userid=" + UserManager.getInstance().getUser().userId() + "&new_app=1",
                        "interactWeb", 1);
            } else {
                ActivityLauncher.launchLogin(context, true);
            }
            // 我的粉丝
        } else if ("myfans".equals(category)) {
            if (LoginChecker.isLoggedIn()) {
                // Opens the fans list with the live login info from LiveLoginLauncher.
                LiveFanceActivity.invoke(context, LiveLoginLauncher.getLoginInfo());
            } else {
                ActivityLauncher.launchLogin(context, true);
            }
            // 我的贴子
        } else if ("mypost".equals(category)) {
            if (LoginChecker.isLoggedIn()) {
                // Opens the post list with argument 2 on the host activity.
                Navigator.openPost(getActivity(), 2);
            } else {
                ActivityLauncher.launchLogin(context, true);
            }
            //我的订单-----商城
        } else if ("myorder".equals(category) && mallOpen) {
            if (Navigator.isLogin()) {
                // The literal "mallkey" in the order URL is replaced with the key from the
                // mall-status response.
                Navigator.openWebPage(context,
                        UrlConfig.MY_LIVE_ORDERS.replace("mallkey", mallKey),
                        "souyue3.5pay", 1);
            } else {
                ActivityLauncher.launchLogin(context, true);
                pendingLogin = true;
            }
        }
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        super.onHttpResponse(request);
        // Each response is cast to HttpResponse and handled by its request code.
        HttpResponse res = (HttpResponse) request.getResponse();
        switch (request.getRequestCode()) {
            case 100: {
                // Code 100: the body is parsed into rows. Huiai builds drop every "setting" row,
                // using the iterator's remove so the list is not changed under the loop.
                String mineJson = res.body.toString();
                Gson gson = new Gson();
                mineInfos = gson.fromJson(mineJson, MineBean.class).getMineInfo();

                // 惠爱版本去掉设置项
                if (AppConfig.isHuiai()) {
                    Iterator<MineBean.MineInfo> iterator = mineInfos.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getCategory().equals("setting")) {
                            iterator.remove();
                        }
                    }
                }

                // A new adapter over the new list, so the rows are the ones onItemClick reads.
                adapter = new MineAdapter(context, mineInfos);
                // Installing the adapter on the list replaces whatever the cached data showed.
                listView.setAdapter(adapter);

                if (AppConfig.isAddressEnabled()) {
                    // A new tip helper is created and shown for every code 100 response while the
                    // address feature is on, replacing any earlier one.
                    tipHelper = new MineTipHelper(context, adapter);
                    tipHelper.show();
                }
                adapter.notifyDataSetChanged();
                String category;
                // Stores the ids of the reader and settings rows. If several rows share one of
                // those categories, the last one wins.
                for (MineBean.MineInfo info : mineInfos) {
                    category = info.getCategory();
                    if ("reader".equals(category)) {
                        PrefsUtil.getInstance().putString("READER_ID", info.getId());
                    } else if ("setting".equals(category)) {
                        PrefsUtil.getInstance().putString("SETTING_ID", info.getId());
                    }
                }
                // The body is cached exactly as received, before the Huiai filtering, so the next
                // onCreateView shows it at once.
                PrefsUtil.getInstance().putString("MINE_JSON", mineJson);
                break;
            }
            case 800:
                // Code 800 acts only when the body text contains "bg_img". League and Huiai builds
                // keep their fixed images; other builds store a non-empty URL on the user before
                // reloading, and an empty URL just reloads the current theme background.
                if (res.body.toString().contains("bg_img")) {
                    if (AppConfig.isLeague()) {
                        backgroundImage.setImageResource(R.drawable.ydy_league_user_info_bg);
                    } else if (AppConfig.isHuiai()) {
                        backgroundImage.setImageResource(R.drawable.ydy_huiai_mine_bg);
                    } else {
                        String imageurl = res.getJsonObject().get("bg_img").getAsString();
                        if (StringUtils.isEmpty(imageurl)) {
                            refreshBackground();
                            break;
                        }
                        com.veldania.souyue.module.User user = UserManager.getInstance().getUser();

                        user.setBgUrl(imageurl);
                        refreshBackground();
                    }
                }
                break;
            // 商城是否开启
            case 210030:
                // Code 210030: only "1" opens the mall and reads its key; any other value closes
                // it and keeps the old key.
                String beopen = res.getJsonObject().get("is_open").getAsString();
                if (beopen.equals("1")) {
                    mallOpen = true;
                    mallKey = res.getJsonObject().get("mall_key").getAsString();
                } else {
                    mallOpen = false;
                }
                break;
            case 50001:
                // Code 50001 is the response to the ProfileUpdateRequest sent by uploadSuccess.
                updateProfileSuccess();
                break;

        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        super.onHttpError(request);
        // Any failed request dismisses the upload dialog, whether or not an upload was running.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sets the camera output path and crop target, then shows a two-item list: index 0 captures a
     * photo (result 2), index 1 picks from the gallery (result 4). Both results go on to
     * startPhotoZoom.
     */
    public final void showPhotoPicker() {
        // 拍照后相片的存放目录
        photoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";
        // 裁剪后相片的存放目录
        cropUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "cropImage.jpeg"));
        String shareDialogTitle = getString(R.string.pick_dialog_title);
        ListDialogUtil.showListDialog(getContext(), shareDialogTitle, getResources().getStringArray(
                R.array.picks_item), null, new ListDialogUtil.OnItemPickedListener() {

            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:
                        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
                            startActivityForResult(imageCaptureIntent, 2);
                        } else {
                            Uri imageUri = ImageUriHelper.getUriForFile(getActivity(), photoPath);
                            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(imageCaptureIntent, 2);
                        }

                        break;
                    case 1:
                        Intent imagePickIntent = new Intent(Intent.ACTION_PICK);
                        imagePickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(imagePickIntent, 4);
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than RESULT_OK, such as a cancelled camera or crop, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // After a capture, the saved file at photoPath is sent to the crop step, with
                    // the URI built to suit the platform version as in showPhotoPicker.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        File temp = new File(photoPath);
                        startPhotoZoom(Uri.fromFile(temp));
                    } else {
                        Uri imgUrl = ImageUriHelper.getUriForFile(getActivity(), photoPath);
                        startPhotoZoom(imgUrl);
                    }
                    break;
                case 3:
                    // Crop result: offline, a toast is shown and nothing is uploaded. Otherwise
                    // the crop is read from cropUri and each side is raised to at least 100
                    // pixels, so 80 by 300 becomes 100 by 300 while 300 by 300 is left alone. It
                    // is then saved as JPEG at quality 100 into headPhotoFile.
                    if (data != null) {
                        if (!RequestManager.getInstance().isNetworkAvailable(getContext())) {
                            ToastHelper.show(getContext(), getString(R.string.nonetworkerror),
                                    Toast.LENGTH_SHORT);
                            ToastHelper.cancel();
                            return;
                        }
                        progressDialog.show();
                        try {
                            InputStream in = getActivity().getContentResolver().openInputStream(cropUri);
                            Bitmap bmp = BitmapFactory.decodeStream(in);
                            in.close();
                            int width = bmp.getWidth() >= 100 ? bmp.getWidth() : 100;
                            int height = bmp.getHeight() >= 100 ? bmp.getHeight() : 100;
                            if (bmp.getWidth() < 100 || bmp.getHeight() < 100) {
                                bmp = Bitmap.createScaledBitmap(bmp, width, height, false);
                            }
                            pendingDrawable = new BitmapDrawable(bmp);
                            FileOutputStream fos = new FileOutputStream(headPhotoFile);
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The upload starts only when the file exists and a user is stored. Either
                        // failure shows a toast and closes the dialog, because no response will
                        // arrive to close it.
                        boolean exists = headPhotoFile.exists();
                        DebugLog.log("FAN", "setPicToView URL: " + headPhotoFile.getAbsolutePath());
                        if (exists) {
                            com.veldania.souyue.module.User user = UserManager.getInstance().getUser();
                            if (user != null) {
                                AvatarUploader.upload(this, user.userId(), headPhotoFile);
                            } else {
                                showToast(R.string.token_error);
                                progressDialog.dismiss();
                            }
                        } else {
                            showToast(R.string.upload_photo_fail);
                            progressDialog.dismiss();
                        }
                    }
                    break;
                case 4:
                    if (data != null) {
                        // A gallery pick supplies its image URI in the result data, and that URI
                        // goes straight to the crop step.
                        Uri imgUrl = data.getData();
                        startPhotoZoom(imgUrl);
                    }
                    break;
            }
        }
    }

    /**
     * Starts the system crop action on the image, fixed at a 1:1 aspect and 300 by 300 output
     * written as JPEG to cropUri, with the result on code 3. Any exception, for example no app
     * handling the action, ends in a toast.
     */
    private void startPhotoZoom(Uri uri) {
        try {
            DebugLog.log("FAN", "startPhotoZoom URL: " + uri);
            // 调用系统中自带的图片剪裁
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");

            // 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
            intent.putExtra("crop", "true");

            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("return-data", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            ToastHelper.show(getActivity(), "图片裁剪异常", Toast.LENGTH_SHORT);
            ToastHelper.cancel();
        }
    }

    /**
     * Shows the uploaded image as the background and, for app types other than APP_TYPE, pushes a
     * colour derived from it to the host. It then stores uploadedUrl as the user's background URL,
     * saves the user, and sends an IM notice off the main thread.
     */
    public void updateProfileSuccess() {
        DebugLog.log("FAN", "drawable=" + pendingDrawable);
        uploadedDrawable = pendingDrawable;
        backgroundImage.setImageDrawable(pendingDrawable);
        if (AppConfig.getAppType() != AppConfig.APP_TYPE) {
            ImageBridge.apply(getActivity(), BitmapProcessor.process(uploadedDrawable));
        }
        com.veldania.souyue.module.User user = UserManager.getInstance().getUser();
        user.setBgUrl(uploadedUrl);
        Log.i("bgUrl", "bgUrl:" + uploadedUrl);
        UserManager.getInstance().saveUser(user);
        // 通知服务器更新
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Sends type 4 with the current user id through the IM service on the background
                // executor.
                IMService.getInstance().send(4, 0L, UserManager.getInstance().getUserId());
            }
        });
        ToastHelper.show(getContext(), "上传图片成功", Toast.LENGTH_SHORT);
        ToastHelper.cancel();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Called with the uploaded file's URL. It removes the local copy, keeps the URL for
     * updateProfileSuccess, and sends a profile update with code 50001; an empty URL shows a
     * failure toast instead.
     */
    public void uploadSuccess(String url) {
        if (headPhotoFile.exists()) {
            headPhotoFile.delete();
        }
        File tempFile = new File("file:///sdcard/temp.jpg");
        if (tempFile.exists()) {
            tempFile.delete();
        }

        DebugLog.log("FAN", "onFinish URL: " + url);
        Log.i("uploadSuccess", "uploadSuccess:" + url);
        uploadedUrl = url;
        com.veldania.souyue.module.User user = UserManager.getInstance().getUser();

        if (!TextUtils.isEmpty(url)) {
            if (user != null) {
                // The request is sent only when a user is stored; its success response reaches
                // onHttpResponse as code 50001.
                ProfileUpdateRequest task = new ProfileUpdateRequest(50001, this);
                task.configure(user.token(), null, user.name(), url, null);
                httpManager.doRequest(task);
            }
        } else {
            ToastHelper.show(getContext(), "上传图片失败", Toast.LENGTH_SHORT);
            ToastHelper.cancel();
        }
    }

    @Override
    protected final void onPermissionGranted(int type) {
        super.onPermissionGranted(type);
        showPhotoPicker();
    }

}
