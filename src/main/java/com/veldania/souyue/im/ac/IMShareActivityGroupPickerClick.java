/*
 * Click listener that starts the group selection screen, ShareGroupActivity, with whatever the
 * activity is sharing. It reads IMShareActivity's share fields at click time, picks one route from
 * an if/else chain, and either builds the Intent itself or delegates to one of the
 * NewsShareHelper.startShareGroup overloads. Three routes use startActivityForResult with distinct
 * request codes so IMShareActivity can match the result. The group card route uses startActivity
 * and finishes the current screen. Exactly one branch runs per click.
 */
package com.veldania.souyue.im.ac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tuita.sdk.im.db.module.Group;
import com.veldania.souyue.R;
import com.veldania.souyue.circle.model.Posts;
import com.veldania.souyue.im.module.ImShareNews;
import com.veldania.souyue.im.util.NewsShareHelper;
import com.veldania.souyue.live.bean.LiveReviewShareInfo;
import com.veldania.souyue.live.model.LiveShareInfo;

/**
 * Click handler for moving on to ShareGroupActivity. Branch order decides the route: a group card
 * wins over every shareType, shareType 0 with webInvokeType 0 is checked before the 101-or-0 case,
 * and shareContent is the final fallback.
 */
final class IMShareActivityGroupPickerClick implements View.OnClickListener {
    /**
     * The activity whose share fields drive every branch. It also serves as the Context for the
     * Intents.
     */
    final IMShareActivity shareActivity;

    IMShareActivityGroupPickerClick(IMShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public final void onClick(View view) {
        // The group card route applies only when noGroupCard is false and a card is present.
        if ((!this.shareActivity.noGroupCard) && (this.shareActivity.groupCard != null)) {
            // The Group goes in as the KEY_GET_GROUPCARD_ID extra, so putExtra takes it through
            // its Parcelable or Serializable overload.
            Activity activity = this.shareActivity;
            Group group = this.shareActivity.groupCard;
            Intent intent = new Intent(activity, ShareGroupActivity.class);
            intent.putExtra("KEY_ACTION", "ACTION_SEND_GROUPCARD");
            intent.putExtra("KEY_GET_GROUPCARD_ID", group);
            // The boolean start_type extra is also sent as false in the 103 and 105 bundles.
            intent.putExtra("start_type", false);
            intent.putExtra("fromwhere", "news");
            activity.startActivity(intent);
            // The left_in and left_out animations replace the default transition for this start.
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
            // Only this branch finishes the current activity after starting the next one.
            activity.finish();
        } else if ((this.shareActivity.shareType == 0) && (this.shareActivity.webInvokeType == 0)) {
            // Copies every circle share field into locals and sends each one as its own extra.
            // This is the same set that the next branch hands to NewsShareHelper.startShareGroup,
            // plus webInvokeType and newscontent.
            Activity activity = this.shareActivity;
            long interestId = this.shareActivity.interestId;
            boolean isSYFriend = this.shareActivity.isSYFriend;
            String interestLogo = this.shareActivity.interestLogo;
            String interestName = this.shareActivity.interestName;
            Posts posts = this.shareActivity.posts;
            int type = this.shareActivity.type;
            boolean isFromBlog = this.shareActivity.isFromBlog;
            String shareUrl = this.shareActivity.shareUrl;
            String srpId = this.shareActivity.srpId;
            int fromType = this.shareActivity.fromType;
            // Always 0 at this point, because the branch condition requires it.
            int webInvokeType = this.shareActivity.webInvokeType;
            ImShareNews shareNews = this.shareActivity.shareNews;
            Intent intent = new Intent(activity, ShareGroupActivity.class);
            intent.putExtra("interest_id", interestId);
            intent.putExtra("isSYFriend", isSYFriend);
            intent.putExtra("interest_logo", interestLogo);
            intent.putExtra("interest_name", interestName);
            intent.putExtra("Posts", posts);
            intent.putExtra("fromType", fromType);
            intent.putExtra("type", type);
            intent.putExtra("isFromBlog", isFromBlog);
            intent.putExtra("shareUrl", shareUrl);
            intent.putExtra("srpId", srpId);
            intent.putExtra("webInvokeType", webInvokeType);
            intent.putExtra("newscontent", shareNews);
            // fromwhere is circle here and news in the group card route.
            intent.putExtra("fromwhere", "circle");
            // Request code 1280 lets onActivityResult tell this return apart. The 103 branch uses
            // 8 and the 105 branch uses 9.
            activity.startActivityForResult(intent, 1280);
        } else if ((this.shareActivity.shareType == 101) || (this.shareActivity.shareType == 0)) {
            // Reached with shareType 0 only when webInvokeType is non-zero.
            NewsShareHelper.startShareGroup(this.shareActivity, this.shareActivity.interestId,
                    this.shareActivity.isSYFriend, this.shareActivity.interestLogo,
                    this.shareActivity.interestName, this.shareActivity.posts,
                    this.shareActivity.type, this.shareActivity.isFromBlog, this.shareActivity.shareUrl,
                    this.shareActivity.srpId,
                    "circle", this.shareActivity.fromType);
        } else if (this.shareActivity.shareType == 102) {
            // shareType 102 needs only shareNews, passed with the string news.
            NewsShareHelper.startShareGroup(this.shareActivity, this.shareActivity.shareNews,
                    "news");
        } else if (this.shareActivity.shareType == 103) {
            Activity activity = this.shareActivity;
            ImShareNews shareNews = this.shareActivity.shareNews;
            LiveShareInfo liveShareInfo = this.shareActivity.liveShareInfo;
            Intent intent = new Intent(activity, ShareGroupActivity.class);
            // Both liveShareInfo and shareNews go in through putSerializable, so both must be
            // Serializable types.
            Bundle bundle = new Bundle();
            // The extras go in through a Bundle, so the receiver must read the livecontent and
            // newscontent keys.
            bundle.putSerializable("livecontent", liveShareInfo);
            bundle.putSerializable("newscontent", shareNews);
            bundle.putBoolean("start_type", false);
            bundle.putString("fromwhere", "liveShare");
            // TigerGame is always false on this route and on the 105 route.
            bundle.putBoolean("TigerGame", false);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 8);
        } else if (this.shareActivity.shareType == 106) {
            // 106 and 107 differ only in the final boolean.
            NewsShareHelper.startShareGroup(this.shareActivity, this.shareActivity.shareNews,
                    this.shareActivity.shareInfo, false);
        } else if (this.shareActivity.shareType == 107) {
            NewsShareHelper.startShareGroup(this.shareActivity, this.shareActivity.shareNews,
                    this.shareActivity.shareInfo, true);
        } else if (this.shareActivity.shareType == 105) {
            // 105 is checked after 106 and 107, but the values differ, so the order does not
            // change which branch runs.
            Activity activity = this.shareActivity;
            ImShareNews shareNews = this.shareActivity.shareNews;
            LiveReviewShareInfo liveReviewShareInfo = this.shareActivity.liveReviewShareInfo;
            Intent intent = new Intent(activity, ShareGroupActivity.class);
            Bundle bundle = new Bundle();
            // Mirrors the 103 branch, but uses the livereviewcontent key and fromwhere
            // "liveReviewShare".
            bundle.putSerializable("livereviewcontent", liveReviewShareInfo);
            bundle.putSerializable("newscontent", shareNews);
            bundle.putBoolean("start_type", false);
            bundle.putString("fromwhere", "liveReviewShare");
            bundle.putBoolean("TigerGame", false);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 9);
        } else if (this.shareActivity.hasShareData) {
            // Any shareType not matched above, for example 104 or 108, lands here. hasShareData
            // chooses shareData over shareContent.
            NewsShareHelper.startShareGroup(this.shareActivity, this.shareActivity.shareData, "news");
        } else {
            NewsShareHelper.startShareGroup(this.shareActivity, this.shareActivity.shareContent,
                    "news");
        }
    }
}
