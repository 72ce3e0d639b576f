/*
 * Item click listener for the contact search results. It reads the tapped Contact from
 * contactAdapter and runs the same share dispatch as the recent-list handler, using the contact's
 * chat type and id: a direct send of shareContent, the group card send, then the shareType and
 * shareData confirm routes. Each branch only calls IMShareActivity methods, and no state is
 * changed here.
 */
package com.veldania.souyue.im.ac;

import android.view.View;
import android.widget.AdapterView;

import com.tuita.sdk.im.db.module.Contact;

final class IMShareActivitySearchResultClick implements AdapterView.OnItemClickListener {
    /**
     * Provides contactAdapter and the share state read on every tap.
     */
    final IMShareActivity activity;

    IMShareActivitySearchResultClick(IMShareActivity activity) {
        this.activity = activity;
    }

    /**
     * For example, tapping the third result row reads contact index 2.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike the recent list, there is no header offset here, so position indexes
        // contactAdapter directly.
        Contact contact = this.activity.contactAdapter.getContact(position);
        // As with recent items, these are separate ifs, so several sends can happen for one tap.
        if ((contact != null) && (this.activity.shareContent != null)) {
            // sendToContact gets the whole Contact, while the later calls get only its chat type
            // and id.
            IMShareActivity.sendToContact(this.activity, this.activity.shareContent, contact);
        }
        if ((!this.activity.noGroupCard) && (this.activity.groupCard != null)) {
            // Chat type 0 goes through confirmGroupCard, and any other type goes to
            // sendGroupCardToGroup.
            if (contact.getChat_type() == 0) {
                IMShareActivity.confirmGroupCard(this.activity, contact.getChat_type(),
                        contact.getChat_id());
            } else {
                this.activity.sendGroupCardToGroup(contact.getChat_type(), contact.getChat_id());
            }
        }
        // The dispatch must stay in step with the recent-list handler. shareType 0 with a non-zero
        // webInvokeType reaches the 101 branch.
        if ((this.activity.shareType == 0) && (this.activity.webInvokeType == 0)) {
            // Taking this route skips every check in the else block, shareData included.
            IMShareActivity.confirmPost(this.activity, contact.getChat_type(), contact.getChat_id());
        } else {
            // Each check tests different shareType values, so at most one of these confirm calls
            // runs, plus the shareData one.
            if ((this.activity.shareType == 101) || (this.activity.shareType == 0)) {
                IMShareActivity.confirmCircleShare(this.activity, contact.getChat_type(),
                        contact.getChat_id());
            }
            if (this.activity.shareType == 102) {
                IMShareActivity.confirmNewsShare(this.activity, contact.getChat_type(),
                        contact.getChat_id());
            }
            if (this.activity.shareType == 103) {
                IMShareActivity.confirmLiveShare(this.activity, contact.getChat_type(),
                        contact.getChat_id());
            }
            if (this.activity.shareType == 106) {
                // The final flag is the only difference between 106 and 107.
                IMShareActivity.confirmFlaggedShareInfo(this.activity, contact.getChat_type(),
                        contact.getChat_id(), false);
            }
            if (this.activity.shareType == 107) {
                IMShareActivity.confirmFlaggedShareInfo(this.activity, contact.getChat_type(),
                        contact.getChat_id(), true);
            }
            if (this.activity.shareType == 105) {
                IMShareActivity.confirmLiveReviewShare(this.activity, contact.getChat_type(), contact.getChat_id());
            }
            // 104 and 108 have confirm routes here, though the group picker sends them to its
            // fallback.
            if (this.activity.shareType == 108) {
                IMShareActivity.confirmShareInfo(this.activity, contact.getChat_type(), contact.getChat_id());
            }
            if (this.activity.shareType == 104) {
                IMShareActivity.confirmShareType104(this.activity, contact.getChat_type(), contact.getChat_id());
            }
            // Independent of shareType. It fires whenever shareData is non-null.
            if (this.activity.shareData != null) {
                IMShareActivity.confirmShareData(this.activity, contact.getChat_type(), contact.getChat_id());
            }
        }
    }
}
