/*
 * Static entry points that build Intents for circle screens and start them: person lists, personal
 * pages, the post editor and sharing into a circle. Several methods forward to others. open,
 * startEdit and startPublish all end in startEditPost, toCircleIm ends in the Activity
 * openCircleList, and showPersonPage ends in openPersonPage. Extras use plain string keys (type,
 * uid, srp_id, interest_id, post, content), which the receiving screens must read under the same
 * names.
 */
package com.veldania.souyue.circle.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veldania.souyue.activity.SendBlogActivity;
import com.veldania.souyue.circle.activity.PersonListActivity;
import com.veldania.souyue.circle.activity.PersonalCenterActivity;
import com.veldania.souyue.circle.model.PersonPageParam;
import com.veldania.souyue.circle.model.Posts;
import com.veldania.souyue.circle.model.ShareContent;
import com.veldania.souyue.module.SelfCreateItem;
import com.veldania.souyue.utils.Navigator;

import java.util.Collections;

/**
 * 圈子相关页面的入口
 */
public final class ActivityLauncher {
    /** 分享到兴趣圈（发帖）页注册的 action */
    public static final String ACTION_SHARE_TO_CIRCLE = "com.veldania.souyue.circle.SHARE";

    /**
     * Private so that no instance can be made; every member is static.
     */
    private ActivityLauncher() {
    }

    /** 圈子的群聊 */
    public static void openCircleList(Activity activity, String srpId, String keyword) {
        // Reached directly or through toCircleIm. It shares the type extra key with openUserList
        // and the Context overload, using the GROUPS value.
        activity.startActivity(new Intent(activity, PersonListActivity.class).putExtra("type", PersonListActivity.GROUPS)
                .putExtra("srp_id", srpId));
    }

    /** The post editor (NewPostLauncher's name). */
    public static void open(Context context, Posts post, long interestId, String srpId, String keyword, int type,
            String name) {
        startEditPost(context, post, interestId, srpId, keyword, type, name);
    }

    /** A user's circles. */
    public static void openCircleList(Context context, String srpId, long interestId, int imStatus, long uid) {
        // This overload is told apart from the Activity one by its parameters. It sets type to
        // CIRCLES and adds uid, interest_id and im_status to srp_id.
        context.startActivity(new Intent(context, PersonListActivity.class).putExtra("type", PersonListActivity.CIRCLES)
                .putExtra("uid", uid).putExtra("srp_id", srpId).putExtra("interest_id", interestId)
                .putExtra("im_status", imStatus));
    }

    /** 个人主页 */
    public static void openPersonPage(Activity activity, PersonPageParam param) {
        activity.startActivity(new Intent(activity, PersonalCenterActivity.class)
                .putExtra(PersonalCenterActivity.EXTRA_PARAM, param));
    }

    /** The users that a user follows (type 1) or that follow the user (type 0). */
    public static void openUserList(Context context, int type, long uid) {
        // type goes into the same extra key as GROUPS and CIRCLES, unchecked, so the caller's 0 or
        // 1 is passed through as it is.
        context.startActivity(new Intent(context, PersonListActivity.class).putExtra("type", type).putExtra("uid", uid));
    }

    /** 把内容分享到兴趣圈 */
    public static void shareToCircle(Activity activity, ShareContent content, long interestId) {
        // An implicit Intent whose setPackage limits the match to this app's own package. If
        // nothing in the app registers ACTION_SHARE_TO_CIRCLE, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(ACTION_SHARE_TO_CIRCLE).setPackage(activity.getPackageName())
                .putExtra("content", content).putExtra("interest_id", interestId));
    }

    public static void showPersonPage(Activity activity, PersonPageParam param) {
        openPersonPage(activity, param);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void startEdit(Context context, Posts post, long interestId, String srpId, String keyword, int type,
            String name) {
        startEditPost(context, post, interestId, srpId, keyword, type, name);
    }

    /** The post editor for the circle: type 1 a new post, 2 the post changed. */
    public static void startEditPost(Context context, Posts post, long interestId, String srpId, String keyword, int type,
            String name) {
        // A SelfCreateItem carries the keyword, srpId and column name into SendBlogActivity under
        // the selfCreateItem extra.
        SelfCreateItem item = new SelfCreateItem();
        item.setKeyword(keyword);
        item.setSrpId(srpId);
        item.setColumnName(name);
        // The post is sent only when type is 2; for type 1 or any other value the post extra is
        // null. For example, startPublish passes a null post, so its editor always opens empty.
        // The editor is started through Navigator.start, not context.startActivity.
        Navigator.start(context, new Intent(context, SendBlogActivity.class).putExtra("selfCreateItem", item)
                .putExtra("interest_id", interestId).putExtra("post", type == 2 ? post : null));
    }

    /** 圈子的群聊 */
    public static void toCircleIm(Context context, String srpId, String keyword) {
        // Casts the context to Activity, so an application Context throws ClassCastException here.
        openCircleList((Activity) context, srpId, keyword);
    }

    /** Shares a page (its picture, title and address) to a circle as a post of the text type. */
    public static void toShareToCircle(Context context, long interestId, boolean isCircle, String image, String title,
            Object post, int textType, boolean fromBlog, String url, String srpId) {
        ShareContent content = new ShareContent();
        content.setTitle(title);
        // A null image gives a one-element list that holds null, not an empty list.
        content.setImages(Collections.singletonList(image));
        content.setTextType(textType);
        content.setNewsUrl(url);
        content.setSrpId(srpId);
        // Same Activity cast as toCircleIm, so the context must be an Activity.
        shareToCircle((Activity) context, content, interestId);
    }

    /** A user's details, for a result: no such screen is in this build. */
    public static void startForResult(Activity activity, long uid, int requestCode) {
        Log.i("ActivityLauncher", "no user details screen in this build");
    }

    /** 兴趣圈首页 */
    public static void startInterestCircle(Activity activity, String srpId, String keyword, String name, String logo) {
        Navigator.openInterest(activity, srpId, keyword, name, logo, "");
    }

    /** 在圈子里发帖 */
    public static void startPublish(Context context, Object extra, String interestId, String srpId, int type,
            String userName, String tag) {
        // interestId arrives as text and goes through Long.parseLong, so null or non-numeric text
        // throws NumberFormatException. The keyword is passed as an empty string.
        startEditPost(context, null, Long.parseLong(interestId), srpId, "", type, userName);
    }
}
