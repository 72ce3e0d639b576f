/*
 * Ties the rows of a mixed feed list to the actions a user can take on them: opening details and
 * comments, up and down votes, favorites, sharing, dislike and delete with an animated row
 * removal, following a circle, the circle comment dialog, and inline video playback. Each network
 * action builds an HttpRequest with a numeric id and this object as listener, and stores the row's
 * render and data under string keys. onHttpResponse and onHttpError then switch on that id, read
 * the keys back, and update the row's FootItemBean and its view. bindAdapter must be called before
 * any path that touches listView or adapter. share() sets currentData and shareUrl, which loadData
 * reads when a menu entry is chosen. toggleSubscribe shares searchItem, followDialog and
 * subscribing with the 13028 callbacks.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.souyue.platform.newsouyue.module.SearchItemData;
import com.umeng.analytics.MobclickAgent;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.GalleryCommentActivity;
import com.veldania.souyue.activity.HttpCallbackListener;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.circle.activity.CircleSelImgGroupActivity;
import com.veldania.souyue.circle.activity.DetailActivity;
import com.veldania.souyue.circle.model.Posts;
import com.veldania.souyue.circle.model.ShareContent;
import com.veldania.souyue.circle.ui.ActivityLauncher;
import com.veldania.souyue.circle.view.CircleCommentDialog;
import com.veldania.souyue.circle.view.LoadingDialog;
import com.veldania.souyue.im.ac.IMShareActivity;
import com.veldania.souyue.im.module.ImShareNews;
import com.veldania.souyue.media.utils.NetworkDialog;
import com.veldania.souyue.module.DiskLikeBean;
import com.veldania.souyue.module.GalleryCommentDetailItem;
import com.veldania.souyue.module.SuberedItemInfo;
import com.veldania.souyue.module.listmodule.BaseInvoke;
import com.veldania.souyue.module.listmodule.BaseListData;
import com.veldania.souyue.module.listmodule.FootItemBean;
import com.veldania.souyue.module.listmodule.SigleBigImgBean;
import com.veldania.souyue.module.listmodule.SpecialItemData;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.share.ShareDialog;
import com.veldania.souyue.share.ShareManager;
import com.veldania.souyue.share.ShareMenuDialog;
import com.veldania.souyue.share.XSSender;
import com.veldania.souyue.share.WeiboShareHelper;
import com.veldania.souyue.ui.ToastHelper;
import com.veldania.souyue.uikit.SmsDialog;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.utils.InvokeNavigator;
import com.veldania.souyue.utils.LogUtils;
import com.veldania.souyue.utils.Navigator;
import com.veldania.souyue.utils.PrefsUtil;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.UrlHelper;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.video.BaseVideoManager;
import com.veldania.souyue.video.VideoEventWatcher;
import com.veldania.souyue.video.VideoInterruptWatcher;
import com.veldania.souyue.video.VideoPlayCallback;
import com.zs.zssdk.ZSClickAgent;

import config.AppRouter;
import callback.ResultCallback;
import deletion.DeleteItemRequest;
import dislike.DislikeRequest;
import http.HttpError;
import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;
import http.ResponseException;
import interaction.CommentDownRequest;
import interaction.CommentUpRequest;
import interaction.FavoriteAddRequest;
import login.LoginChecker;
import request.SubscribeRequest;
import sharecontent.ShareContent2;
import sharerequest.ShareUrlRequest;
import social.FavoriteCancelRequest;
import stat.StatManager;
import statistics.ActionStatistics;
import subscribe.LocalSubscribeStore;
import subscribe.SubscribeManager;
import subscribe.SubscribeSender;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 对list tab中子板块进行管理
 */
public class ListManager extends BaseVideoManager implements HttpCallbackListener, VideoPlayCallback,
        HttpListener {

    /**
     * Takes the shared RequestManager and loads the slide-out animation that removeItemAnimated
     * plays on every removed row. interestId stays null until showCircleDialog assigns it.
     */
    public ListManager(Activity context) {
        super(context);
        this.requestManager = RequestManager.getInstance();
        slideOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.right_out);
    }

    /**
     * Same setup as the other constructor, but it also records the circle id as a string (42L
     * becomes "42"). saveRecomentCirclesSuccess uses that string in its join statistics.
     */
    public ListManager(Activity mActivity, long interest_id) {
        super(mActivity);
        activity = mActivity;
        interestId = String.valueOf(interest_id);
        this.requestManager = RequestManager.getInstance();
        slideOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.right_out);
    }

    /**
     * Handed unchanged to each CircleCommentDialog that showCircleDialog builds.
     */
    private Posts posts;

    /**
     * Opens the row's invoke through InvokeNavigator after setting its type and the current
     * channel. The type comes from the foot bean's channel invoke type, or 0 when the row has no
     * foot view.
     */
    public void onFootClick(BaseListData baseData) {
        MobclickAgent.onEvent(activity, "home_headline_item_right_down_click");
        BaseInvoke invoke = baseData.getInvoke().clone();
        if (invoke != null) {
            FootItemBean foot = baseData.getFootView();
            int type = 0;
            if (foot != null) {
                type = foot.getChannelInvokeType();
            }
            invoke.setType(type);
            invoke.setChan(channel);
            InvokeNavigator.open(activity, invoke);
        }
    }

    /**
	 *点击跳转评论
	 */
    public void openComments(BaseListData basedata) {
        // isNetworkAvailable is static, so the getInstance result is not used. The check runs
        // first so nothing opens while offline, and the user sees the network-error toast instead.
        RequestManager.getInstance();
        if (!RequestManager.isNetworkAvailable(activity)) {
            ToastHelper.makeText(activity, R.string.souyue_neterror, 1);
            ToastHelper.show();
            return;
        }
        BaseInvoke invokeInfo = basedata.getInvoke();
        // An empty category goes to GalleryCommentActivity with a GalleryCommentDetailItem built
        // here. Any other category goes through InvokeNavigator.
        if (invokeInfo.getCategory().equals("")) {
			Intent i = new Intent(activity, GalleryCommentActivity.class);
			GalleryCommentDetailItem item = new GalleryCommentDetailItem();
			item.setKeyword(invokeInfo.getKeyword());
			item.setSrpId(invokeInfo.getSrpId());
			item.setUrl(invokeInfo.getUrl());
			item.setTitle(invokeInfo.getTitle());
			item.setDescription(invokeInfo.getDesc());
			// The item carries the current user's nickname, is_bantalk 0 and role type 0. The
			// publish time and source are copied only when the row has a foot bean.
			item.nickname = UserManager.getInstance().getNickname();
			item.is_bantalk = 0;
			FootItemBean footbean = basedata.getFootView();
			if (footbean != null) {
				item.pubTime = footbean.getCtime();
				item.setSource(footbean.getSource());
			}
			item.setChannel(channel);
			item.mRoletype = 0;
			i.putExtra("item", item);
			activity.startActivity(i);
        } else {
			// Flag 0 is set only around the open call and cleared right after. The invoke object
			// stays in the row data, so later opens of the same row, such as openDetail, see the
			// flag cleared again.
			invokeInfo.setFalg(0, true);
			invokeInfo.setChan(channel);
			InvokeNavigator.open(activity, invokeInfo);
			invokeInfo.setFalg(0, false);
		}
    }

    /**
     * Set by the list owner. While true, toggleSubscribe and showDislikeMenu return at once, so no
     * follow or dislike popup starts during a refresh.
     */
    private boolean refreshing;

    public void setRefreshing(boolean refreshing) {

        this.refreshing = refreshing;
    }

    private boolean communityMode;

    // 社区列表：行之间由列表分割，底栏不再画分割线
    public void setCommunityMode(boolean communityMode) {
        this.communityMode = communityMode;
    }

    /**
     * Returns the opposite of community mode, so a divider is shown exactly when
     * setCommunityMode(false) is in effect (the default).
     */
    public boolean isDividerShown() {
        return !communityMode;
    }

    /**
     * Must run before showDislikeMenu, removeItemAnimated, collapseItem or the 13028 and 40012
     * responses, because all of these use listView or adapter without a null check.
     */
    public void bindAdapter(MixedListAdapter adapter, ListView listView) {
        this.adapter = adapter;
        this.listView = listView;

    }

    /**
     * Written into each invoke before it is opened, and passed into every statistics and share
     * call, so it should be set before the list takes any clicks.
     */
    String channel;

    // 设置界面的频道
    public void setChannel(String channel) {

        this.channel = channel;
    }
    /**
     * Used only as one argument of the detail-click statistics in openDetail.
     */
    private String ballTitle;

    public void setBallTitle(String title) {
        ballTitle = title;
    }
    /**
     * 打开详情页
     */
    public void openDetail(BaseListData baseData) {
        // The channel is set on the row's own invoke object, so it stays on that data for later
        // clicks.
        BaseInvoke invoke = baseData.getInvoke();
        invoke.setChan(channel);
        ActionStatistics.onDetailClick(activity,
                invoke.getTitle(), invoke.getSrpId(), invoke.getKeyword(),
                invoke.getUrl(),
                baseData.getFootView() != null ? baseData.getFootView()
                        .getSource() : "", invoke.getCategory(), ballTitle, ""
                        + invoke.getBlogId());
        // An ad click is reported only when isadvert is exactly "1". The isNotEmpty check runs
        // first, so a null value never reaches equals.
        if(StringUtils.isNotEmpty(baseData.getIsadvert()) && baseData.getIsadvert().equals("1")){
        	RequestManager.getInstance().reportAdClick(baseData.getAdId());
        }
        InvokeNavigator.open(activity, invoke);
    }


    // 点赞
    public void requestUpvote(BaseListHolder bottomViewRender, View v,
            BaseListData baseData) {
        RequestManager.getInstance();
        if (!RequestManager.isNetworkAvailable(activity)) {
            ToastHelper.makeText(activity, R.string.souyue_neterror, 1);
            ToastHelper.show();
            return;
        }
        if (isActionBlocked()) {
            return;
        }
        // Id 40009 selects the matching case in both onHttpResponse and onHttpError. Passing this
        // makes this object the listener.
        CommentUpRequest request = new CommentUpRequest(40009, this);
        // Positional parameters: keyword, srpId, url and token, then the constants 3, 1 and 0L,
        // five empty strings, and the blog id last.
        request.setParams(baseData.getInvoke().getKeyword(), baseData.getInvoke()
                .getSrpId(), baseData.getInvoke().getUrl(),
                UserManager.getInstance().getToken(), 3, 1, 0L, "", "", "",
                "", "", baseData.getInvoke().getBlogId());
        // Case 40009 casts this value to BottomRender, so a holder passed here must also be a
        // BottomRender.
        request.setKeyValue("render", bottomViewRender);
        request.setKeyValue("data", baseData);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Entry point the bottom bar uses for the up button. It goes through the same network and
     * block checks as requestUpvoteWithRender.
     */
    public final void onUpClick(BottomRender render, BaseListData baseData) {
        requestUpvoteWithRender(render, baseData);
    }

    // 用render更新点赞操作
    public final void requestUpvoteWithRender(BottomRender bottomViewRender,
            BaseListData baseData) {
        RequestManager.getInstance();
        if (!RequestManager.isNetworkAvailable(activity)) {
            ToastHelper.makeText(activity, R.string.souyue_neterror, 1);
            ToastHelper.show();
            return;
        }
        if (isActionBlocked()) {
            return;
        }
        CommentUpRequest request = new CommentUpRequest(40009, this);
        request.setParams(baseData.getInvoke().getKeyword(), baseData.getInvoke()
                .getSrpId(), baseData.getInvoke().getUrl(),
                UserManager.getInstance().getToken(), 3, 1, 0L, "", "", "",
                "", "", baseData.getInvoke().getBlogId());
        request.setKeyValue("render", bottomViewRender);
        request.setKeyValue("data", baseData);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Adds one to the up count and keeps it at least 1. A count of 4 becomes 5, and a stale -3
     * becomes -2 and then 1. isUp is marked, and only the known render types are refreshed in
     * place. Any other render gets only the data change, which appears when the row is bound
     * again.
     */
    public void commentUpSuccess(BottomRender render, BaseListData baseData,
            HttpResponse response) {
        int upcount = baseData.getFootView().getUpCount();
        upcount++;
        if (upcount <= 0) {
            upcount = 1;
        }
        FootItemBean footBean = baseData.getFootView();
        footBean.setUpCount(upcount);
        footBean.setIsUp(1);
        // SimpleBottomRender also plays the up animation. DefaultBottomRender updates state and
        // count only, and BusinessCommunityHolder gets updateVote(true).
        if (render instanceof SimpleBottomRender) {
            ((SimpleBottomRender) render).setUpState(true);
            ((SimpleBottomRender) render).updateUpCount();
            ((SimpleBottomRender) render).showUpAnimation();
        } else if (render instanceof DefaultBottomRender) {
            ((DefaultBottomRender) render).setUpState(true);
            ((DefaultBottomRender) render).updateUpCount();
        } else if (render instanceof BusinessCommunityHolder) {
            ((BusinessCommunityHolder) render).updateVote(true);
        }
        // Task "19" is reported after every successful upvote.
        RequestManager.getInstance().reportTask("19");
    }

    /**
     * Blocks a second downvote request while one is in flight. It is cleared by commentDownSuccess
     * and by the 40010 error case, so either result lets the user tap again.
     */
    private boolean commentPending;

    // 踩
    public void requestCommentDown(BaseListHolder bottomViewRender,
            BaseListData baseData) {
        RequestManager.getInstance();
        if (!RequestManager.isNetworkAvailable(activity)) {
            ToastHelper.makeText(activity, R.string.souyue_neterror, 1);
            ToastHelper.show();
            return;
        }

        // Extra taps are dropped until the pending request finishes.
        if (commentPending)
            return;
        commentPending = true;
        // Sends the row's first image, or "" when the image list is null or empty.
        String image = "";
        if (baseData.getImage() != null && baseData.getImage().size() > 0) {
            image = baseData.getImage().get(0);
        }
        // Id 40010, with the keys "render3" and "data3". Case 40010 of onHttpResponse reads them
        // back.
        CommentDownRequest request = new CommentDownRequest(40010, this);
        request.setParams(baseData.getInvoke().getKeyword(), baseData.getInvoke()
                .getSrpId(), baseData.getInvoke().getUrl(),
                UserManager.getInstance().getToken(), 3, 1, baseData.getInvoke()
                        .getTitle(), image, "", "", "");
        request.setKeyValue("render3", bottomViewRender);
        request.setKeyValue("data3", baseData);
        RequestManager.getInstance().addRequest(request);

    }

    /**
     * The pending flag is cleared first. The down count then goes up by one and is kept at least 1
     * (0 becomes 1, -5 becomes 1), and isDown is set. Only DefaultBottomRender and
     * BusinessCommunityHolder views are refreshed here.
     */
    public void commentDownSuccess(BottomRender render, BaseListData baseData,
            HttpResponse res) {
        commentPending = false;
        FootItemBean footBean = baseData.getFootView();
        int downcount = footBean.getDownCount();
        downcount += 1;
        if (downcount <= 0) {
            downcount = 1;
        }
        footBean.setDownCount(downcount);
        footBean.setIsDown(1);
        if (render instanceof DefaultBottomRender) {
            ((DefaultBottomRender) render).setDownState(true);
            ((DefaultBottomRender) render).updateDownCount();
        } else if (render instanceof BusinessCommunityHolder) {
            ((BusinessCommunityHolder) render).updateVote(false);
        }
    }
    /**
     * 收藏
     */
    public final void requestFavorite(BottomRender bottomViewRender,
            BaseListData baseData) {
        RequestManager.getInstance();
        if (!RequestManager.isNetworkAvailable(activity)) {
            ToastHelper.makeText(activity, R.string.souyue_neterror, 1);
            ToastHelper.show();
            return;
        }
        int isCollect = baseData.getFootView().getIsFavorator();
        if (isCollect == 0) {
            // The image is chosen in order: first list image, then the invoke's big image URL,
            // then "".
            List<String> paths = baseData.getImage();
            String imageURL = "";
            if (paths != null && paths.size() > 0) {
                imageURL = paths.get(0);
            } else {
                BaseInvoke bi = baseData.getInvoke();
                if (bi != null) {
                    imageURL = bi.getBigImgUrl();
                }
            }
            String title = baseData.getTitle();
            String content = baseData.getDesc();
            // Picks the title from the title and the description, then truncates it, so an item
            // with no title still gets a readable favorite name.
            title = StringUtils.pickTitle(title, content);
            title = StringUtils.truncateTitle(title);
            FavoriteAddRequest request = new FavoriteAddRequest(40011, this);
            request.setParams("1", baseData.getInvoke().getUrl(),
                    UserManager.getInstance().getToken(), 3, baseData.getInvoke().getSrpId(),
                    baseData.getInvoke().getKeyword(), title, imageURL);
            request.setKeyValue("render1", bottomViewRender);
            request.setKeyValue("data1", baseData);
            RequestManager.getInstance().addRequest(request);
        } else {
            // Cancelling sends only the token, the URL and the constants 1 and 3. No title or
            // image is needed.
            FavoriteCancelRequest request = new FavoriteCancelRequest(10010, this);
            request.setParams(UserManager.getInstance().getToken(), baseData.getInvoke().getUrl(), 1, 3);
            request.setKeyValue("render2", bottomViewRender);
            request.setKeyValue("data2", baseData);
            RequestManager.getInstance().addRequest(request);
        }
    }

    /**
     * Entry point the bottom bar uses for the favorite button. The current flag decides whether it
     * adds or cancels.
     */
    public final void onFavouriteClick(BottomRender render, BaseListData baseData) {
        requestFavorite(render, baseData);
    }

    /**
     * Lowers the favorite count by one but not below 0 (0 stays 0, 3 becomes 2). Both favorite
     * flags are cleared, the render is updated, and a refresh broadcast goes out.
     */
    public void cancelCollectSuccess(BottomRender render, BaseListData baseData) {
        ToastHelper.makeText(activity, "", 0);
        ToastHelper.show();
        int vals = baseData.getFootView().getFavoritedCount();
        vals -= 1;
        if (vals < 0) {
            vals = 0;
        }
        baseData.getFootView().setFavoritedCount(vals);
        baseData.getFootView().setIsFavorator(0);
		baseData.getFootView().setHasFavorited(0);
        if (render instanceof DefaultBottomRender) {
            ((DefaultBottomRender) render).setFavoriteState(false);
        } else if (render instanceof BusinessCommunityHolder) {
            ((BusinessCommunityHolder) render).setFavoriteState(false);
        }
        sendFavoriteRefresh();
    }

    /**
     * Raises the favorite count and keeps it at least 1 (4 becomes 5, -1 becomes 1). Both flags
     * are set and the render is updated. The refresh broadcast goes out before the favorite
     * statistics are recorded.
     */
    public void newFavoriteAddSuccess(BottomRender render,
            BaseListData baseData) {

        ToastHelper.makeText(activity, "", 0);
        ToastHelper.show();
        int vals = baseData.getFootView().getFavoritedCount();
        vals += 1;
        if (vals <= 0) {
            vals = 1;
        }
        baseData.getFootView().setFavoritedCount(vals);
        baseData.getFootView().setIsFavorator(1);
		baseData.getFootView().setHasFavorited(1);
        if (render instanceof DefaultBottomRender) {
            ((DefaultBottomRender) render).setFavoriteState(true);
        } else if (render instanceof BusinessCommunityHolder) {
            ((BusinessCommunityHolder) render).setFavoriteState(true);
        }
        sendFavoriteRefresh();
		ActionStatistics.onFavorite(activity, channel, baseData.getInvoke().getKeyword(), baseData.getInvoke().getSrpId(),
				baseData.getTitle(), baseData.getInvoke().getUrl());
    }

    /**
     * Sends "favorite_refresh_action" to any receiver registered for it, after every successful
     * add or cancel.
     */
    private void sendFavoriteRefresh() {
        Intent favIntent = new Intent();
        favIntent.setAction("favorite_refresh_action");
        activity.sendBroadcast(favIntent);
    }
    /**
     * Set by share() just before the share menu opens, and read by loadData when an entry is
     * picked. shareUrl is replaced again when the 30003 response arrives.
     */
    public BaseListData currentData;
    public String shareUrl;

    /**
     * When it is 1, showCircleDialog shows a toast and returns instead of opening the comment
     * dialog.
     */
    private int circleStatus;

    /**
     * 分享
     */
    public final void share(BaseListData baseData) {
        RequestManager.getInstance();
        if (!RequestManager.isNetworkAvailable(activity)) {
            ToastHelper.makeText(activity, R.string.souyue_neterror, 1);
            ToastHelper.show();
            return;
        }
        if (isActionBlocked()) {
            return;
        }
        FootItemBean footItemBean = baseData.getFootView();
        String url = "";
        if (footItemBean != null) {
            url = footItemBean.getShareUrl();
        }
        if (StringUtils.isNotEmpty(url)) {
            shareUrl = url;
        } else {
            shareUrl = baseData.getInvoke().getUrl();
        }
        shareHelper = new ShareMenuDialog(activity, this, "16");
        // Must be set before showBottom, because loadData reads currentData as soon as the user
        // picks an entry.
        currentData = baseData;
        shareHelper.showBottom();
    }

    /**
     * 请求分享链接
     * 
     * @param baseData
     */
    public void requestShare(BaseListData baseData) {
        String image = "";
        if (baseData.getImage() != null && baseData.getImage().size() > 0) {
            image = baseData.getImage().get(0);
        }
        ShareUrlRequest request = new ShareUrlRequest(
                30003, this);
        request.setParams(baseData.getInvoke().getUrl(),
                baseData.getTitle(), image,
                baseData.getDesc(), "", "",
                baseData.getInvoke().getKeyword(), baseData.getInvoke()
                        .getSrpId());
        requestManager.addRequest(request);
    }
    /**
     * Called with null after a successful circle join (case 10005 with state 1).
     */
    private ResultCallback roleChangeListener;

    public void setRoleChangeListener(ResultCallback roleChangeListener) {
        this.roleChangeListener = roleChangeListener;
    }

    @Override
    public void onHttpStart(HttpRequest request) {

    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        switch (request.getRequestId()) {
        // Dislike result: reports the current user id and the item id to StatManager. The item is
        // read from the key "SEARCH_ITEM".
        case 1005: {
            BaseListData item = (BaseListData) request.getKeyValue("SEARCH_ITEM");
            StatManager.getInstance().report(UserManager.getInstance().getUserId(), "" + item.getId());
        }
            break;
        // A comment posted through the circle dialog adds one to the row's comment count and
        // redraws the list. The dialog is dismissed, a success toast is shown, and task "2" is
        // reported.
        case 40012:
            BaseListData itemData = (BaseListData) request.getKeyValue("item");
            if (itemData != null) {
                FootItemBean footBean = itemData.getFootView();
                footBean.setCommentCount(footBean.getCommentCount() + 1);
                adapter.notifyDataSetChanged();
            }
            circleDialog.dismissDialog();

            ToastHelper.makeText(activity, R.string.comment_detail_success, 1);
            ToastHelper.show();
            RequestManager.getInstance().reportTask("2");
            break;
        case 10005:
            saveRecomentCirclesSuccess((HttpResponse) request.getResponse());
            break;
        // Follow or unfollow result. The id is read from the body's array, or from "interest_id"
        // if that fails. The finally block runs in both cases, so the subscribe flag flips and
        // subscribing is cleared either way.
        case 13028: {
            HttpResponse data = (HttpResponse) request.getResponse();
            long id = 0;
            try {
                JsonArray ja = data.getBody().getAsJsonArray("");
                id = ja.get(0).getAsLong();
            } catch (Exception e) {
                id = data.getBody().get("interest_id").getAsLong();
            } finally {
                PrefsUtil.getInstance();
                // "updateCircle" is set to true on every result of the follow toggle.
                PrefsUtil.putBoolean("updateCircle",true);
                // The state before the request decides the branch. An unsubscribed item becomes
                // subscribed: it gets the new id, is saved to the local store, and its srpId flag
                // is set. A subscribed item is removed from the local store.
                if (searchItem.getIsSubscribe() == 0) {
                    followDialog.showSubscribed();
                    searchItem.setId(id);
                    saveSubscribed(id);
                    searchItem.setIsSubscribe(1);
                    PrefsUtil.getInstance();
                    PrefsUtil.putFlag(searchItem.getInvoke().getSrpId());
                } else {
                    followDialog.showUnsubscribed();
                    removeSubscribed();
                    searchItem.setIsSubscribe(0);
                }
                adapter.notifyDataSetChanged();
                subscribing = false;
            }
        }
            break;
        // The share-link response body replaces shareUrl, so a later share entry uses the server
        // link.
        case 30003:
            HttpResponse response2 = (HttpResponse) request.getResponse();
            shareUrl = response2.getBodyString();
            break;
        // Cancel-favorite result. render2 and data2 were stored by requestFavorite's cancel
        // branch.
        case 10010:
            BottomRender bottomViewRender = (BottomRender) request
                    .getKeyValue("render2");
            BaseListData baseData = (BaseListData) request.getKeyValue("data2");
            cancelCollectSuccess(bottomViewRender, baseData);
            break;
        case 40009:
            bottomViewRender = (BottomRender) request.getKeyValue("render");
            baseData = (BaseListData) request.getKeyValue("data");
            HttpResponse response1 = (HttpResponse) request.getResponse();
            commentUpSuccess(bottomViewRender, baseData, response1);
            break;
        case 40010:
            bottomViewRender = (BottomRender) request.getKeyValue("render3");
            baseData = (BaseListData) request.getKeyValue("data3");
            HttpResponse response3 = (HttpResponse) request.getResponse();
            commentDownSuccess(bottomViewRender, baseData, response3);
            break;
        case 40011:
            bottomViewRender = (BottomRender) request.getKeyValue("render1");
            baseData = (BaseListData) request.getKeyValue("data1");
            newFavoriteAddSuccess(bottomViewRender, baseData);
            break;
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        HttpError error = request.getError();
        int error_type = error.getErrorType();
        int code = error.getCode();

        switch (request.getRequestId()) {
        case 40009:
            if (error_type == 0) {
                if (code < 700) {
                    ToastHelper.makeText(activity, "", 0);
                    ToastHelper.show();
                }
            } else {
                ToastHelper.makeText(activity, R.string.networkerror, 0);
                ToastHelper.show();
            }
            break;
        case 40010: {
            // Cleared here as well as in commentDownSuccess, so a failed downvote does not block
            // later ones.
            commentPending = false;
            if (error_type == 0) {
                if (code < 700) {
                    ToastHelper.makeText(activity, "", 0);
                    ToastHelper.show();
                }
            } else {
                ToastHelper.makeText(activity, R.string.networkerror, 0);
                ToastHelper.show();
            }
        }
            break;
        case 40011: {
            if (error_type == 0) {
                if (code < 700) {
                    ActivityLauncher.showToast(activity, "");
                }
            } else {
                ToastHelper.makeText(activity, R.string.networkerror, 0);
                ToastHelper.show();
            }
        }
            break;

        // A type 0 error shows the save-circle-failed message. Any other type shows the network
        // error.
        case 10005: {

            if (request.getError().getErrorType() == 0) {
                ActivityLauncher
                        .showToast(activity, R.string.cricle_manage_save_circle_failed);
            } else {
                ActivityLauncher.showToast(activity, R.string.networkerror);
            }

        }
            break;
        // The comment dialog is closed before the toast, and only when one exists.
        case 40012:
            if (circleDialog != null) {
                circleDialog.dismissDialog();
            }
            if (error_type == 0) {
                if (code < 700) {
                    ToastHelper.makeText(activity, "", 0);
                    ToastHelper.show();
                }
            } else {
                ToastHelper.makeText(activity, R.string.networkerror, 0);
                ToastHelper.show();
            }
            break;
        case 10010:
            if (error_type == 0) {
                if (code < 700) {
                    ToastHelper.makeText(activity, "", 0);
                    ToastHelper.show();
                }
            } else {
                ToastHelper.makeText(activity, R.string.networkerror, 0);
                ToastHelper.show();
            }
            break;
        // Only a ResponseException carries a server response. Head status 700 chooses between the
        // limit notice and dismissing the dialog by looking at the body text. Any other status, or
        // no response, shows the error state. subscribing is cleared on every path so the next
        // toggle can run.
        case 13028: {
            HttpResponse res = null;
            if (error instanceof ResponseException) {
                res = error.getResponse();
            }
            if (res != null) {
                JsonObject jo = res.getHead();
                if (jo.get("status").getAsInt() == 700) {
                    if (res.getBodyString().contains("")) {
                        followDialog.showLimitNotice();
                    } else {
                        followDialog.dismiss();
                    }
                } else {
                    followDialog.showError();
                }
            } else {
                followDialog.showError();
            }
            subscribing = false;
        }
            break;
        case 10001: {
            if (error_type == 0) {
                if (code < 700) {
                    ToastHelper.makeText(activity, "", 0);
                    ToastHelper.show();
                }
            } else {
                ToastHelper.makeText(activity, R.string.networkerror, 0);
                ToastHelper.show();
            }
        }
            break;
        }
    }

    /**
     * Created anew on each share() call. It calls back into loadData with the chosen index.
     */
    private ShareMenuDialog shareHelper;

    // 切换关注
    public void toggleSubscribe(View view, SearchItemData searchItem) {
        this.searchItemView = view;
        this.searchItem = searchItem;
        if (refreshing)
            return;

        if (subscribing) {
            return;
        }
        if(searchItem.getIsPrivate()==1){
            return;
        }
        subscribing = true;
        // A new loading dialog for each toggle. The 13028 response and error cases show
        // subscribed, unsubscribed, limit or error states on it.
        followDialog = new LoadingDialog(activity);
        String operate = "add";
        if (searchItem.getIsSubscribe() == 1) {
            operate = "del";
        }
        if ("".equals(searchItem.getCategory())) {
            if (operate.equals("del")) {
                SuberedItemInfo subInfo = new LocalSubscribeStore().findBySrpId(searchItem.getInvoke()
                        .getSrpId());
                if (subInfo != null) {
                    searchItem.setId(subInfo.getId());
                }
            }
        }
        
        followDialog.show();
        followDialog.showProgress();
        // Sent with id 13028 and this object as listener. The id is sent as a string, so an unset
        // id 0 becomes "0".
        SubscribeSender.send(13028, UserManager.getInstance().getToken(),
                com.veldania.souyue.net.FontSizeHelper.getDeviceId(), searchItem
                        .getInvoke().getSrpId(), operate, searchItem
                        .getCategory(), searchItem.getId() + "", searchItem.getInvoke().getKeyword(),
                        this);
    }

    /**
     * On cancelAllAction it unregisters the video receiver and ignores any exception, such as one
     * for a receiver already removed. It then nulls the field so registerVideoReceiver can
     * register again, and stops both video watchers.
     */
    private final class CancelAllReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(cancelAllAction)) {
                try {
                    if (videoUpdateReceiver != null) {
                        activity.unregisterReceiver(videoUpdateReceiver);
                        videoUpdateReceiver = null;
                    }
                } catch (Exception e) {
                }
                releaseVideoPlayer();
                releaseFloatVideo();
            }
        }

    }

    /**
     * 网络状态，控制小视频不播放
     * 
     */
    public class VideoUpdateBroadCastRecever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();// 获取Action
            if (action.equals("refresh_video")) {
                onVideoStatus(intent);
            }
            if (action.equals("net_status_action")) {
                String netStatus = intent.getStringExtra("net_status");
                if (netStatus.equalsIgnoreCase("net_status_phone")) {
                    showNetworkDialog();
                    // Aborting only affects an ordered broadcast. This receiver is registered with
                    // receiverPriority, so lower-priority receivers of the same ordered broadcast
                    // do not get it.
                    this.abortBroadcast();
                } else if (netStatus.equalsIgnoreCase("net_status_no")) {
                    stopVideoIfIdle();
                }
            }
        }
    }
    
    /**
     * The GIF stops once a different row becomes the active position. It keeps playing while the
     * reported position still matches.
     */
    public void onGifPositionChanged(int position) {
        if (position != gifPlayPosition && bigImageRender != null) {
            bigImageRender.stopGif();
        }
    }
    
    // 图片
    private BigImageRender bigImageRender;
    private int gifPlayPosition;

    
    /**
     * Records the render now showing a GIF and its row position, which onGifPositionChanged
     * compares against.
     */
    public void setBigImageRender(BigImageRender render, int pos) {
        bigImageRender = render;
        gifPlayPosition = pos;
    }

    // 无感兴趣
    private View dislikeView;
    /**
     * dislikePopup holds the reason-picker popup so its confirm button can dismiss it, and is
     * nulled on dismiss. dislikeShowing blocks a second popup, but it is only set on SDK versions
     * above 11.
     */
    PopupWindow dislikePopup;
    boolean dislikeShowing;

    /**
     * Two forms. With no dislike reasons, a small popup appears next to the anchor, and a tap on
     * it removes the row at once. With reasons, a full-width picker appears, positioned above or
     * below the anchor, and the window is dimmed. Both dim the row and restore it on dismiss, and
     * click statistics are recorded afterwards.
     */
    public void showDislikeMenu(View v, final int pos, final BaseListData data) {

        if (refreshing) {
            return;
        }
        
        final List<DiskLikeBean> disLikes = data.getFootView().getDisLike();
        if (disLikes == null || disLikes.size() == 0) {
            if (!dislikeShowing) {
                if (Build.VERSION.SDK_INT > 11) {
                    dislikeShowing = true;
                }
                dislikeView = LayoutInflater.from(activity).inflate(R.layout.popup_window_unintersting_old, null);
                final PopupWindow window = new PopupWindow(dislikeView,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(activity.getResources().getDrawable(
                        R.drawable.homepage_popup_bg));
                window.setFocusable(true);
                window.setOutsideTouchable(true);
                // Converts the adapter position to a visible child index. Position 10 with first
                // visible 8 and one header gives child 3. The child is null when the row is off
                // screen, and dimView and restoreView accept null.
                final int childIndex = pos - listView.getFirstVisiblePosition() + listView.getHeaderViewsCount();
                final View childAt = listView.getChildAt(childIndex);

                dimView(childAt);

                int[] location = new int[2];
                v.getLocationInWindow(location);

                window.setAnimationStyle(R.style.home_page_pop_style_old);
                // The popup's top-left corner is placed at the anchor's right edge, level with the
                // anchor's top.
                window.showAtLocation(listView, Gravity.TOP | Gravity.LEFT,
                        location[0] + v.getWidth(), location[1]);
                window.update();
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dislikeShowing = false;
                        restoreView(childAt);
                    }
                });
                // A tap anywhere on the popup closes it, removes the row with animation, and sends
                // the dislike with an empty reason string under id 1005.
                dislikeView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                        restoreView(childAt);
                        removeItemAnimated(data, pos);
                        BaseInvoke invoke = data.getInvoke();
                        requestManager.dislikeNews(1005,
                                UserManager.getInstance().getToken(),
                                invoke.getUrl(), "" + invoke.getBlogId(),
                                "" + invoke.getInterestId(), "", ListManager.this,data,invoke.getChan(),data.getCategory());
                    }
                });
            }
        } else if (!dislikeShowing) {
            // The main activity is disabled while the picker is open and enabled again in
            // onDismiss.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).setEnable(false);
            }
            if (Build.VERSION.SDK_INT > 11) {
                dislikeShowing = true;
            }
            dislikeView = LayoutInflater.from(activity).inflate(
                    R.layout.popup_window_unintersting, null);
            final int childIndex = pos - listView.getFirstVisiblePosition() + listView.getHeaderViewsCount();
            final View childAt = listView.getChildAt(childIndex);
            dimView(childAt);
            int[] location = new int[2];
            v.getLocationInWindow(location);

            // An anchor in the upper half of the screen places the picker below it, 25 dp lower.
            // Otherwise the picker sits above it by its computed height. On a 1920 px screen, an
            // anchor at y 1200 is past 960, so y = 1200 minus the height.
            boolean top = true;
            int screenH = LogUtils.getScreenHeight();
            int locationy = location[1];
            if (locationy > screenH / 2) {
                top = false;
            }
            // Builds the reason rows and returns the estimated pixel height. Only the above-anchor
            // placement uses that height.
            int dislikeDpHeight = fillDislikeMenu(dislikeView, data, top, childAt,
                    pos);
            dislikePopup = new PopupWindow(dislikeView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            dislikePopup.setWidth(listView.getWidth());
            dislikePopup.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.color.transparent));
            dislikePopup.setFocusable(true);
            dislikePopup.setOutsideTouchable(true);
            int y = 0;
            if (top) {
                y = locationy
                        + DensityUtils.dip2px(activity, 25);
                dislikePopup.setAnimationStyle(R.style.home_page_pop_style);
            } else {
                y = locationy - dislikeDpHeight;
                dislikePopup.setAnimationStyle(R.style.home_page_pop_style_bottom);
            }
            dislikePopup.showAtLocation(listView, Gravity.TOP | Gravity.LEFT,
                    location[0] + v.getWidth(), y);
            dislikePopup.update();

            // The window alpha drops to 0.5 while the picker is open. onDismiss sets it back to 1.
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 0.5f;
            activity.getWindow().setAttributes(params);

            dislikePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    dislikeShowing = false;
                    restoreView(childAt);
                    dislikePopup = null;
                    WindowManager.LayoutParams params = activity.getWindow()
                            .getAttributes();
                    params.alpha = 1f;
                    activity.getWindow().setAttributes(params);
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).setEnable(true);
                    }
                }
            });
            MobclickAgent.onEvent(activity, "dislike_click");
        }
        // Click statistics keyed on the row's category. Nothing is recorded when the data, the
        // view or the category is null.
        if (data != null && v != null && data.getCategory() != null) {
            if (data.getCategory().equals("")) {
                Context context = v.getContext();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("object_id", "news.dislike.click");
                ZSClickAgent.onEvent(context, "click", map);
            } else if (data.getCategory().equals("")) {
                ActionStatistics.dislikeVcClick(v.getContext());
            } else if (data.getCategory().equals("")) {
                ActionStatistics.dislikeVoteClick(v.getContext());
            } else if (data.getCategory().equals("GIF")) {
                ActionStatistics.dislikeGifClick(v.getContext());
            } else if (data.getCategory().equals("")) {
                ActionStatistics.dislikePotClick(v.getContext());
            } else if (data.getCategory().equals("")) {
                ActionStatistics.dislikeVideoClick(v.getContext());
            }
        }
    }

    /**
     * Entry point the row's dislike button uses. It leads to the same popup flow.
     */
    public void onDislikeClick(View v, int pos, BaseListData data) {
        showDislikeMenu(v, pos, data);
    }

    /**
     * Removes the row and sends the dislike (id 1005, empty reasons) with no popup and no network
     * check.
     */
    public void dislikeDirectly(View v, int pos, BaseListData data) {
        removeItemAnimated(data, pos);
        BaseInvoke invoke = data.getInvoke();
        DislikeRequest request = new DislikeRequest(1005, this);
        request.setParams(UserManager.getInstance().getToken(), invoke.getUrl(), "" + invoke.getBlogId(),
                "" + invoke.getInterestId(), "", data, invoke.getChan(), data.getCategory());
        requestManager.addRequest(request);
    }

    /**
     * Checks the network before removing the row, then sends a delete request with id 0. Neither
     * callback switch has a case for 0, so its result is not handled here.
     */
    public void deleteItem(View v, int pos, BaseListData data) {
        RequestManager.getInstance();
        if (!RequestManager.isNetworkAvailable(activity)) {
            ToastHelper.makeText(activity, R.string.souyue_neterror, 1);
            ToastHelper.show();
            return;
        }
        removeItemAnimated(data, pos);
        DeleteItemRequest request = new DeleteItemRequest(0, this);
        request.setParams(data.getId());
        requestManager.addRequest(request);
    }

    /**
     * setAlpha needs API 11. The check is strictly greater than 11, so API 11 devices skip the
     * dimming.
     */
    private static void dimView(View view) {
        if (view != null && Build.VERSION.SDK_INT > 11) {
            view.setAlpha(0.5f);
        }
    }

    @TargetApi(11)
    protected void restoreView(View view) {
        if (view != null && Build.VERSION.SDK_INT > 11) {
            view.setAlpha(1);
        }
    }

    /**
     * Fills the picker and returns its estimated height in pixels. The above-anchor form counts a
     * 40 dp top bar and the below-anchor form a 50 dp bottom bar; each then adds 30 dp, and both
     * add a further 30 dp. Each row of two reasons adds 12 dp of margin and 22 dp of text. At
     * density 2 with 5 reasons in the above form: 80 + 60 + 60 + 3×24 + 3×44 = 404 px.
     */
    private int fillDislikeMenu(View view, final BaseListData item,
            boolean istop, final View itemview, final int positionIndex) {
        RelativeLayout layout = (RelativeLayout) view
                .findViewById(R.id.rl_homepage_delete_item);
        final RelativeLayout top = (RelativeLayout) view
                .findViewById(R.id.rl_homepage_delete_top);
        final Button confirm = (Button) view
                .findViewById(R.id.bt_homepage_delete_confirm);
        final Button disLike = (Button) view
                .findViewById(R.id.bt_homepage_ubsubed_confirm);
        LinearLayout bottomContainer = (LinearLayout) view
                .findViewById(R.id.homepage_delete_bottom_popup_container);

        TextView centerTips = (TextView) view
                .findViewById(R.id.tv_homepage_delete_title);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerTips
                .getLayoutParams();

        LinearLayout.LayoutParams topparams = (LinearLayout.LayoutParams) top.getLayoutParams();
        RelativeLayout.LayoutParams btparams = (android.widget.RelativeLayout.LayoutParams) bottomContainer
                .getLayoutParams();

        // The second button is hidden. Its click id has no case in the switch below anyway.
        disLike.setVisibility(View.GONE);
        int realHeight = 0;
        if (istop) {
            bottomContainer
                    .setBackgroundResource(R.drawable.homepage_delete_bottom_popup_button);
            top.setBackgroundResource(R.drawable.home_delete_item_top);

            topparams.height = DensityUtils.dip2px(activity, 40);
            params.topMargin = DensityUtils.dip2px(activity, 3);

            realHeight = realHeight
                    + topparams.height
                    + DensityUtils.dip2px(activity, 30);

        } else {
            bottomContainer
                    .setBackgroundResource(R.drawable.homepage_delete_bottom_popup_button_anthor);
            topparams.height = DensityUtils.dip2px(activity, 30);
            params.topMargin = DensityUtils.dip2px(activity, 4);
            btparams.height = DensityUtils.dip2px(activity, 50);
            realHeight = realHeight
                    + btparams.height
                    + DensityUtils.dip2px(activity, 30);
        }
        realHeight = realHeight + DensityUtils.dip2px(activity, 30);
        final List<DiskLikeBean> tags = item.getFootView().getDisLike();
        if (null != tags) {
            // Maps each picked reason's log value to its tag text. Touches toggle entries, and
            // confirm writes the map into a JSON object sent as the reason string.
            final HashMap<String, String> checkedReasons = new HashMap<String, String>();
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the confirm button acts. Clicks on the top bar or the body fall to the
                    // default case, so taps there are consumed and nothing happens.
                    switch (v.getId()) {
                    case R.id.bt_homepage_delete_confirm:
                        restoreView(itemview);
                        removeItemAnimated(item, positionIndex);
                        JSONObject reasonsJson = new JSONObject();
                        Map.Entry<String, String> tempEntry;
                        for (Iterator<Map.Entry<String, String>> iterator = checkedReasons
                                .entrySet().iterator(); iterator.hasNext();) {
                            tempEntry = iterator.next();
                            try {
                                reasonsJson.put(tempEntry.getKey(), tempEntry.getValue());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        MobclickAgent.onEvent(activity, "dislike_confirm_click");
                        dislikePopup.dismiss();
                        BaseInvoke invoke = item.getInvoke();
                        requestManager.dislikeNews(1005,
                                UserManager.getInstance().getToken(),
                                invoke.getUrl(), "" + invoke.getBlogId(),
                                "" + invoke.getInterestId(), reasonsJson.toString(), ListManager.this,item,invoke.getChan(),item.getCategory());
                        break;
                    default:
                        break;
                    }
                }
            };
            View.OnTouchListener listener = new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Toggles on ACTION_DOWN, so one press flips the choice and the background and
                    // text colors. Returning false lets the view handle the rest of the gesture as
                    // usual.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        Object tag = v.getTag();
                        if (tag instanceof DiskLikeBean) {
                            DiskLikeBean bean = (DiskLikeBean) tag;
                            if (checkedReasons.containsKey(bean.getLog())) {
                                checkedReasons.remove(bean.getLog());
                                ((TextView) v)
                                        .setBackgroundResource(R.drawable.homepage_delete_item_normal);
                                ((TextView) v).setTextColor(activity.getResources()
                                        .getColor(R.color.ball_text_color));
                            } else {
                                checkedReasons.put(bean.getLog(), bean.getTag());
                                ((TextView) v)
                                        .setBackgroundResource(R.drawable.homepage_delete_item_checked);
                                ((TextView) v).setTextColor(activity.getResources()
                                        .getColor(R.color.homepage_delete_red));
                            }
                        }
                    }
                    return false;
                }
            };

            confirm.setOnClickListener(click);
            top.setOnClickListener(click);
            layout.setOnClickListener(click);
            disLike.setOnClickListener(click);

            int textHeight = DensityUtils.dip2px(activity, 22);
            int topdp = DensityUtils.dip2px(activity, 12);
            int tagCount = tags.size();
            // Two reasons per row, rounded up: 5 reasons give 3 rows. An odd count leaves the
            // second text of the last row invisible.
            int rowCount = (tagCount + 1) / 2;
            realHeight += rowCount * topdp;
            realHeight += (rowCount) * textHeight;
            int index = 0;
            LinearLayout pre = null;
            for (int i = 0; i < rowCount; i++) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater
                        .from(activity).inflate(
                                R.layout.popup_window_unintersting_text, null);

                // Each row gets a distinct id offset from a base id so the next row can be placed
                // BELOW it in the RelativeLayout.
                linearLayout
                        .setId(R.id.rl_uninterest_item + i);
                TextView tv1 = (TextView) linearLayout
                        .findViewById(R.id.tv_uninterest_item1);
                DiskLikeBean bean1 = tags.get(index);
                tv1.setTag(bean1);
                tv1.setText(bean1.getTag());
                tv1.setOnTouchListener(listener);
                index++;

                TextView tv2 = (TextView) linearLayout
                        .findViewById(R.id.tv_uninterest_item2);
                if (index >= tagCount) {
                    tv2.setVisibility(View.INVISIBLE);
                } else {
                    DiskLikeBean bean2 = tags.get(index);
                    tv2.setTag(bean2);
                    tv2.setText(bean2.getTag());
                    tv2.setOnTouchListener(listener);
                    index++;
                }

                android.widget.RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params1.topMargin = topdp;

                // The first row has no BELOW rule and sits at the layout's top, 12 dp down. Each
                // later row stacks under the previous one.
                if (pre != null) {
                    params1.addRule(RelativeLayout.BELOW, pre.getId());
                }
                layout.addView(linearLayout, params1);
                pre = linearLayout;
            }
        }
        return realHeight;
    }

    protected Animation slideOutAnimation;

    /**
     * Hides the visible row at once, plays the slide-out, and then collapses it. When the row is
     * off screen, the child is null, no animation runs and the adapter is not changed here.
     */
    protected void removeItemAnimated(final BaseListData item,
            final int positionIndex) {
        int first = listView.getFirstVisiblePosition();
        final ViewGroup rowView = (ViewGroup) listView.getChildAt(positionIndex
                - first + listView.getHeaderViewsCount());
        if (rowView != null) {
            rowView.setVisibility(View.INVISIBLE);
            slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    collapseItem(rowView, item);
                }
            });
            rowView.clearAnimation();
            rowView.startAnimation(slideOutAnimation);
        }
    }

    /**
     * Shrinks the row's height from its measured value to 0 over 300 ms while its children are
     * hidden. At the end, visibility is restored, the item is removed from the adapter, and the
     * list is redrawn.
     */
    protected void collapseItem(final ViewGroup rowView, final BaseListData item) {
        final int initialHeight = rowView.getMeasuredHeight();
        Animation anim = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime,
                    Transformation t) {
                // Height falls in line with time. With an initial 200 px, interpolated time 0.5
                // gives 100 px and 1.0 gives 0.
                rowView.getLayoutParams().height = initialHeight
                        - (int) (initialHeight * interpolatedTime);
                rowView.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // ListView reuses row views, so the row and every child are made visible again
                // before the item is removed. Otherwise a later item bound to this view would
                // appear blank.
                rowView.setVisibility(View.VISIBLE);
                for (int i = 0; i < rowView.getChildCount(); i++) {
                    rowView.getChildAt(i).setVisibility(View.VISIBLE);
                }
                adapter.removeItem(item);
                adapter.notifyDataSetChanged();
            }
        });
        anim.setDuration(300);
        rowView.clearAnimation();
        rowView.startAnimation(anim);
        for (int i = 0; i < rowView.getChildCount(); i++) {
            rowView.getChildAt(i).setVisibility(View.INVISIBLE);
        }
    }

    public Uri getPhotoUri() {
        return photoUri;
    }
    @Override
    public void setPlayPosition(int position) {
        playPosition = position;
    }
    @Override
    public void checkPlayPosition(int position) {
        if (position != playPosition) {
            stopVideo();
        }
    }

    /**
     * -1 means no row is playing. stopVideo resets it to -1.
     */
    private int playPosition = -1;
    private boolean isPlaying = false;
    protected MediaRender mediaRender;
    private String videoStatus = "";

    /**
     * Does nothing when there is no media render. Otherwise it clears the play flag and position
     * and releases the render.
     */
    public void stopVideo() {
        if (mediaRender != null) {
            isPlaying = false;
            playPosition = -1;
            mediaRender.stopPlay();
            mediaRender = null;
        }
    }

    // 有条件的停止播放
    public void stopVideoIfIdle() {
        if (mediaRender != null && mediaRender.getProgress() <= 0) {
            mediaRender.stopPlay();
            mediaRender = null;
        }
    }

    @Override
    public void setMediaRender(MediaRender render) {
        mediaRender = render;
    }

    public boolean isVideoPlaying() {
        return isPlaying;
    }

    /**
     * Reads the "status" extra from the broadcast. Play and pause both leave isPlaying true and
     * record the status, so resumeVideo restarts either one. Stop goes through stopVideo.
     */
    public void onVideoStatus(Intent intent) {
        String action = intent.getStringExtra("status");
        int position = intent.getIntExtra("palyPosition", 0);
        if (action.equals("video_status_play")) {
            isPlaying = true;
            videoStatus = "video_status_play";
            if (mediaRender != null) {
                mediaRender.startPlay();
            }
        } else if (action.equals("video_status_pause")) {
            isPlaying = true;
            videoStatus = "video_status_pause";
            if (mediaRender != null) {
                mediaRender.pausePlay();
            }
        } else if (action.equals("video_status_stop")) {
            stopVideo();
        }
    }

    /**
     * After returning to the list, a paused or playing video is started again. Any other state is
     * stopped and cleared.
     */
    public void resumeVideo() {
        setExpanded(false);
        if (mediaRender != null) {
            if (videoStatus.equalsIgnoreCase("video_status_pause")) {
                mediaRender.startPlay();
            } else if (isPlaying) {
                mediaRender.startPlay();
            } else
                stopVideo();
        }
    }
    
    /**
     * Stops playback when not expanded but keeps mediaRender, so resumeVideo can start it again.
     */
    public void pauseVideoIfNeeded() {
        if (!isExpanded() && mediaRender != null) {
            mediaRender.stopPlay();
        }
    }
    
    @Override
    public int getPlayPosition() {
        return playPosition;
    }
    
    @Override
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
    
    public boolean isExpanded() {
        return expanded;
    }
    
    public void setExpanded(boolean expand) {
        expanded = false;
    }
    
    /**
     * 是否正在播放
     * 
     * @return
     */
    boolean isMediaPlaying() {
        boolean isPlay = false;
        if (mediaRender != null) {
            isPlay = mediaRender.isPlaying();
        }
        return isPlay;
    }
    
    /**
     * Acts only while a video is really playing. It pauses, then asks whether to continue on
     * mobile data: continue restarts, cancel stops. The dialog is not shown while the activity is
     * finishing.
     */
    public void showNetworkDialog() {
        if (mediaRender != null && isMediaPlaying()) {
            mediaRender.pausePlay();
            NetworkDialog networkDialog = NetworkDialog.getInstance(
                    activity, new NetworkDialog.NetworkDialogListener() {
                        @Override
                        public void onContinue() {
                            mediaRender.startPlay();
                        }

                        @Override
                        public void onCancel() {
                            stopVideo();
                        }

                    });

            if (!activity.isFinishing()) {
                networkDialog.show();
            }
        }
    }
    
    /**
     * Registers once. A second call while the field is set does nothing, so the receiver is never
     * registered twice.
     */
    public void registerCancelReceiver() {
        if (cancelReceiver == null) {
            IntentFilter inf = new IntentFilter();
            inf.addAction(cancelAllAction);
            cancelReceiver = new CancelAllReceiver();
            activity.registerReceiver(cancelReceiver, inf);
        }
    }
    
    CancelAllReceiver cancelReceiver;

    VideoUpdateBroadCastRecever videoUpdateReceiver;
    
    /**
     * Registers once, for both the video status and the network status actions, at
     * receiverPriority. CancelAllReceiver nulls the field after unregistering, so a later call
     * registers again.
     */
    public void registerVideoReceiver() {
        if (videoUpdateReceiver == null) {
            IntentFilter inf = new IntentFilter();
            inf.addAction("refresh_video");
            inf.addAction("net_status_action");
            inf.setPriority(receiverPriority);
            videoUpdateReceiver = new VideoUpdateBroadCastRecever();
            activity.registerReceiver(videoUpdateReceiver, inf);
        }
    }

    
    /**
     * Creates the watcher once. Home press, screen off and an incoming call each stop the video.
     */
    public void initVideoPlayer() {
        if (videoPlayer == null) {
            videoPlayer = new VideoInterruptWatcher(activity);
            videoPlayer.setListener(new VideoInterruptWatcher.InterruptListener() {
                @Override
                public void onHomePressed() {
                    stopVideo();
                }
                @Override
                public void onScreenOff() {
                    stopVideo();
                }
                @Override
                public void onPhoneRing() {
                    stopVideo();
                }
            });
            videoPlayer.startWatch();
        }
    }
    
    
    /**
     * Stops watching and drops the watcher so initVideoPlayer can create a new one.
     */
    public void releaseVideoPlayer() {
        if (videoPlayer != null) {
            videoPlayer.stopWatch();
            videoPlayer = null;
        }
    }
    
    /**
     * Creates the event watcher once. Any interruption it reports stops the video.
     */
    public void initFloatVideo() {
        if (floatVideoView == null) {
            floatVideoView = new VideoEventWatcher(activity);
            floatVideoView.setListener(new VideoEventWatcher.EventListener() {
                @Override
                public void onInterrupt() {
                    stopVideo();
                }
            });
            floatVideoView.startWatch();
        }
    }
    
    public void releaseFloatVideo() {
        if (floatVideoView != null) {
            floatVideoView.stopWatch();
            floatVideoView = null;
        }
    }
    
    public void setReceiverPriority(int priority) {
        receiverPriority = 111111;
    }

    private boolean expanded = false;

    /**
     * Read only when registerVideoReceiver builds its filter, so it must be set before that call
     * to have any effect.
     */
    private int receiverPriority = 111110;

    private VideoInterruptWatcher videoPlayer;
    private VideoEventWatcher floatVideoView;
    
    private ResultCallback callback;
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public final ResultCallback getCallback() {
        return callback;
    }

    private Uri photoUri;


    
    /**
     * Broadcasting this action makes each registered CancelAllReceiver unregister its video
     * receiver and stop its watchers.
     */
    public static String cancelAllAction = "cancle_all_action";
    private ListView listView;
    private MixedListAdapter adapter;

    /**
     * Read by showCircleDialog. A value of 0 while isMember is true brings up the join prompt
     * instead of the comment dialog.
     */
    private int joinState;

    private boolean isMember;

    RequestManager requestManager;

    @Override
    public void loadData(int index) {
        String image = "";
        if (currentData.getImage() != null && currentData.getImage().size() > 0) {
            image = currentData.getImage().get(0);
        }
        if (StringUtils.isEmpty(image)) {
            if (currentData instanceof SigleBigImgBean) {
                image = ((SigleBigImgBean) currentData).getBigImgUrl();
            } else if (currentData instanceof SpecialItemData) {
                image = ((SpecialItemData) currentData).getBigImgUrl();
            }
        }

        String content = "";
        if (StringUtils.isNotEmpty(currentData.getTitle())) {
            content = currentData.getTitle();
        } else {
            content = currentData.getDesc();
        }
        final ShareContent2 model = new ShareContent2(StringUtils.pickTitle(content, null),
                StringUtils.isNotEmpty(shareUrl) ? shareUrl : currentData.getInvoke().getUrl(),
                null, StringUtils.truncateDesc(currentData.getDesc()),
                image);
        // The short URL is the server-provided shareUrl, or "" when none has been set.
        model.setShortUrl(shareUrl == null ? "" : shareUrl);
        model.setKeyword(currentData.getInvoke().getKeyword());
        model.setSrpId(currentData.getInvoke().getSrpId());
        model.setContent(content);

        // Copied into finals so dialog listeners that fire later still use the item chosen now,
        // even if share() changes currentData first.
        final BaseListData shareData = currentData;
        final String shareTitle = StringUtils
                .truncateTitle(StringUtils.pickTitle(shareData.getTitle(), shareData.getDesc()));
        switch (index) {
        // Entry 0 shows an SmsDialog. Its confirm records the share and requests the server share
        // link.
        case 0:
            boolean flag = "0".equals("1");
            if (!flag) {
                new SmsDialog(activity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActionStatistics.onShare(
                                activity, channel,
                                shareData.getInvoke().getKeyword(), shareData.getInvoke()
                                        .getSrpId(), shareTitle, shareData.getInvoke()
                                        .getUrl(), "");
                        requestShare(shareData);
                    }
                }, AppRouter.shareHost, 0).showDialog();
            } else {
                ActionStatistics.onShare(
                        activity, channel, shareData.getInvoke()
                                .getKeyword(), shareData.getInvoke().getSrpId(), shareTitle,
                        shareData.getInvoke().getUrl(), "");
                requestShare(shareData);
            }
            break;
        // Entry 1 records the "sina_wb" share and passes the model to the Weibo helper.
        case 1:

            ActionStatistics.onShare(
                    activity, channel, shareData.getInvoke().getKeyword(),
                    shareData.getInvoke().getSrpId(), shareTitle, shareData.getInvoke()
                            .getUrl(), "sina_wb");
            WeiboShareHelper.getInstance();
            WeiboShareHelper.shareToWeibo(activity, model);
            break;

        // Entries 2 and 3 both go through ShareManager. Entry 2 passes false and entry 3 passes
        // true.
        case 2:
            ActionStatistics.onShare(
                    activity, channel, shareData.getInvoke().getKeyword(),
                    shareData.getInvoke().getSrpId(), shareTitle, shareData.getInvoke()
                            .getUrl(), "");
            ShareManager manager = ShareManager.getInstance();
            manager.share(model, false);
            break;

        case 3:
            String url = model.getUrl();
            // Inserts the keyword right after "urlContent.groovy?". For "x/urlContent.groovy?a=1"
            // the result is "x/urlContent.groovy?keyword=" + encoded keyword + srpId + "&a=1".
            if (url != null && url.contains("urlContent.groovy?")) {
                url = url.replace(
                        "urlContent.groovy?",
                        "urlContent.groovy?"
                                + "keyword=" + StringUtils.encode(shareData.getInvoke()
                                .getKeyword()) + shareData.getInvoke().getSrpId() + "&");
            }
            model.setUrl(url);
            ActionStatistics.onShare(activity, channel,
                    shareData.getInvoke().getKeyword(), shareData.getInvoke().getSrpId(),
                    shareTitle, shareData.getInvoke().getUrl(), "friend");
            ShareManager manager1 = ShareManager.getInstance();

            manager1.share(model, true);
            break;

        // Free-trial users must confirm a notice first. In both paths the "sy_webfriend" share is
        // recorded and the result dialog is shown with user type "0".
        case 8:
            if(UserManager.getInstance().getUser().freeTrial()){
                AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(
                        activity.getString(R.string.share_mianshen)).setPositiveButton(activity.getString(R.string.alert_assent), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActionStatistics.onShare(
                                        activity, channel, shareData.getInvoke()
                                                .getKeyword(), shareData.getInvoke().getSrpId(), shareTitle,
                                                shareData.getInvoke().getUrl(), "sy_webfriend");
                                showShareResultDialog(model, "0");
                            }
                        }).setNegativeButton(activity.getString(R.string.alert_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                dialog.show();
            }else{
                ActionStatistics.onShare(
                        activity, channel,
                        shareData.getInvoke().getKeyword(), shareData.getInvoke()
                                .getSrpId(), shareTitle, shareData.getInvoke().getUrl(),
                        "sy_webfriend");
                showShareResultDialog(model, "0");
            }
            break;

        // Only a logged-in user of type "1" shares to IM friends, using the short URL. Anyone else
        // is sent to login.
        case 9:
            if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().userType().equals("1")) {
                ActionStatistics.onShare(activity, channel,
                        shareData.getInvoke().getKeyword(), shareData.getInvoke().getSrpId(),
                        shareTitle, shareData.getInvoke().getUrl(), "sy_friend");
                ImShareNews imShareNews = new ImShareNews(model.getKeyword(), model
                        .getSrpId(), shareTitle, model.getShortUrl(), model.getContent());
                IMShareActivity.startSYIMFriendAct(activity, imShareNews);
            } else {
                com.souyue.platform.utils.ActivityLauncher.gotoLogin(activity, true);
            }
            break;

        // After the SmsDialog confirm, builds a circle share with text type 1, the item's images,
        // description and news URL, and opens the circle share for the item's interest id.
        case 10:
            new SmsDialog(activity,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ShareContent interestmodel = new ShareContent();
                            interestmodel.setTitle(shareTitle);
                            interestmodel.setImages(shareData.getImage());
                            interestmodel.setKeyword(shareData.getInvoke().getKeyword());
                            interestmodel.setSrpId(shareData.getInvoke().getSrpId());
                            interestmodel.setChannel(channel);
                            interestmodel.setBrief(shareData.getDesc());
                            UrlHelper.handleUrl(StringUtils.extractUrl(shareData.getInvoke().getUrl()));
                            interestmodel.setTextType(1);
                            interestmodel.setNewsUrl(shareData.getInvoke().getUrl());
                            ActivityLauncher.shareToCircle(activity,
                                    interestmodel, shareData.getInvoke().getInterestId());
                        }
                    }, AppRouter.shareHost, 0).showDialog();
            break;

        case 11:
            ActionStatistics.onShare(activity, channel,
                    shareData.getInvoke().getKeyword(), shareData.getInvoke().getSrpId(), shareTitle,
                    shareData.getInvoke().getUrl(), "qfriend");
            // The content is cleared before handing the model to the share dialog. Entry 12 does
            // the same before the other sender.
            model.setContent("");
            ShareDialog.getInstance().share(activity, model);
            break;

        case 12:
            ActionStatistics.onShare(activity, channel,
                    shareData.getInvoke().getKeyword(), shareData.getInvoke().getSrpId(), shareTitle,
                    shareData.getInvoke().getUrl(), "qzone");
            model.setContent("");
            XSSender.getInstance().share(activity, model);
            break;
        }
    }

    /**
     * Shows the result dialog in mode 1 unless the user type is null or "1". loadData always
     * passes "0", so it is shown.
     */
    private void showShareResultDialog(ShareContent2 model, String utype) {
        if (utype != null && !utype.equals("1")) {
            new SmsDialog(activity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }, AppRouter.shareHost, 1).showDialog();
        }
    }

    /**
     * Built each time the add-image menu opens. Its album, camera and cancel buttons all dismiss
     * it first.
     */
    Dialog menuDialog;

    private ViewGroup menuView;

    public void setCircleStatus(int state) {
        this.circleStatus = state;

    }

    /**
     * Replaced on each showCircleDialog. The 40012 response and error cases dismiss it.
     */
    CircleCommentDialog circleDialog;

    public CircleCommentDialog getCircleDialog() {
        return circleDialog;
    }


    /**
     * 弹出提交评论dialog
     */
    public void showCircleDialog(final BaseListData item) {
        RequestManager.getInstance();
        boolean flag = RequestManager.isNetworkAvailable(activity);
        if (flag) {
            if (!LoginChecker.isLogin()) {
                if (isMember) {
                    com.souyue.platform.utils.ActivityLauncher.gotoLogin(activity, 900);
                    return;
                }
            }
            if (joinState == 0 && isMember) {
                final boolean wasMember = isMember;
                // Also stores the item's circle id in interestId. saveRecomentCirclesSuccess uses
                // it in the join statistics.
                final String circleId = interestId = "" + item.getInvoke().getInterestId();
                new AlertDialog.Builder(activity).setMessage(
                        "您还不是该圈的成员，是否立即加入？").setCancelable(false)
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                if (wasMember) {
                                    Navigator.openCircle(activity, id);
                                    return;
                                }
                                // The join request uses id 10005, which onHttpResponse sends to
                                // saveRecomentCirclesSuccess.
                                SubscribeRequest request = new SubscribeRequest(
                                        10005, ListManager.this);
                                request.setParams(UserManager.getInstance().getToken(),
                                        circleId, "");
                                RequestManager.getInstance().addRequest(request);
                            }
                        }).setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();

            } else {
                if (circleStatus == 1) {
                    ToastHelper.makeText(activity, "", 0);
                    ToastHelper.show();
                    return;
                }

                circleDialog = new CircleCommentDialog(
                        activity, this, item.getInvoke().getUrl(), 3,
                        item.getInvoke().getSrpId(), (item.getInvoke()
                                .getKeyword()), posts);

                circleDialog
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Cancelling the dialog saves the draft under the item's URL. The
                                // same key prefix is read back when the dialog opens again.
                                circleDialog.saveDraft(item.getInvoke().getUrl());
                            }
                        });

                circleDialog.setOnAlbumListener(new ResultCallback() {
                    @Override
                    public void onResult(Object t) {
                        // The album picker (request code 100) opens only when no image is attached
                        // yet. The current count is passed as "piclen".
                        if (circleDialog.getImageCount() == 0) {
                            Intent intent = new Intent(activity,
                                    CircleSelImgGroupActivity.class);
                            intent.putExtra("piclen",
                                    circleDialog.getImageCount());
                            activity.startActivityForResult(
                                    intent, 100);
                        }

                    }
                });

                circleDialog.setListData(item);
                circleDialog.setSrpId(item.getInvoke().getSrpId());
                circleDialog
                        .setOnCameraListener(new ResultCallback() {
                            @Override
                            public void onResult(Object t) {
                                // At most 9 images. Below that, an empty MediaStore entry is
                                // inserted to get an output URI, and the camera starts with
                                // request code 200 when an app can handle the intent.
                                if (circleDialog.getImageCount() >= 9) {
                                    Toast.makeText(activity,
                                            "最多选择9张图片", Toast.LENGTH_LONG)
                                            .show();
                                } else {

                                    try {

                                        ContentValues values = new ContentValues();
                                        Uri uri = activity.getContentResolver()
                                                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                        values);
                                        if (uri != null) {
                                            // 启动拍照目录
                                            Intent intent = new Intent(
                                                    MediaStore.ACTION_IMAGE_CAPTURE);
                                            intent.putExtra(
                                                    MediaStore.EXTRA_OUTPUT,
                                                    uri);

                                            // The cast needs the activity to be a
                                            // FragmentActivity. A failed cast throws inside the
                                            // try and is shown as the album error toast.
                                            if (LogUtils
                                                    .isIntentAvailable((FragmentActivity) activity,
                                                            intent)) {
                                                ((FragmentActivity) activity)
                                                        .startActivityForResult(
                                                                intent,
                                                                200);
                                            } else {
                                                ToastHelper.makeText(activity,activity.getString
                                                                    (R.string.dont_have_camera_app), 0);
                                                ToastHelper.show();
                                            }
                                        } else {
                                            ToastHelper.makeText(activity,activity.getString
                                                                (R.string.cant_insert_album), 0);
                                            ToastHelper.show();
                                        }
                                    } catch (Exception e) {
                                        ToastHelper.makeText(activity,activity.getString
                                                            (R.string.cant_insert_album), 0);
                                        ToastHelper.show();
                                    }
                                }

                            }
                        });

                circleDialog
                        .setOnAddImageListener(new ResultCallback() {

                            @Override
                            public void onResult(Object t) {
                                // Builds a bottom menu offering album, camera and cancel. The
                                // album choice passes the current image count, and the camera
                                // choice follows the same 9-image limit and MediaStore steps as
                                // the camera listener.
                                LayoutInflater mInflater = (LayoutInflater) activity
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                menuView = (ViewGroup) mInflater
                                        .inflate(
                                                R.layout.circle_follow_add_img_menu,
                                                null, false);
                                TextView xiangce = (TextView) menuView
                                        .findViewById(R.id.textView_xiangce);
                                TextView photo = (TextView) menuView
                                        .findViewById(R.id.textView_photo);
                                TextView cancel = (TextView) menuView
                                        .findViewById(R.id.textView_cancel);

                                cancel.setOnClickListener(new android.view.View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        menuDialog.dismiss();
                                    }
                                });
                                xiangce.setOnClickListener(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        menuDialog.dismiss();
                                        Intent intent = new Intent(
                                                activity,
                                                CircleSelImgGroupActivity.class);
                                        intent.putExtra("piclen",
                                                circleDialog.getImageCount());
                                        activity.startActivityForResult(
                                                intent, 100);
                                    }
                                });
                                photo.setOnClickListener(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        menuDialog.dismiss();
                                        if (circleDialog
                                                .getImageCount() >= 9) {
                                            Toast.makeText(
                                                    activity,
                                                    "最多选择9张图片",
                                                    Toast.LENGTH_LONG)
                                                    .show();
                                        } else {

                                            try {

                                                ContentValues values = new ContentValues();
                                                Uri uri = activity.getContentResolver()
                                                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                                values);
                                                if (uri != null) {
                                                    // 启动拍照目录
                                                    Intent intent = new Intent(
                                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                                    intent.putExtra(
                                                            MediaStore.EXTRA_OUTPUT,
                                                            uri);

                                                    if (LogUtils
                                                            .isIntentAvailable((FragmentActivity) activity,
                                                                    intent)) {
                                                        ((FragmentActivity) activity)
                                                                .startActivityForResult(
                                                                        intent,
                                                                        200);
                                                    } else {
                                                        ToastHelper.makeText(activity,activity.getString
                                                                            (R.string.dont_have_camera_app), 0);
                                                        ToastHelper.show();
                                                    }
                                                } else {
                                                    ToastHelper.makeText(activity,activity.getString
                                                                        (R.string.cant_insert_album), 0);
                                                    ToastHelper.show();
                                                }
                                            } catch (Exception e) {
                                                ToastHelper.makeText(activity,activity.getString
                                                                    (R.string.cant_insert_album), 0);
                                                ToastHelper.show();
                                            }
                                        }
                                    }
                                });

                                menuDialog = DetailActivity
                                        .showAlert(
                                                activity,
                                                menuView,
                                                Gravity.BOTTOM);
                            }
                        });

                // The dialog is shown first, then the draft text and images from url + "_text" and
                // url + "_img" are loaded into it.
                circleDialog.showDialog();
                PrefsUtil.getInstance();
                String text = PrefsUtil.getString(
                        item.getInvoke().getUrl() + "_text", "");
                circleDialog.setDraftText(text);
                PrefsUtil.getInstance();
                String imgJson = PrefsUtil.getString(item.getInvoke()
                        .getUrl() + "_img", "");
                // The image draft is a JSON array of strings. It is applied only when the stored
                // text is non-empty and parses to a non-empty list.
                if ((imgJson != null) && !imgJson.equals("")) {
                    Gson gson = new Gson();
                    List<String> list = gson.fromJson(imgJson,
                            new TypeToken<List<String>>() {
                            }.getType());
                    if ((list != null) && (list.size() != 0)) {
                        circleDialog.setDraftImages(list);
                    }
                }
            }
        } else {
            ToastHelper.makeText(activity, R.string.souyue_neterror, 1);
            ToastHelper.show();
        }
    }

    // 以下为关注圈子流程
    private SearchItemData searchItem;

    /**
     * True from sending a follow toggle until its response or error arrives. While true, further
     * toggles are ignored.
     */
    private boolean subscribing = false;

    private LoadingDialog followDialog;

    private String interestId;

    private View searchItemView;

    /**
     * Writes the followed item to the local store with the server id, the keyword as title, type
     * "0" and the first image. The item must have at least one image or get(0) throws.
     */
    private void saveSubscribed(long id) {
        SubscribeManager suberDao = new LocalSubscribeStore();
        SuberedItemInfo info = new SuberedItemInfo();
        info.setId(id);
        info.setTitle(searchItem.getInvoke().getKeyword());
        info.setCategory(searchItem.getCategory());
        info.setImage(searchItem.getImage().get(0));
        info.setSrpId(searchItem.getInvoke().getSrpId());
        info.setKeyword(searchItem.getInvoke().getKeyword());
        info.setType("0");
        suberDao.add(info);
    }

    /**
     * Removes the local entry matching the item's srpId. No other field is set.
     */
    private void removeSubscribed() {
        SubscribeManager suberDao = new LocalSubscribeStore();
        SuberedItemInfo info = new SuberedItemInfo();
        info.setSrpId(searchItem.getInvoke().getSrpId());
        suberDao.remove(info);
    }

    /**
     * 已保存圈子成功
     * 
     * @param data
     */
    public void saveRecomentCirclesSuccess(HttpResponse data) {
        int result = data.getBody().get("state").getAsInt();
        if (1 == result) {
            Toast.makeText(activity,"",
                            Toast.LENGTH_SHORT).show();
            ActionStatistics.onJoinCircle(activity,
                    interestId + ".", "");
            PrefsUtil.getInstance();
            PrefsUtil.putBoolean("update", true);
            RequestManager.getInstance().reportTask("3");
            if (roleChangeListener != null) {
                roleChangeListener.onResult(null);
            }
        } else {
            Toast.makeText(activity,"",
                            Toast.LENGTH_SHORT).show();
        }
    }

    
}
