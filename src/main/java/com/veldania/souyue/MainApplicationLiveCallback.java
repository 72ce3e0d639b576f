/*
 * Answers the live module's calls on behalf of the app; MainApplication builds one at start-up and
 * registers it with LiveManager. Its only state is that application, which serves as the Context
 * for screens opened from callbacks that receive none, so those intents carry
 * FLAG_ACTIVITY_NEW_TASK. Callbacks that are given a Context use it instead. handleJumpIntent
 * routes the module's jump requests by intent action to a circle, a group chat or a web page.
 */
package com.veldania.souyue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.souyue.platform.utils.ActivityLauncher;
import com.tuita.sdk.AppNameUtil;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.circle.activity.CircleIndexActivityNew;
import com.veldania.souyue.circle.model.PersonPageParam;
import com.veldania.souyue.im.ac.IMChatActivity;
import com.veldania.souyue.live.LiveManager;
import com.veldania.souyue.live.model.LiveShareInfo;
import com.veldania.souyue.live.model.LiveTokenInfo;
import com.veldania.souyue.module.User;
import com.veldania.souyue.payment.activity.MixPayActivity;
import com.veldania.souyue.payment.activity.MixPayNewActivity;
import com.veldania.souyue.utils.Navigator;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.UserManager;

import alias.AliasHelper;

/**
 * Bridges the live module to the app: each callback opens app screens or supplies app user data,
 * using the application as the launch context.
 */
final class MainApplicationLiveCallback implements LiveManager.LiveCallback {
    /**
     * Set once by the constructor. It is the launch context for every callback that receives no
     * Context of its own.
     */
    final MainApplication application;

    MainApplicationLiveCallback(MainApplication application) {
        this.application = application;
    }

    @Override
    public final void initLiveSdk(Context context) {
        // Opens the sign-in screen through ActivityLauncher.launch, using the context the live
        // module passes, which goes on to Navigator.start.
        ActivityLauncher.launch(context, true);
    }
    
    @Override
    public final boolean isLiveEnabled() {
        // Asks Navigator on every call; nothing is cached here.
        return Navigator.isAvailable();
    }

    // 用户分享直播时调用
    @Override
    public final void startLiveShare(LiveShareInfo shareInfo) {
        // An implicit intent: no class is set, so the system finds the screen by the action alone.
        Intent intent = new Intent();
        String packageName = application.getString(R.string.app_en_name);
        // The action is built from the app_en_name resource, so the share screen must declare an
        // intent filter for exactly this name.
        intent.setAction(packageName + ".live.activity.LiveShareActivity");
        // Every share field goes out under its own extra key, so the receiving screen must read
        // these exact names, such as avroomId for the room id.
        intent.putExtra("channel", shareInfo.getChannel());
        intent.putExtra("hostId", shareInfo.getHostId());
        intent.putExtra("liveId", shareInfo.getLiveId());
        intent.putExtra("forshowId", shareInfo.getForshowId());
        intent.putExtra("title", shareInfo.getTitle());
        intent.putExtra("url", shareInfo.getUrl());
        intent.putExtra("imageUrl", shareInfo.getImageUrl());
        intent.putExtra("from", shareInfo.getFrom());
        intent.putExtra("livePassword", shareInfo.getLivePassword());
        intent.putExtra("avroomId", shareInfo.getAvRoomId());
        intent.putExtra("fansCount", shareInfo.getFansCount());
        intent.putExtra("followCount", shareInfo.getFollowCount());
        intent.putExtra("watchCount", shareInfo.getWatchCount());
        intent.putExtra("nickname", shareInfo.getNickname());
        intent.putExtra("userId", shareInfo.getUserId());
        intent.putExtra("userImage", shareInfo.getUserImage());
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from the application
        // context rather than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    @Override
    public final LiveTokenInfo getLiveToken() {
        LiveTokenInfo tokenInfo = new LiveTokenInfo();
        // Reads the user from UserManager on each call instead of keeping one.
        User user = UserManager.getInstance().getUser();
        // With no logged-in user this returns an empty LiveTokenInfo, never null.
        if (user != null) {
            // Only an empty alias is replaced below; a null alias is passed on as it is.
            String orgAlias = AliasHelper.getAlias();
            // The user id is turned into a string by concatenation. An empty alias falls back to
            // the app_en_name resource.
            tokenInfo = new LiveTokenInfo("" + user.userId(), user.name(), user.image(), user.userName(), user.token(), user.getOpid(), user.getOpenid(), user.getPrivate_key(), "".equals(orgAlias) ? application.getString(R.string.app_en_name) : orgAlias);
        }

        return tokenInfo;
    }

    @Override
    public final boolean openInteractWeb(Context context, String url, String title, boolean encrypted) {
        // For encrypted pages, isEncryption=1 is joined with '&', so the url needs an existing
        // query; for example, page?id=7 becomes page?id=7&isEncryption=1. Both branches pass the
        // same other arguments to Navigator.openWeb and report true.
        if (encrypted) {
            Navigator.openWeb(context, title, url + "&isEncryption=1", "interactWeb", 1);
        } else {
            Navigator.openWeb(context, title, url, "interactWeb", 1);
        }
        return true;
    }

    @Override
    public final boolean isSupportedUrl(String url){
    	// Always false, whatever the url.
    	return false;
    }
    
    @Override
    public final boolean openPersonPage(Context context, long viewerUid) {
        // The parameters carry only the viewer id, with from set to 0, and the call always reports
        // true.
        PersonPageParam param = new PersonPageParam();
        param.setViewerUid(viewerUid);
        param.setFrom(0);
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        com.veldania.souyue.circle.ui.ActivityLauncher.showPersonPage((Activity)context, param);
        return true;
    }

    @Override
    public final boolean startLivePayment(final int type,String liveid,  final float price,String fromAppId) {
		// The application context is used here, so the new-task flag below is required.
		Context context = this.application;
        // The payment screen receives the live id, the price, a new order number from
        // MixPayActivity.createOrderNum, and forshowType fixed at "1".
        Intent intent = new Intent(context, MixPayNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("liveId", liveid);
        // The float is made text as it is, so 9.9f is sent as "9.9".
        intent.putExtra("total_fee", String.valueOf(price));
        intent.putExtra("forshowType", "1");
        intent.putExtra("out_trade_no", MixPayActivity.createOrderNum());
        String subject = "购买直播系列";
        // Type 3 buys a single live show; every other type is billed as a live series.
        if (type == 3) {
        	subject = "购买直播";
		}
        // The same text serves as both subject and body: 购买直播 for type 3 and 购买直播系列 for every
        // other type.
        intent.putExtra("subject", subject);
        intent.putExtra("body", subject);
        // The type given is sent twice, as behaviorType and as pay_goods_type.
        intent.putExtra("behaviorType", type);
        intent.putExtra("pay_goods_type", type);
        intent.putExtra("fromAppId", fromAppId);
        context.startActivity(intent);
        // Reports false even though the payment screen has already been started.
        return false;
    }

    @Override
    public final String getTuitaToken(){
        // The token comes from AppNameUtil, with the application as its context.
        return AppNameUtil.getToken(application);
    }
    /**
     * 直播模块对外暴露跳转的接口
     */
    @Override
    public final void handleJumpIntent(Intent intent) {
        // A null intent and unknown actions are ignored.
        if (intent != null) {
            // Circle jump: the new-task intent carries an empty srp_id and interest_logo, and
            // carries interest_id as an int extra instead of a string.
            if ("live_jump_page_circleofinterest".equals(intent.getAction())) {
                Context context = application;
                String interestId = intent.getStringExtra("interest_id");
                // Both keyword and interest name come from the interest_name extra.
                String keyword = intent.getStringExtra("interest_name");
                String interestName = intent.getStringExtra("interest_name");
                String interestLogo = "";
                Intent circleIntent = new Intent(context, CircleIndexActivityNew.class);
                circleIntent.putExtra("srp_id", "");
                // interest_id must be a numeric string; a missing or non-numeric value throws
                // NumberFormatException.
                circleIntent.putExtra("interest_id", Integer.valueOf(interestId));
                circleIntent.putExtra("keyword", keyword);
                circleIntent.putExtra("interest_name", interestName);
                circleIntent.putExtra("interest_logo", interestLogo);
                if (StringUtils.isNotEmpty("")) {
                    circleIntent.putExtra("md5", "");
                }
                circleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(circleIntent);
            } else if ("live_jump_page_group_chat".equals(intent.getAction())) {
                // group_id must be a numeric string, or Long.valueOf throws NumberFormatException.
                IMChatActivity.invoke(application, 1,  Long.valueOf(intent.getStringExtra("group_id")).longValue());
            } else if ("web".equals(intent.getAction())) {
                // Web jump: opens WebSrcViewActivity in a new task with web_url as its source_url;
                // if web_url is missing, source_url is null.
                Intent intentWeb = new Intent();
                intentWeb.setClass(application, WebSrcViewActivity.class);
                intentWeb.putExtra("source_url", intent.getStringExtra("web_url"));
                intentWeb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intentWeb);
            }
        }
    }

}
