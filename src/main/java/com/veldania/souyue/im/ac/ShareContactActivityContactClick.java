/*
 * Runs on each row tap. It turns the tapped row into a Contact, then picks a confirm method of
 * ShareContactActivity from the activity's groupCard, skipGroupCard, shareType, shareSubType and
 * action fields. The checks run in a fixed order and the first match returns, so that order
 * decides which path wins when several fields are set. Every path only opens a dialog; nothing is
 * sent until that dialog's listener confirms.
 */
package com.veldania.souyue.im.ac;

import android.view.View;
import android.widget.AdapterView;

import com.tuita.sdk.im.db.module.Contact;
import com.veldania.souyue.im.view.SwipeListView;
import com.veldania.souyue.utils.StringUtils;

/**
 * Routes a tapped contact to the share, card or group-card action the activity was opened for.
 */
final class ShareContactActivityContactClick
 implements AdapterView.OnItemClickListener
{
    /**
     * The activity whose fields are read afresh at every tap.
     */
    final ShareContactActivity activity;

    ShareContactActivityContactClick(ShareContactActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Header rows count toward position, so their number is subtracted before indexing the
     * adapter; for example, with one header, position 3 is contact 2.
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The cast assumes the list is a SwipeListView. A different list type throws
        // ClassCastException.
        SwipeListView listView = (SwipeListView)parent;
        // 用户点击的名片
        Contact contact = activity.contactAdapter.getContact(position - listView.getHeaderViewsCount());

        // The per-share-type handling runs only when no group card is pending or it is skipped.
        if (activity.skipGroupCard || activity.groupCard == null)
        {
            if ((activity.shareType == 0) && (activity.shareSubType == 0))
            {
                ShareContactActivity.confirmShareData(activity, contact.getChat_type(), contact.getChat_id());
                return;
            }
            // Type 0 reaching here always has a nonzero subtype, because type 0 with subtype 0
            // returned above.
            if ((activity.shareType == 101) || (activity.shareType == 0))
            {
                ShareContactActivity.confirmCircleShare(activity, contact.getChat_type(), contact.getChat_id());
                return;
            }
            if (activity.shareType == 102)
            {
                ShareContactActivity.confirmNewsShare(activity, contact.getChat_type(), contact.getChat_id());
                return;
            }
            // 发送名片 走这里
            if ((!StringUtils.isEmpty(activity.action)) && (activity.action.equals("ACTION_SEND_VCARD")))
            {
                // Reached only when shareType is none of 0, 101 or 102. A card intent with the
                // default -1 type gets here, but one that also carries one of those types takes
                // the earlier branch.
                ShareContactActivity.confirmCard(activity, contact);
                return;
            }
            if (activity.shareType == 103)
            {
                ShareContactActivity.confirmLiveShare(activity, contact.getChat_type(), contact.getChat_id());
                return;
            }

            if (activity.shareType == 106)
            {
                // Types 106 and 107 use the same call and differ only in the final flag.
                ShareContactActivity.confirmFlaggedShareInfo(activity, contact.getChat_type(), contact.getChat_id(), false);
                return;
            }

            if (activity.shareType == 107)
            {
                ShareContactActivity.confirmFlaggedShareInfo(activity, contact.getChat_type(), contact.getChat_id(), true);
                return;
            }
            if (activity.shareType == 105)
            {
                ShareContactActivity.confirmLiveReviewShare(activity, contact.getChat_type(), contact.getChat_id());
                return;
            }
            if (activity.shareType == 108)
            {
                ShareContactActivity.confirmShareType108(activity, contact.getChat_type(), contact.getChat_id());
                return;
            }
            // Any other share type falls through to sending the activity's share data to the
            // contact.
            ShareContactActivity.confirmOtherShare(activity, activity.shareData, contact);
            return;
        }

        // With a group card pending, chat type 0 takes a separate path. Every other chat type
        // sends the card to a group.
        if (contact.getChat_type() == 0)
        {
            // This branch and the line below open the same group-card dialog, because
            // sendGroupCardToGroup just calls confirmGroupCard.
            ShareContactActivity.confirmGroupCard(activity, contact.getChat_type(), contact.getChat_id());
            return;
        }
        activity.sendGroupCardToGroup(contact.getChat_type(), contact.getChat_id());
    }

}
