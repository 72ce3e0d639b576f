/*
 * Turns requests for app screens into intents. Most methods lead to start, which adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an activity, or to openWebPageWithTitle, which
 * opens WebSrcViewActivity with the address, page type and title. Every circle entry point lands
 * on gotoPrivateCircle's web page. The user's own lists go through openMine to PersonListActivity
 * with a kind number. Tab switches act only when the context is MainActivity itself. Screens this
 * build lacks only log through absent.
 */
package com.veldania.souyue.utils;

import android.net.Uri;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.souyue.platform.utils.ActivityLauncher;
import com.souyue.platform.activity.DiscoverActivity;
import com.veldania.souyue.R;
import com.veldania.souyue.fragment.MyFragmentTabHost;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.activity.Mine_ReadActivity;
import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.activity.TouchGalleryActivity;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.circle.activity.CircleIndexActivityNew;
import com.veldania.souyue.circle.activity.DetailActivity;
import com.veldania.souyue.circle.activity.PersonListActivity;
import com.veldania.souyue.module.DetailItem;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.module.TouchGallerySerializable;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.ydypt.activity.My_PurseActivity;

import java.util.List;

import login.LoginChecker;

/** Opens the app's screens by what they show. */
public final class Navigator {

    private Navigator() {
    }

    /** A private circle's page, where a non-member can ask to join it. */
    public static void gotoPrivateCircle(Activity activity, long interestId, int from) {
        // The address is built by plain concatenation: id 42 gives UrlConfig.privateCircle +
        // "?interest_id=42". The page opens with an empty title and page type "privateCircle".
        openWebPage(activity, UrlConfig.privateCircle + "?interest_id=" + interestId, "privateCircle", from);
    }

    /** The live screens are part of this build. */
    public static boolean isAvailable() {
        return true;
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static boolean isLogin() {
        // isLoggedIn and isLogin both end here, so LoginChecker alone decides the answer.
        return LoginChecker.isLoggedIn();
    }

    public static void navigate(Context context, int status) {
        // navigate is the same as open(Context, int), where only status 0 leads anywhere.
        open(context, status);
    }

    /** A post's detail page, for a result. */
    public static void openBlogDetail(Context context, DetailItem item, int requestCode) {
        startDetailForResult(context, item, requestCode);
    }

    /** Where a refused post action leads: sign-in for status 0 (not signed in). */
    public static void open(Context context, int status) {
        // Any other status does nothing, so a caller passing another code sees no screen.
        if (status == 0) {
            ActivityLauncher.openLogin(context, true);
        }
    }

    /** A circle's own page (the subscribe dialog's "go to the circle"). */
    public static void open(Activity activity, long interestId, int from) {
        // Like openSubscribe, toCircleIntro and requestJoin, this opens the private circle web
        // page, not a native screen.
        gotoPrivateCircle(activity, interestId, from);
    }

    /** The community tab of the main screen. */
    public static void openCommunity(Context context) {
        // Goes through selectTab, so it does nothing unless the context is MainActivity.
        selectTab(context, "COMMUNITY");
    }

    /** The user's comments. */
    public static void openComments(Context context) {
        openMine(context, 3);
    }

    /** The user's favourites. */
    public static void openFavorites(Context context) {
        openMine(context, 4);
    }

    public static void openDiscover(Context context) {
        DiscoverActivity.invoke(context);
    }

    /** The headlines: no such screen is in this build. */
    public static void openHeadline(Context context, String from) {
        absent("headline");
    }

    public static void openInteractWeb(Context context, String title, String url, String pageType, int from) {
        // openInteractWeb and openWeb pass their arguments unchanged to openWebPageWithTitle.
        openWebPageWithTitle(context, title, url, pageType, from);
    }

    /** An interest circle's page, showing first the channel of the md5 if there is one. */
    public static void openInterest(Context context, String srpId, String keyword, String name, String logo, String md5) {
        // Each argument goes in under its own extra key. Null values are put as well.
        Intent intent = new Intent(context, CircleIndexActivityNew.class);
        intent.putExtra("srp_id", srpId);
        intent.putExtra("keyword", keyword);
        intent.putExtra("interest_name", name);
        intent.putExtra("interest_logo", logo);
        intent.putExtra("md5", md5);
        start(context, intent);
    }

    /** The news: no such screen is in this build. */
    public static void openNews(Context context) {
        absent("news");
    }

    /** Starts the screen class, with its title. */
    public static void openPage(Context context, String title, Class<?> page) {
        Intent intent = new Intent(context, page);
        intent.putExtra("title", title);
        start(context, intent);
    }

    /** The user's posts of a type (1 original, 2 posts). */
    public static void openPost(Activity activity, int type) {
        openPostList(activity, type);
    }

    /** A post's detail page. */
    public static void openPost(Activity activity, SearchResultItem item) {
        // Passes request code 0 through startDetail, so the result comes back to the activity
        // under 0.
        startDetail(activity, item, 0);
    }

    /** The user's posts of a type (1 original, 2 posts). */
    public static void openPostList(Activity activity, int type) {
        openMine(activity, type);
    }

    /** The reading history. */
    public static void openReadHistory(Context context) {
        openMine(context, 5);
    }

    /** The signed-in user's own items of a kind (PersonListActivity.MINE). */
    private static void openMine(Context context, int kind) {
        // kind selects the list inside PersonListActivity: 1 original and 2 posts (from openPost
        // and openPostList), 3 comments, 4 favourites, 5 reading history. Changing a number here
        // changes what its caller opens.
        start(context, new Intent(context, PersonListActivity.class).putExtra("type", PersonListActivity.MINE)
                .putExtra("kind", kind));
    }

    /** The reading hub. */
    public static void openReader(Context context) {
        start(context, new Intent(context, Mine_ReadActivity.class));
    }

    /** Recommending the app to friends: no such screen is in this build. */
    public static void openRecommend(Context context) {
        absent("recommend");
    }

    /** A page without a title bar. */
    public static void openSearchResult(Context context, String url, SearchResultItem item) {
        // Goes through openWebPage, so the title extra is the empty string and from is 0.
        openWebPage(context, url, "nohead", 0);
    }

    /** The daily sign-in page. */
    public static void openSignIn(Context context, String title) {
        // Opens UrlConfig.signIn with page type "interactWeb", from 1, and the caller's title.
        openWebPageWithTitle(context, title, UrlConfig.signIn, "interactWeb", 1);
    }

    /** A subscription that is not taken from the list (a private circle) opens on its own page. */
    public static void openSubscribe(Activity activity, long interestId, int from) {
        gotoPrivateCircle(activity, interestId, from);
    }

    /** Switches the main screen to a tab: 1 mine, 2 discover, 3 messages. */
    public static void openTab(Context context, String from, int tab) {
        // Any tab number other than 1 or 2 selects "IM", so 0 or 7 also opens messages.
        selectTab(context, tab == 1 ? "MY" : tab == 2 ? "DISCOVER" : "IM");
    }

    public static void openWallet(Context context, String title) {
        Intent intent = new Intent(context, My_PurseActivity.class);
        intent.putExtra("title", title);
        start(context, intent);
    }

    public static void openWeb(Context context, String title, String url, String pageType, int from) {
        openWebPageWithTitle(context, title, url, pageType, from);
    }

    public static void openWebPage(Context context, String url, String pageType, int from) {
        // Passes an empty title rather than null, so the web_title extra is always a string.
        openWebPageWithTitle(context, "", url, pageType, from);
    }

    /** A web page in WebSrcViewActivity. */
    public static void openWebPageWithTitle(Context context, String title, String url, String pageType, int from) {
        // WebSrcViewActivity gets the address under source_url, the page type under page_type and
        // the title under web_title.
        Intent intent = new Intent(context, WebSrcViewActivity.class);
        intent.putExtra("source_url", url);
        intent.putExtra("page_type", pageType);
        intent.putExtra("web_title", title);
        start(context, intent);
    }

    /** Asks to join a circle that takes applications: its private circle page. */
    public static void requestJoin(Activity activity, long interestId) {
        gotoPrivateCircle(activity, interestId, 0);
    }

    /** The pictures full screen, from the first. */
    public static void showImages(Activity activity, List<String> images) {
        TouchGallerySerializable gallery = new TouchGallerySerializable();
        gallery.setItems(images);
        // Starts directly from the activity, so no task flag is added. The list travels as one
        // extra wrapped in TouchGallerySerializable.
        activity.startActivity(new Intent(activity, TouchGalleryActivity.class).putExtra("touchGalleryItems", gallery));
    }

    /** The detail page of a list item. */
    public static void startDetail(Activity activity, SearchResultItem item, int requestCode) {
        // Converts the list item with DetailItem.SearchResultToDetailItem first, so both post
        // entry points give DetailActivity the same kind of extra.
        startDetailForResult(activity, DetailItem.SearchResultToDetailItem(item), requestCode);
    }

    /** The detail page of a post or news item; its result comes back under requestCode. */
    public static void startDetailForResult(Context context, DetailItem item, int requestCode) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(DetailActivity.EXTRA_ITEM, item);
        // Only an Activity can receive a result. From any other context the screen starts in a new
        // task and requestCode plays no part.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            start(context, intent);
        }
    }

    public static void toCircleIntro(Activity activity, long interestId, int from) {
        gotoPrivateCircle(activity, interestId, from);
    }

    /** The top headline: no such screen is in this build. */
    public static void startHeadlineTop(Context context) {
        absent("headline top");
    }

    /** The search result page (SRP) of a keyword. */
    public static void startSrp(Context context, String keyword, String srpId, String from) {
        // The id extra here is named "srpId", not "srp_id" as in openInterest.
        Intent intent = new Intent(context, SRPActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("srpId", srpId);
        start(context, intent);
    }

    private static void absent(String screen) {
        // Logs at info level under the tag "Navigator". No screen opens and the caller gets no
        // signal.
        Log.i("Navigator", "no " + screen + " screen in this build");
    }

    private static void selectTab(Context context, String tabId) {
        // Only a MainActivity context counts, and any other screen's call does nothing. The view
        // found under R.id.tab_host is cast to MyFragmentTabHost.
        if (context instanceof MainActivity) {
            ((MyFragmentTabHost) ((Activity) context).findViewById(R.id.tab_host)).setCurrentTabByTag(tabId);
        }
    }

    /** Starts the screen, in a new task when the context is no activity. */
    public static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK. An activity context starts the screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 圈子首页 */
    public static void openCircle(Context context, long interestId) {
        // Names the screen class by string rather than by class literal, and passes the circle as
        // the long extra interest_id.
        start(context, new Intent().setClassName(context, "com.veldania.souyue.circle.activity.CircleIndexActivityNew")
                .putExtra("interest_id", interestId));
    }

    /** 查看大图 */
    public static void openImage(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "image/*"));
    }
}
