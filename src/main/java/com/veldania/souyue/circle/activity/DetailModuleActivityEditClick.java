/*
 * Click handler of the admin menu's edit item. It opens the post editor through ActivityLauncher
 * when the post allows editing and shows a toast when it does not.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.circle.ui.ActivityLauncher;

/**
 * 帖子编辑事件
 * @Package com.veldania.souyue.circle.activity
 * @ClassName: DetailModuleActivityEditClick
 */
final class DetailModuleActivityEditClick implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityEditClick(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Editing needs allowEdit 1 and loaded content. If allowEdit is 1 but content is not
        // loaded, the tap does nothing.
        if (this.activity.allowEdit == 1) {
            if (this.activity.contentLoaded) {
                // The loaded post is passed with its interestId, srpId, keyword and nickname, plus
                // the fixed value 2.
                ActivityLauncher.startEdit(this.activity, this.activity.post, this.activity.interestId, this.activity.srpId, this.activity.keyword, 2, this.activity.nickname);
            }
        } else {
            // Any allowEdit other than 1, such as 0, is refused with this toast, whether or not
            // content has loaded.
            ActivityLauncher.showToast(this.activity, "该帖子不支持编辑");
        }
        // The admin menu closes in every case, even when editing was refused.
        this.activity.adminMoreDialog.dismiss();
    }
}
